/*
 * Starts a race when the race button is clicked. It logs an analytics event and posts a message to
 * the activity's handler. It then builds a fresh CarState from the user's car, the chosen round
 * and the checked distance, and switches to the game screen.
 */
package com.welrimex.racingcar.screen;

import android.os.Bundle;
import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.analytics.tracking.android.EasyTracker;
import com.welrimex.racingcar.car.CarState;

final class StartGameListener extends ClickListener {
  final LevelSelectScreen levelScreen;

  StartGameListener(LevelSelectScreen levelSelectScreen) {
    levelScreen = levelSelectScreen;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    EasyTracker.getTracker().sendEvent("game", "click", "button_begin_107", 1L);

    Message message = new Message();
    Bundle bundle = new Bundle();
    // The Bundle carries only "msg" set to 0; the handler decides what it means.
    bundle.putInt("msg", 0);
    message.setData(bundle);
    levelScreen.game.activity.handler.sendMessage(message);

    // Each click makes a new CarState, so nothing carries over from an earlier race.
    levelScreen.game.carState = new CarState();
    levelScreen.game.carState.setPlayerCar(levelScreen.game.carFactory.evaluateCar(levelScreen.game.user));
    // Rounds 1..4 pick the rival and the bonuses of that round. Any other index sets no round.
    switch (levelScreen.index) {
      case 1:
        levelScreen.game.carState.setRound(1, levelScreen.game.carFactory.createRandomCar(1));
        break;
      case 2:
        levelScreen.game.carState.setRound(2, levelScreen.game.carFactory.createRandomCar(2));
        break;
      case 3:
        levelScreen.game.carState.setRound(3, levelScreen.game.carFactory.createRandomCar(3));
        break;
      case 4:
        levelScreen.game.carState.setRound(4, levelScreen.game.carFactory.createRandomCar(4));
        break;
    }
    // Race length comes from the checked button's x set in LevelSelectScreen.show(): 295 gives 1,
    // 387 gives 2, and any other x sets no length.
    switch ((int) levelScreen.distanceGroup.getChecked().getX()) {
      case 295:
        levelScreen.game.carState.setRaceLength(1);
        break;
      case 387:
        levelScreen.game.carState.setRaceLength(2);
        break;
    }

    levelScreen.game.controlBackgroundMusic(0);

    // carState is fully set before setScreen hands over to gameScreen.
    levelScreen.game.setScreen(levelScreen.game.gameScreen);

    levelScreen.game.vibrate();
  }
}
