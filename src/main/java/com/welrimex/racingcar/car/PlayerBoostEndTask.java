/*
 * Timer task that ends a player car's wheel-spin phase by clearing its boosting flag.
 */
package com.welrimex.racingcar.car;

import com.badlogic.gdx.utils.Timer;

final class PlayerBoostEndTask extends Timer.Task {
  PlayerBoostEndTask(PlayerCar car) {
    this.car = car;
  }
  final PlayerCar car;
  @Override
  public final void run() {
    this.car.boosting = false;
  }
}
