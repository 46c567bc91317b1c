package com.welrimex.racingcar.car;

import com.badlogic.gdx.utils.Timer;

/**
 * Per-frame throttle step. It moves distance by throttleRate and clamps it to the gear-1 band [0,
 * topSpeed / 10].
 */
final class PlayerAccelerateTask extends Timer.Task {
  PlayerAccelerateTask(PlayerCar carActor) {
    this.car = carActor;
  }
  final PlayerCar car;
  @Override
  public final void run() {
    this.car.distance += this.car.throttleRate * PlayerCar.frameTime;
    if (this.car.distance > this.car.topSpeed / 10.0) {
      this.car.distance = (this.car.topSpeed / 10.0);
    } else if (this.car.distance < 0.0D) {
      this.car.distance = 0.0D;
    }
    this.car.gaugeValue = (this.car.distance * PlayerCar.gaugeMax / 
      (this.car.topSpeed / 10.0));

    // reschedule itself to repeat every frame while the throttle is held; a step already queued
    // when changeMode or a pause let go of the throttle ends here
    if (this.car.throttleHeld) {
      this.car.scheduler.scheduleTask(this.car.accelerateTask, 
        PlayerCar.frameTime);
    }
  }
}
