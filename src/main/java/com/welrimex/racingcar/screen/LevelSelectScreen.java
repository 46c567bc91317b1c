/*
 * Builds and runs the round selection screen. The constructor takes the already loaded
 * "rounds.pack" atlas from game.manager and creates a fixed stage and two fonts. show() rebuilds
 * every actor from that atlas each time the screen appears. The round images, distance buttons and
 * race button share state through package-visible fields: RoundButtonListener updates index and
 * swaps the round art, and StartGameListener reads index and distanceGroup to set up the race. Key
 * input reaches keyDown before the stage.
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
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.welrimex.racingcar.ui.BaseScreen;
import com.welrimex.racingcar.RacingGame;
import com.welrimex.racingcar.factory.FontFactory;

public final class LevelSelectScreen extends BaseScreen {
  RacingGame game;

  Stage stage;

  BitmapFont largeFont;
  BitmapFont smallFont;

  TextureAtlas roundsAtlas;

  Image backgroundImage;
  Image leftTitleImage;
  Image rightTitleImage;

  /**
   * Selected round, counted from 1 (1..4) to match the round numbers given to RoundButtonListener,
   * so the arrays below are read at index - 1.
   */
  int index;

  Image levelImage;

  /**
   * Slot i holds the art for round i + 1. The normal and down arrays run in parallel, so one image
   * can be switched between them.
   */
  TextureRegionDrawable[] roundNormalDrawables = new TextureRegionDrawable[4];
  TextureRegionDrawable[] roundDownDrawables = new TextureRegionDrawable[4];

  Image[] roundImages = new Image[4];

  TextureRegionDrawable distanceOnDrawable;
  TextureRegionDrawable distanceOffDrawable;
  ImageTextButton distance1Button;
  ImageTextButton distance2Button;
  ButtonGroup distanceGroup;

  Button raceButton;

  /**
   * Needs "rounds.pack" already loaded in game.manager, because get() runs here rather than in
   * show().
   */
  public LevelSelectScreen(RacingGame gameController) {
    game = gameController;

    roundsAtlas = game.manager.get("rounds.pack", TextureAtlas.class);

    // Fixed 800x480 virtual size that does not keep the aspect ratio; every setPosition in show()
    // uses these units.
    stage = new Stage(800, 480, false);

    largeFont = FontFactory.createScaledFont(0.8f);
    smallFont = FontFactory.createScaledFont(0.6f);
  }

  @Override
  public void dispose() {
    stage.dispose();
    game.manager.unload("rounds.pack");
    largeFont.dispose();
    smallFont.dispose();
  }

  @Override
  public void render(float delta) {
    // Clears with the current clear colour and then sets white for later clears. The stage then
    // advances actions such as the race button's fade, and draws.
    Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    Gdx.gl.glClearColor(1, 1, 1, 0);

    stage.act(Gdx.graphics.getDeltaTime());
    stage.draw();
  }

  @Override
  public void show() {
    // Every show() starts again on round 1, whatever was chosen before.
    index = 1;

    // Clearing first drops the actors and listeners of an earlier show(), so coming back to this
    // screen doesn't stack a second set.
    stage.clear();

    backgroundImage = new Image(roundsAtlas.findRegion("menu_bg"));
    stage.addActor(backgroundImage);

    leftTitleImage = new Image(roundsAtlas.findRegion("title", 2));
    leftTitleImage.setPosition(70, 339);

    rightTitleImage = new Image(roundsAtlas.findRegion("title", 1));
    rightTitleImage.setPosition(510, 339);

    stage.addActor(leftTitleImage);
    stage.addActor(rightTitleImage);

    TextureRegionDrawable raceDrawable =
        new TextureRegionDrawable(roundsAtlas.findRegion("race_button"));
    raceButton = new Button(raceDrawable);
    raceButton.setPosition(622, 26);

    // The fade-out runs from 0 to 1 s and the fade-in from 0.5 to 1.5 s at the same time, so both
    // change alpha during the shared half second. One cycle takes 1.5 s and then repeats.
    raceButton.addAction(forever(parallel(fadeOut(1.0f), delay(0.5f, fadeIn(1f)))));

    stage.addActor(raceButton);

    TextureRegion level0 = roundsAtlas.findRegion("level", 0);
    TextureRegion level1 = roundsAtlas.findRegion("level", 1);
    TextureRegion level2 = roundsAtlas.findRegion("level", 2);
    TextureRegion level3 = roundsAtlas.findRegion("level", 3);

    // Centres the player level's badge on (626, 210) using integer halves. For example, a 100x40
    // region is placed at (576, 190). Only levels 0..3 have a badge.
    switch (game.user.getLevel()) {
      case 0:
        levelImage = new Image(level0);
        levelImage.setPosition(626 - level0.getRegionWidth() / 2, 210 - level0.getRegionHeight() / 2);
        break;
      case 1:
        levelImage = new Image(level1);
        levelImage.setPosition(626 - level1.getRegionWidth() / 2, 210 - level1.getRegionHeight() / 2);
        break;
      case 2:
        levelImage = new Image(level2);
        levelImage.setPosition(626 - level2.getRegionWidth() / 2, 210 - level2.getRegionHeight() / 2);
        break;
      case 3:
        levelImage = new Image(level3);
        levelImage.setPosition(626 - level3.getRegionWidth() / 2, 210 - level3.getRegionHeight() / 2);
        break;
    }
    stage.addActor(levelImage);

    roundNormalDrawables[0] = new TextureRegionDrawable(roundsAtlas.findRegion("btn", 1));
    roundDownDrawables[0] = new TextureRegionDrawable(roundsAtlas.findRegion("btn1_down"));
    roundNormalDrawables[1] = new TextureRegionDrawable(roundsAtlas.findRegion("btn", 2));
    roundDownDrawables[1] = new TextureRegionDrawable(roundsAtlas.findRegion("btn2_down"));
    roundNormalDrawables[2] = new TextureRegionDrawable(roundsAtlas.findRegion("btn", 3));
    roundDownDrawables[2] = new TextureRegionDrawable(roundsAtlas.findRegion("btn3_down"));
    roundNormalDrawables[3] = new TextureRegionDrawable(roundsAtlas.findRegion("btn", 4));
    roundDownDrawables[3] = new TextureRegionDrawable(roundsAtlas.findRegion("btn4_down"));


    // Round 1 starts with its down art because index was just set to 1. RoundButtonListener resets
    // the image at index - 1 to normal art, and it relies on this pairing.
    roundImages[0] = new Image(roundDownDrawables[0]);
    roundImages[0].setPosition(67, 275);
    roundImages[0].addListener(new RoundButtonListener(this, 1));
    stage.addActor(roundImages[0]);

    roundImages[1] = new Image(roundNormalDrawables[1]);
    roundImages[1].setPosition(65, 211);
    roundImages[1].addListener(new RoundButtonListener(this, 2));
    stage.addActor(roundImages[1]);

    roundImages[2] = new Image(roundNormalDrawables[2]);
    roundImages[2].setPosition(65, 147);
    roundImages[2].addListener(new RoundButtonListener(this, 3));
    stage.addActor(roundImages[2]);

    roundImages[3] = new Image(roundNormalDrawables[3]);
    roundImages[3].setPosition(65, 83);
    roundImages[3].addListener(new RoundButtonListener(this, 4));
    stage.addActor(roundImages[3]);

    LabelStyle style = new LabelStyle(smallFont, Color.ORANGE);

    // One prize label per round, 18 px above each round image (293 against 275, 229 against 211,
    // and so on), with the same 64 px spacing.
    Label prizeLabel2 = new Label("coins\ufffd\ufffd800", style);
    prizeLabel2.setPosition(390, 293);
    stage.addActor(prizeLabel2);

    Label prizeLabel3 = new Label("coins\ufffd\ufffd900", style);
    prizeLabel3.setPosition(390, 229);
    stage.addActor(prizeLabel3);

    Label prizeLabel4 = new Label("coins\ufffd\ufffd1000", style);
    prizeLabel4.setPosition(390, 165);
    stage.addActor(prizeLabel4);

    Label prizeLabel5 = new Label("coins\ufffd\ufffd1200", style);
    prizeLabel5.setPosition(390, 101);
    stage.addActor(prizeLabel5);


    // Race length selector
    distanceOnDrawable =
        new TextureRegionDrawable(roundsAtlas.findRegion("distance_on"));
    distanceOffDrawable =
        new TextureRegionDrawable(roundsAtlas.findRegion("distance_off"));

    // Up and down use the off art and only checked uses the on art, so the lit button marks the
    // chosen distance, not a touch.
    ImageTextButtonStyle distanceStyle =
        new ImageTextButtonStyle(distanceOffDrawable, distanceOffDrawable, distanceOnDrawable, largeFont);
    distanceStyle.font = largeFont;

    distance1Button = new ImageTextButton("1Km", distanceStyle);
    // These x positions also identify the buttons. StartGameListener maps the checked button's x
    // to race length 1 or 2, so moving a button needs the same change there.
    distance1Button.setPosition(295, 342);
    // Checked before the group is built, which makes 1 km the default and leaves a checked button
    // for StartGameListener to read.
    distance1Button.setChecked(true);

    distance2Button = new ImageTextButton("2Km", distanceStyle);
    distance2Button.setPosition(387, 342);

    stage.addActor(distance1Button);
    stage.addActor(distance2Button);

    distanceGroup = new ButtonGroup(distance1Button, distance2Button);
    // With a limit of one and uncheckLast set, checking the other button unchecks the current one
    // instead of being refused.
    distanceGroup.setMaxCheckCount(1);
    distanceGroup.setUncheckLast(true);

    raceButton.addListener(new StartGameListener(this));

    // The screen sees key events before the stage.
    InputMultiplexer inputMultiplexer = new InputMultiplexer();
    inputMultiplexer.addProcessor(this);
    inputMultiplexer.addProcessor(stage);
    Gdx.input.setInputProcessor(inputMultiplexer);
    Gdx.input.setCatchBackKey(true);
  }

  /**
   * Handles only BACK, which goes to game.mainMenuScreen. Returning false leaves the key
   * unconsumed, so the stage still gets it.
   */
  @Override
  public boolean keyDown(int keycode) {
    if (keycode == Keys.BACK) {
      game.setScreen(game.mainMenuScreen);
    }

    return false;
  }
}
