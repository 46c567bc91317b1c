/*
 * Timer task that ends a nitro by restoring the player car's base target speed, power times 200
 * over 3.6 times weight.
 */
package com.welrimex.racingcar.car;

import com.badlogic.gdx.utils.Timer;

final class PlayerSpeedTask extends Timer.Task {
  PlayerSpeedTask(PlayerCar car) {
    this.car = car;
  }
  final PlayerCar car;
  @Override
  public final void run() {
    this.car.targetSpeed = (this.car.power * 200.0 / (3.6 * this.car.weight));
  }
}
