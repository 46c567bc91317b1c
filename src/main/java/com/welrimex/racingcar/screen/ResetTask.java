/*
 * Timer task that calls GarageScreen.finishPending when it fires, clearing the banner after a shop
 * action.
 */
package com.welrimex.racingcar.screen;

import com.badlogic.gdx.utils.Timer.Task;

final class ResetTask extends Task {
   final GarageScreen screen;

   ResetTask(GarageScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public final void run() {
      screen.finishPending();
   }
}
