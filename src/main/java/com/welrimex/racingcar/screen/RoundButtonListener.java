/*
 * Click handler for one round image: it moves the down art from the screen's current round to its
 * own round, stores that round in index, and vibrates on every click.
 */
package com.welrimex.racingcar.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class RoundButtonListener extends ClickListener {
  final LevelSelectScreen levelScreen;

  int round;

  public RoundButtonListener(LevelSelectScreen levelSelectScreen, int index) {
    levelScreen = levelSelectScreen;
    round = index;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    // Example: index is 1 and round 3 is clicked, so roundImages[0] goes back to normal,
    // roundImages[2] gets down art and index becomes 3. Clicking the current round only vibrates.
    if (levelScreen.index != round) {
      levelScreen.roundImages[levelScreen.index - 1].setDrawable(levelScreen.roundNormalDrawables[levelScreen.index - 1]);
      levelScreen.roundImages[round - 1].setDrawable(levelScreen.roundDownDrawables[round - 1]);

      levelScreen.index = round;
    }

    levelScreen.game.vibrate();
  }
}
