/*
 * Builds the result screen shown after a race from the values in game.carState. Each show() clears
 * the stage and rebuilds everything: the background, a win or lose banner, both car previews, the
 * two finish times, a stats column, a bonus column, a three-star shift rating and two pulsing
 * buttons. Input goes first to this screen, where BACK returns to the main menu, and then to the
 * stage, whose buttons use ResultNextListener and ResultMessageListener. The constructor needs
 * end.pack already loaded in game.manager. dispose releases the two fonts, unloads that atlas and
 * disposes the stage.
 */
package com.welrimex.racingcar.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.analytics.tracking.android.EasyTracker;
import com.welrimex.racingcar.RacingGame;
import com.welrimex.racingcar.factory.FontFactory;
import com.welrimex.racingcar.ui.BaseScreen;
import com.welrimex.racingcar.ui.CarImage;

/**
 * Result screen shown after a race. Every actor is rebuilt from the race results (carState) each time show()
 * runs.
 */
public final class EndScreen extends BaseScreen {
	RacingGame game;
	Stage stage;
	Label leftValueLabel;
	Label rightValueLabel;
	Image resultImage;
	Image incomeImage;
	Button nextButton;
	BitmapFont whiteFont;
	BitmapFont orangeFont;
	TextureAtlas atlas;
	Label statsLabel, statsValueLabel, bonusLabel, bonusValueLabel;
	/**
	 * Three slots refilled on every show. Index 0 is the rightmost star (x=320) and index 2 the
	 * leftmost (x=250), so lit stars fill in from the right.
	 */
	Image[] starImages;
	
	public EndScreen(RacingGame game) {
		this.game = game;
		// Fixed 800x480 virtual stage without keeping aspect ratio. Every coordinate set in show()
		// is in these units.
		stage = new Stage(800f,480f,false);
		// AssetManager.get throws if end.pack has not finished loading, so loading must be
		// complete before this screen is constructed.
		atlas = game.manager.get("end.pack", TextureAtlas.class);
		whiteFont = FontFactory.createColoredFont(Color.WHITE);
		orangeFont = FontFactory.createColoredFont(Color.ORANGE);
		starImages = new Image[3];
	}

	@Override
	public void dispose() {
		// Unloading the atlas releases the textures behind every region the actors hold, so show()
		// must not run after this.
		orangeFont.dispose();
		whiteFont.dispose();
		game.manager.unload("end.pack");
		stage.dispose();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(1f,1f,1f,0f);
		// Steps actions with Gdx.graphics.getDeltaTime() rather than the delta argument. This
		// drives the fade loops on both buttons.
		stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
	}

	@Override
	public void show() {
		EasyTracker.getTracker().sendEvent("game","show","screen_end_107",1L);
		// Clearing first lets show() run after every race without stacking actors left over from
		// the previous one.
		stage.clear();
		Image backgroundImage = new Image(atlas.findRegion("menu_bg"));
		stage.addActor(backgroundImage);
		// A tie counts as a loss. With equal playerTime and rivalTime the test passes, so the lose
		// banner is chosen.
		if (game.carState.getPlayerTime() >= game.carState.getRivalTime()) {
			resultImage = new Image(atlas.findRegion("lose"));
		} else {
			resultImage = new Image(atlas.findRegion("win"));
		}
		resultImage.setPosition(70f, 340f);
		stage.addActor(resultImage);
		incomeImage = new Image(atlas.findRegion("income"));
		incomeImage.setPosition(433f, 340f);
		stage.addActor(incomeImage);
		CarImage playerCarPreview = game.carState.getPlayerCar().getView();
		playerCarPreview.setScale(0.2f);
		playerCarPreview.setPosition(55f, 300f);
		stage.addActor(playerCarPreview);
		CarImage rivalCarPreview = game.carState.getRivalCar().getView();
		rivalCarPreview.setScale(0.2f);
		rivalCarPreview.setPosition(55f,262f);
		stage.addActor(rivalCarPreview);
		LabelStyle orangeLabel = new LabelStyle(orangeFont, Color.ORANGE);
		LabelStyle whiteLabel = new LabelStyle(whiteFont, Color.WHITE);
		// The faster time is drawn in orange. With the strict < on a tie, the rival's value is
		// orange, which agrees with the lose banner. Example: player 12.4 and rival 13.1 give an
		// orange "12.4s" on top.
		if (game.carState.getPlayerTime() < game.carState.getRivalTime()) {
			leftValueLabel = new Label(game.carState.getPlayerTime()+"s", orangeLabel);
			rightValueLabel = new Label(game.carState.getRivalTime()+"s", whiteLabel);
		} else {
			leftValueLabel = new Label(game.carState.getPlayerTime()+"s", whiteLabel);
			rightValueLabel = new Label(game.carState.getRivalTime()+"s", orangeLabel);
		}
		// Both time labels are 100 wide and right-aligned from x=250, so they end at x=350, the
		// same right edge as the stats values below.
		leftValueLabel.setBounds(250f, 301f, 100, whiteFont.getData().lineHeight);
		leftValueLabel.setAlignment(Align.right);
		rightValueLabel.setBounds(250f, 264f, 100, whiteFont.getData().lineHeight);
		rightValueLabel.setAlignment(Align.right);
		stage.addActor(leftValueLabel);
		stage.addActor(rightValueLabel);
		statsLabel = new Label("FINISH SPEED\ufffd\ufffd\n" +
				"TIME TO 60KmPH\ufffd\ufffd\n" +
				"TIME TO 100KmPH\ufffd\ufffd\n" +
				"TIME TO 1/4Km\ufffd\ufffd\n" +
				"PERFECT SHIFTS\ufffd\ufffd\n" +
				"OPERATION\ufffd\ufffd",whiteLabel);
		statsLabel.setPosition(55f, 85f);
		stage.addActor(statsLabel);
		String statValueText = game.carState.getFinishSpeed() + "KmPH\n" +
				game.carState.getTime60() + "s\n" +
				game.carState.getTime100() + "s\n" +
				game.carState.getTimeQuarter() + "s\n" +
				game.carState.getPerfectShifts() + "/" + 
				game.carState.getTotalShifts();
		statsValueLabel = new Label(statValueText,whiteLabel);
		// The values have five lines against statsLabel's six. Raising the bottom by one line
		// height lines the rows up from the top.
		statsValueLabel.setPosition(250f, statsLabel.getY() + whiteFont.getLineHeight());
		statsValueLabel.setWidth(100f);
		statsValueLabel.setAlignment(Align.right);
		stage.addActor(statsValueLabel);
		bonusLabel = new Label("ENTRY BONUS\ufffd\ufffd\n" +
				"SPRINT BONUS\ufffd\ufffd\n" +
				"PERFECT SHIFTS\ufffd\ufffd\n" +
				"GOOD SHIFTS\ufffd\ufffd\n" +
				"WIN PRIZE\ufffd\ufffd\n\n" +
				"TOTAL INCOME\ufffd\ufffd",whiteLabel);
		// The bonus text has seven lines against statsLabel's six. Lowering its bottom by one line
		// height lines the rows up from the top.
		bonusLabel.setPosition(420f, statsLabel.getY() - whiteFont.getLineHeight());
		stage.addActor(bonusLabel);
		String bonusValueText = "+$" + game.carState.getEntryBonus() + "\n" +
				"+$" + game.carState.getSprintBonus() + "\n" +
				"+$" + game.carState.getPerfectShiftBonus() + "\n" +
				"+$" + game.carState.getGoodShiftBonus() + "\n" +
				"+$" + game.carState.getWinPrize() + "\n\n" +
				"$" + game.carState.getTotalIncome();
		bonusValueLabel = new Label(bonusValueText, whiteLabel);
		// Same y and the same seven lines, including the blank line before the total, so each
		// bonus amount sits beside its caption.
		bonusValueLabel.setPosition(600f, bonusLabel.getY());
		bonusValueLabel.setWidth(100f);
		bonusValueLabel.setAlignment(Align.right);
		stage.addActor(bonusValueLabel);
		AtlasRegion starD = atlas.findRegion("starD");
		AtlasRegion starL = atlas.findRegion("starL");
		starImages[0] = new Image(starL);
		// Star count from shifts. All perfect gives three, at least half perfect gives two, any
		// perfect gives one, otherwise none. Example: 3 of 5 gives 6 >= 5, so two stars; 2 of 5
		// gives 4 < 5, so one star. With 0 of 0 the first test holds and all three are lit.
		if (game.carState.getPerfectShifts() == game.carState.getTotalShifts()) {
			starImages[0] = new Image(starL);
			starImages[1] = new Image(starL);
			starImages[2] = new Image(starL);
		} else if (game.carState.getPerfectShifts() * 2 >= game.carState.getTotalShifts()) {
			starImages[0] = new Image(starL);
			starImages[1] = new Image(starL);
			starImages[2] = new Image(starD);
		} else if (game.carState.getPerfectShifts() > 0) {
			starImages[0] = new Image(starL);
			starImages[1] = new Image(starD);
			starImages[2] = new Image(starD);
		} else {
			starImages[0] = new Image(starD);
			starImages[1] = new Image(starD);
			starImages[2] = new Image(starD);
		}
		starImages[0].setPosition(320f, 80f);
		starImages[1].setPosition(285f, 80f);
		starImages[2].setPosition(250f, 80f);
		stage.addActor(starImages[0]);
		stage.addActor(starImages[1]);
		stage.addActor(starImages[2]);
		nextButton = new Button(new TextureRegionDrawable(atlas.findRegion("next")));
		nextButton.setPosition(550f, 17f);
		// Each cycle lasts 1 s. A fade-out runs alongside a fade-in that starts after 0.7 s and
		// lasts 0.3 s, so the button pulses once a second.
		nextButton.addAction(forever(parallel(fadeOut(1f),delay(0.7f,fadeIn(0.3f)))));
		nextButton.addListener(new ResultNextListener(this));
		stage.addActor(nextButton);
		final TextureRegionDrawable up = new TextureRegionDrawable(atlas.findRegion("more_up"));
        final TextureRegionDrawable down = new TextureRegionDrawable(atlas.findRegion("more_down"));
		Button messageButton = new Button(up,down);
		messageButton.setPosition(20f, 372f);
		messageButton.addAction(forever(parallel(fadeOut(1f),delay(0.7f,fadeIn(0.3f)))));
		stage.addActor(messageButton);
		messageButton.addListener(new ResultMessageListener(this));
		// This screen gets key events before the stage. Catching the back key sends Android BACK
		// to keyDown instead of letting the system handle it.
		InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchBackKey(true);
	}

	@Override
	public boolean keyDown (int keyCode) {
    	// BACK switches to mainMenuScreen, and the key is still passed on to BaseScreen.keyDown.
    	if (keyCode == Keys.BACK) {
    		game.setScreen(game.mainMenuScreen);
    	}
    	return super.keyDown(keyCode);
	}
}
