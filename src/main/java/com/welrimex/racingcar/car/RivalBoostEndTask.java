/*
 * Timer task that clears a rival's boosting flag, ending its 4 s wheel-spin phase.
 */
package com.welrimex.racingcar.car;

import com.badlogic.gdx.utils.Timer;

final class RivalBoostEndTask extends Timer.Task {
  RivalBoostEndTask(RivalCar car) {
    this.car = car;
  }
  final RivalCar car;
  @Override
  public final void run() {
    this.car.boosting = false;
  }
}
