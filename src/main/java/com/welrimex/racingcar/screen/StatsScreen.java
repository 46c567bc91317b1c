/*
 * Shows the player's statistics. Each show empties the stage and rebuilds a background, a title, a
 * names label, a values label read from the user record, and a row of gauge images. The atlas
 * comes from the asset manager in the constructor and is unloaded in dispose along with the single
 * font. BACK returns to the main menu, and the screen sits ahead of the stage in the input
 * multiplexer so it sees keys first.
 */
package com.welrimex.racingcar.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.welrimex.racingcar.RacingGame;
import com.welrimex.racingcar.factory.FontFactory;
import com.welrimex.racingcar.ui.BaseScreen;

public final class StatsScreen extends BaseScreen {

    RacingGame game;
    Stage stage;
    TextureAtlas peopleAtlas;
    BitmapFont textFont;
    Image backImage;
    /**
     * Fixed at ten slots, and show fills every slot with a new image.
     */
    Image[] gaugeImages = new Image[10];
    TextureRegionDrawable lowDrawable, midDrawable, highDrawable;

    public StatsScreen(RacingGame game) {
        this.game = game;
        stage = new Stage(800.0F, 480.0F, false);
        peopleAtlas = game.manager.get("peoples.pack", TextureAtlas.class);
        textFont = FontFactory.createScaledFont(0.8f);
    }

    @Override
    public final void dispose() {
        textFont.dispose();
        game.manager.unload("peoples.pack");
        stage.dispose();
    }

    @Override
    public final void render(float f) {
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(1, 1, 1, 0);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    /**
     * Actors are rebuilt in show on an emptied stage, so the stat values reflect the user record at
     * each visit.
     */
    @Override
    public final void show() {
        stage.clear();
        backImage = new Image(peopleAtlas.findRegion("back"));
        stage.addActor(backImage);

        Image titleImage = new Image(peopleAtlas.findRegion("title"));
        titleImage.setPosition(70f, 340f);
        stage.addActor(titleImage);

        LabelStyle labelStyle = new LabelStyle(textFont, Color.WHITE);
        // Eight names, one per line, in the same order as the eight value lines built below; the
        // two labels line up only while counts and order match.
        Label statNames = new Label("GAMES WON\ufffd\ufffd\n1Km BEST RESULT\ufffd\ufffd\n2Km BEST RESULT\ufffd\ufffd\nTOTAL COIN\ufffd\ufffd\nTOTAL GOLD\ufffd\ufffd\nPERFECT SHIFTS\ufffd\ufffd\nTOTAL DISTANCE\ufffd\ufffd\nCARS OWNED\ufffd\ufffd", labelStyle);
        statNames.setPosition(52f, 85f);
        stage.addActor(statNames);

        // One value per line: e.g. 5 wins of 12 games gives "5/12", money gets a "$" prefix, and
        // the last line, the car count, has no trailing newline.
        StringBuilder statsText = new StringBuilder();
        statsText.append(game.user.getGamesWon()).append("/").append(game.user.getGamesPlayed()).append("\n");
        statsText.append(game.user.getBest1KmTime()).append("s\n");
        statsText.append(game.user.getBest2KmTime()).append("s\n");
        statsText.append("$").append(game.user.getMoney()).append("\n");
        statsText.append(game.user.getGold()).append("\n");
        statsText.append(game.user.getPerfectShifts()).append("\n");
        statsText.append(game.user.getTotalDistance()).append("Km\n");
        statsText.append(game.user.getCarCount());

        Label statValues = new Label(statsText.toString(), labelStyle);
        // Starts at x 300 on the names' y and is right-aligned in 160 pixels, so every value ends
        // at x 460.
        statValues.setPosition(300f, statNames.getY());
        statValues.setWidth(160f);
        statValues.setAlignment(Align.right);
        stage.addActor(statValues);

        lowDrawable = new TextureRegionDrawable(peopleAtlas.findRegion("low"));
        midDrawable = new TextureRegionDrawable(peopleAtlas.findRegion("mid"));
        highDrawable = new TextureRegionDrawable(peopleAtlas.findRegion("high"));

        // Every gauge uses the low drawable; x = i * 70 + 80 runs from 80 to 710 for i from 0 to
        // 9.
        for (int i = 0; i < gaugeImages.length; i++) {
            gaugeImages[i] = new Image(lowDrawable);
            gaugeImages[i].setPosition(i * 70 + 80, 35f);
            stage.addActor(gaugeImages[i]);
        }

        InputMultiplexer mux = new InputMultiplexer();
        mux.addProcessor(this);
        mux.addProcessor(stage);
        Gdx.input.setInputProcessor(mux);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public final boolean keyDown(int keycode) {
        if (keycode == Keys.BACK) {
            game.setScreen(game.mainMenuScreen);
        }
        // Returning false lets the key reach the stage as well.
        return false;
    }
}
