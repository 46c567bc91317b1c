/*
 * Timer task that ends a player's start mode after its timeout, setting mode back to 1.
 */
package com.welrimex.racingcar.car;

import com.badlogic.gdx.utils.Timer;

final class PlayerModeResetTask extends Timer.Task {
  PlayerModeResetTask(PlayerCar car) {
    this.car = car;
  }
  final PlayerCar car;
  @Override
  public final void run() {
    this.car.mode = 1;
  }
}
