/*
 * Timer task that ends a rival's nitro by restoring its base target speed, power times 200 over
 * 3.6 times weight.
 */
package com.welrimex.racingcar.car;

import com.badlogic.gdx.utils.Timer;

final class RivalSpeedTask extends Timer.Task {
  RivalSpeedTask(RivalCar car) {
    this.car = car;
  }
  final RivalCar car;
  @Override
  public final void run() {
    this.car.targetSpeed = (this.car.power * 200.0 / (3.6 * this.car.weight));
  }
}
