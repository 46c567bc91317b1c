/*
 * Shows the settings page from the "setting.pack" atlas, which the constructor takes from
 * game.manager and dispose() unloads. show() rebuilds the stage each time and picks on or off art
 * from game.soundEnabled and game.vibrationEnabled, so the images match those flags as they stand
 * when the screen appears. Clicks on the music and vibration images go to SoundToggleListener and
 * VibrationToggleListener, which receive this screen.
 */
package com.welrimex.racingcar.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.welrimex.racingcar.ui.BaseScreen;
import com.welrimex.racingcar.RacingGame;

public final class SettingsScreen extends BaseScreen {
  RacingGame game;

  TextureAtlas settingsAtlas;
  Stage stage;

  Image backgroundImage;

  TextureRegionDrawable onDrawable;
  TextureRegionDrawable offDrawable;
  Image soundImage;

  TextureRegionDrawable musicOnDrawable;
  TextureRegionDrawable musicOffDrawable;
  TextureRegionDrawable vibraOnDrawable;
  TextureRegionDrawable vibraOffDrawable;

  Image musicImage;
  Image vibraImage;

  Image titleImage;

  public SettingsScreen(RacingGame gameController) {
    game = gameController;

    stage = new Stage(800, 480, false);

    settingsAtlas = game.manager.get("setting.pack", TextureAtlas.class);
  }

  @Override
  public void dispose() {
    game.manager.unload("setting.pack");
    stage.dispose();
  }

  @Override
  public void render(float delta) {
    Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    Gdx.gl.glClearColor(1, 1, 1, 0);

    stage.act(Gdx.graphics.getDeltaTime());
    stage.draw();
  }

  @Override
  public void show() {
    // Drops the actors and listeners of the previous show() before new ones are added.
    stage.clear();
    backgroundImage = new Image(settingsAtlas.findRegion("menu_bg"));
    stage.addActor(backgroundImage);

    onDrawable = new TextureRegionDrawable(settingsAtlas.findRegion("on"));
    offDrawable = new TextureRegionDrawable(settingsAtlas.findRegion("off"));

    // soundImage only shows the state; it gets no listener.
    if (game.soundEnabled) {
      soundImage = new Image(onDrawable);
    } else {
      soundImage = new Image(offDrawable);
    }
    soundImage.setPosition(506, 80);
    stage.addActor(soundImage);

    musicOnDrawable = new TextureRegionDrawable(settingsAtlas.findRegion("music_on"));
    musicOffDrawable = new TextureRegionDrawable(settingsAtlas.findRegion("music_off"));

    vibraOnDrawable = new TextureRegionDrawable(settingsAtlas.findRegion("vibra_on"));
    vibraOffDrawable = new TextureRegionDrawable(settingsAtlas.findRegion("vibra_off"));

    // The music image follows game.soundEnabled, the same flag as soundImage.
    if (game.soundEnabled) {
      musicImage = new Image(musicOnDrawable);
    } else {
      musicImage = new Image(musicOffDrawable);
    }
    musicImage.setPosition(80, 260);

    if (game.vibrationEnabled) {
      vibraImage = new Image(vibraOnDrawable);
    } else {
      vibraImage = new Image(vibraOffDrawable);
    }
    vibraImage.setPosition(80, 185);

    stage.addActor(musicImage);
    stage.addActor(vibraImage);

    titleImage = new Image(settingsAtlas.findRegion("title"));
    titleImage.setPosition(70, 342);
    stage.addActor(titleImage);

    musicImage.addListener(new SoundToggleListener(this));
    vibraImage.addListener(new VibrationToggleListener(this));

    // keyDown gets keys first and returns false, so the stage still sees them.
    InputMultiplexer inputMultiplexer = new InputMultiplexer();
    inputMultiplexer.addProcessor(this);
    inputMultiplexer.addProcessor(stage);
    Gdx.input.setInputProcessor(inputMultiplexer);
    // Keeps Android BACK from leaving the activity, so keyDown can switch to game.mainMenuScreen
    // instead.
    Gdx.input.setCatchBackKey(true);
  }

  @Override
  public boolean keyDown(int keycode) {
    if (keycode == Input.Keys.BACK) {
      game.setScreen(game.mainMenuScreen);
    }

    return false;
  }
}
