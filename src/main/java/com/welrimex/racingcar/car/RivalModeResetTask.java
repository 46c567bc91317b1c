/*
 * Timer task that ends a rival's start mode after its 3 s timeout by setting mode back to 1.
 */
package com.welrimex.racingcar.car;

import com.badlogic.gdx.utils.Timer;

final class RivalModeResetTask extends Timer.Task {
  RivalModeResetTask(RivalCar car) {
    this.car = car;
  }
  final RivalCar car;
  @Override
  public final void run() {
    this.car.mode = 1;
  }
}
