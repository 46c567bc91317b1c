/*
 * Simulates the player's car from outside calls: advance runs once per frame, while pressThrottle,
 * releaseThrottle, changeMode, the shift methods, activateNitro and applyBrake change its state
 * between frames. Before changeMode, the throttle moves distance and gauge inside gear 1's band
 * through PlayerAccelerateTask; changeMode then resets distance and starts the run. advance moves
 * distance through six gear bands and accumulates odometer. Four task classes run on this car's
 * own Timer and write its package fields directly, so pausing and braking must cancel them and,
 * where needed, undo what they would have undone.
 */
package com.welrimex.racingcar.car;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.welrimex.racingcar.ui.CarImage;
import com.welrimex.racingcar.ui.RaceActor;

/**
 * The player's car. advance() moves its speed state once per frame, while throttle, boost and mode
 * timeouts run on this car's own Timer.
 * distance is the speed, odometer the distance covered, and currentSpeed and targetSpeed the
 * acceleration. handling holds the price, braking the traction and boost the nitro; boosting marks
 * the 4 s wheel-spin phase after the launch.
 */
public final class PlayerCar {
  /**
   * Read once from RaceActor.timeStep when the class loads and shared by every PlayerCar;
   * refreshFrameTime must be called after timeStep changes or every step keeps the old length.
   */
  static float frameTime = RaceActor.timeStep;
  /**
   * getSpeed returns distance times this and advance returns odometer times this, so 50 internal
   * units show as 2500.
   */
  public static int displayScale = 50;
  /**
   * Gauge reading at the top of the current gear's band; advance scales distance so that the band
   * top maps to 160.
   */
  public static double gaugeMax = 160.0D;
  public static double gaugeHigh = 157.0D;
  public static double gaugeMid = 147.0D;
  public static double gaugeLow = 137.0D;

  String name;
  int power;
  /**
   * Rate at which distance falls per second while braking; only applyBrake sets it.
   */
  double releaseDecel;
  int handling;
  int braking;
  int boost;
  /**
   * Receives wheel speed and nitro animation calls, so it must be set before advance,
   * activateNitro or setPaused runs.
   */
  CarImage view;
  /**
   * Derived in setNitro as (power*2/5 + 200)/3.6; gear 6 tops out at this value and gear 1 at a
   * tenth of it.
   */
  double topSpeed;
  /**
   * Base value power*200/(weight*3.6); activateNitro raises it for 3 s and applyBrake replaces it
   * with a traction-based value.
   */
  double targetSpeed;
  double currentSpeed;
  int weight;

  double distance;
  double gaugeValue;
  /**
   * Kept within 1 to 6 by shiftUp and shiftDown; braking in advance steps it down.
   */
  int gear;
  double odometer;
  /**
   * Signed change of distance per second that PlayerAccelerateTask applies on each step.
   */
  double throttleRate;
  boolean throttleHeld;
  boolean boosting;
  /**
   * Start mode read by advance: 0 scales acceleration to 70 %, 1 leaves it as is, 2 raises it to
   * 120 %.
   */
  int mode;
  /**
   * True from changeMode until applyBrake; activateNitro does nothing without it.
   */
  boolean engaged;
  /**
   * Allows one nitro per run: activateNitro clears it and only applyBrake sets it again.
   */
  boolean boostReady;
  boolean brakeHeld;

  Timer scheduler;
  Timer.Task accelerateTask;
  Timer.Task speedResetTask;
  Timer.Task boostEndTask;
  Timer.Task modeResetTask;

  /**
   * Starts in gear 1 and mode 1 with nitro available; name, power, weight, traction and view are
   * set afterwards, with setNitro last because it derives the speeds.
   */
  public PlayerCar() {
    this.distance = 0.0D;
    this.gaugeValue = 0.0D;
    this.gear = 1;
    this.odometer = 0.0D;
    this.throttleRate = 0.0D;
    this.throttleHeld = false;
    this.boosting = false;
    this.mode = 1;
    this.engaged = false;
    this.boostReady = true;
    this.brakeHeld = false;

    this.scheduler = new Timer();
    this.accelerateTask = new PlayerAccelerateTask(this);
    this.speedResetTask = new PlayerSpeedTask(this);
    this.boostEndTask = new PlayerBoostEndTask(this);
    this.modeResetTask = new PlayerModeResetTask(this);
  }

  public final String getName()
  {
    return this.name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final int getPrice() {
    return this.handling;
  }

  public final void setPrice(int handling) {
    this.handling = handling;
  }

  public final int getPower() {
    return this.power;
  }

  public final void setPower(int power) {
    this.power = power;
  }

  public final int getWeight() {
    return this.weight;
  }

  public final void setWeight(int weight) {
    this.weight = weight;
  }

  public final int getTraction() {
    return this.braking;
  }

  public final void setTraction(int braking) {
    this.braking = braking;
  }

  public final int getNitro() {
    return this.boost;
  }

  public final void setNitro(int boost) {
    this.boost = boost;

    // Power and weight must already be set; a weight of 0 makes targetSpeed infinite. Example:
    // power 300 and weight 1000 give topSpeed (120+200)/3.6 ≈ 88.9 and targetSpeed 60000/3600 ≈
    // 16.7.
    this.topSpeed = (this.power * 2 / 5.0D + 200.0D) / 3.6D;
    this.targetSpeed = (this.power * 200.0D / (this.weight * 3.6D));
    this.currentSpeed = this.targetSpeed;
  }

  public final CarImage getView() {
    return this.view;
  }

  public final void setView(CarImage view) {
    this.view = view;
  }

  /**
   * Starts the run. It drops any pending throttle step, sets engaged so activateNitro can fire,
   * and resets distance. Any mode other than 1 reverts to 1 after 3 s.
   */
  public final void changeMode(int mode) {
    this.throttleHeld = false;
    this.engaged = true;
    // A throttle step already queued is cancelled so it cannot add to distance after the reset
    // below.
    if (this.accelerateTask.isScheduled()) {
        this.accelerateTask.cancel();
    }
    this.mode = mode;
    if (mode != 1) {
      // Cancelled first so that a second call restarts the 3 s count rather than keeping the
      // earlier timeout.
      this.modeResetTask.cancel();
      this.scheduler.scheduleTask(this.modeResetTask, 3.0F);
    }
    // Wheel spin starts when power exceeds a tenth of traction: power 300 with traction 2000 gives
    // 300 > 200, so acceleration is cut to 80 % for 4 s.
    if (this.power > braking / 10.0) {
        this.boosting = true;
        this.boostEndTask.cancel();
        this.scheduler.scheduleTask(this.boostEndTask, 4.0F);
    }
    // Distance built up by the throttle before this call is dropped, so the run begins at
    // standstill.
    this.distance = 0.0D;
  }

  /**
   * throttleHeld stops a second press from scheduling the step twice; repeated presses only reset
   * the rate. The rate topSpeed*2/30 fills gear 1's band, a tenth of topSpeed, in 1.5 s.
   */
  public final void pressThrottle() {
    if (!this.throttleHeld) {
      this.throttleHeld = true;
      this.scheduler.scheduleTask(this.accelerateTask, frameTime);
    }
    this.throttleRate = (this.topSpeed * 2.0 / 30.0);
  }

  /**
   * The step keeps running; this negative rate drains gear 1's band in 2 s, and
   * PlayerAccelerateTask holds distance at 0.
   */
  public final void releaseThrottle() {
    this.throttleRate = (-this.topSpeed / 20.0);
  }

  public final boolean isWheelSpinning() {
    return this.boosting;
  }

  public final double getSpeed() {
    return this.distance * displayScale;
  }

  public final double getGaugeValue() {
    return this.gaugeValue;
  }

  /**
   * Takes effect at the next advance, which picks the band by gear.
   */
  public final void shiftUp() {
    if (this.gear < 6)
      this.gear += 1;
  }

  public final void shiftDown() {
    if (this.gear > 1)
      this.gear -= 1;
  }

  /**
   * Returns false and changes nothing unless the run has started and nitro is unused. Otherwise
   * the target uses power plus nitro until PlayerSpeedTask restores it 3 s later; power 300, nitro
   * 100 and weight 1000 raise it from about 16.7 to 22.2.
   */
  public final boolean activateNitro() {
    boolean activated = true;
    if ((this.engaged)  && (this.boostReady))
    {
      this.boostReady = false;
      this.view.setAnimating(true);
      targetSpeed = (power + boost) * 200.0D / (weight * 3.6D);
      this.scheduler.scheduleTask(this.speedResetTask, 3.0F);
    }
    else {
      activated = false;
    }
    return activated;
  }

  public final int getGear() {
    return this.gear;
  }

  /**
   * Sets this frame's acceleration from mode, brake and wheel spin, moves distance within the
   * current gear's band, adds the distance covered to odometer, then updates gauge and wheel
   * animation; returns odometer times displayScale.
   */
  public final double advance() {
    // A mode outside 0 to 2 leaves currentSpeed as the previous frame set it.
    switch (this.mode) {
    case 0:
      currentSpeed = (0.7 * this.targetSpeed);
      break;
    case 1:
      currentSpeed = this.targetSpeed;
      break;
    case 2:
      currentSpeed = (1.2 * this.targetSpeed);
    }
    // Braking replaces the mode result with a fixed negative rate, which wheel spin still scales
    // by 80 %.
    if (this.brakeHeld) {
        this.currentSpeed = (-this.releaseDecel);
    }
    if (this.boosting) {
        this.currentSpeed = (this.currentSpeed * 4.0/5.0);
    }
    
    // each gear has its own speed band and a smaller acceleration factor
    switch (this.gear) {
    case 1:
      if (this.brakeHeld) {
        this.distance += this.currentSpeed * frameTime;
        // Braking in gear 1 stops at zero instead of shifting down.
        if (this.distance <= 0) {
          this.distance = 0;
          this.currentSpeed = 0;
        }
      }
      else if (this.distance + this.currentSpeed * frameTime > this.topSpeed / 10.0) {
        // The band top is reached this frame: odometer gains the mean of start and end speed times
        // the step, and distance is capped at the band top.
        this.odometer += (this.distance + this.topSpeed / 10.0) / 2.0 * frameTime;
        this.distance = (this.topSpeed / 10.0);
      } else {
        // Below the cap the odometer gains distance*dt + a*dt²/2, the distance covered under
        // constant acceleration.
        this.odometer += (this.distance + this.currentSpeed / 2.0 * frameTime) * frameTime;
        this.distance += this.currentSpeed * frameTime;
      }
      // The gauge reaches gaugeMax, 160, at the band top; halfway through the band it reads 80.
      this.gaugeValue = (this.distance * gaugeMax / (this.topSpeed / 10.0));
      break;

    // Gears 2 to 6 repeat this pattern with band tops of 1/5, 2/5, 3/5, 4/5 and all of topSpeed
    // and acceleration factors 0.9 down to 0.5.
    case 2:
      if (this.brakeHeld) {
        this.distance += this.currentSpeed * frameTime;
        // Once braking brings distance down to the lower gear's band top, gear steps down so the
        // next frame uses that band.
        if (this.distance <= this.topSpeed / 10.0) {
          this.gear -= 1;
        }
      }
      else if (this.distance + this.currentSpeed * 0.9D * frameTime > this.topSpeed / 5.0) {
        this.odometer += (this.distance + this.topSpeed / 5.0) / 2.0 * frameTime;
        this.distance = (this.topSpeed / 5.0);
      } else {
        this.odometer += (this.distance + this.currentSpeed * 0.9D / 2.0 * frameTime) * frameTime;
        this.distance += this.currentSpeed * 0.9D * frameTime;
      }
      // Equals distance*gaugeMax/(topSpeed/5), the same band-top scaling as the other gears.
      this.gaugeValue = (this.distance * gaugeMax * 5.0 / this.topSpeed);
      break;

    case 3:
      if (this.brakeHeld) {
        this.distance += this.currentSpeed * frameTime;
        if (this.distance <= this.topSpeed / 5.0) {
          this.gear -= 1;
        }
      }
      else if (this.distance + this.currentSpeed * 0.8D * frameTime > this.topSpeed * 2.0 / 5.0) {
        this.odometer += (this.distance + this.topSpeed * 2.0 / 5.0) / 2.0 * frameTime;
        this.distance = (this.topSpeed * 2.0 / 5.0);
      } else {
        this.odometer += (this.distance + this.currentSpeed * 0.8D / 2.0 * frameTime) * frameTime;
        this.distance += this.currentSpeed * 0.8D * frameTime;
      }
      this.gaugeValue = (this.distance * gaugeMax /
        (this.topSpeed * 2.0 / 5.0));
      break;

    case 4:
      if (this.brakeHeld) {
        this.distance += this.currentSpeed * frameTime;
        if (this.distance <= this.topSpeed * 2.0 / 5.0) {
          this.gear -= 1;
        }
      } else if (this.distance + this.currentSpeed * 0.7D * frameTime > this.topSpeed * 3.0 / 5.0) {
        this.odometer += (this.distance + this.topSpeed * 3.0 / 5.0) / 2.0 * frameTime;
        this.distance = (this.topSpeed * 3.0 / 5.0);
      } else {
        this.odometer += (this.distance + this.currentSpeed * 0.7D / 2.0 * frameTime) * frameTime;
        this.distance += this.currentSpeed * 0.7D * frameTime;
      }
      this.gaugeValue = (this.distance * gaugeMax /
        (this.topSpeed * 3.0 / 5.0));
      break;

    case 5:
      if (this.brakeHeld) {
        this.distance += this.currentSpeed * frameTime;
        if (this.distance <= this.topSpeed * 3.0 / 5.0) {
          this.gear -= 1;
        }
      } else if (this.distance + this.currentSpeed * 0.6D * frameTime > this.topSpeed * 4.0 / 5.0) {
        this.odometer += (this.distance + this.topSpeed * 4.0 / 5.0) / 2.0 * frameTime;
        this.distance = (this.topSpeed * 4.0 / 5.0);
      } else {
        this.odometer += (this.distance + this.currentSpeed * 0.6D / 2.0 * frameTime) * frameTime;
        this.distance += this.currentSpeed * 0.6D * frameTime;
      }
      this.gaugeValue = (this.distance * gaugeMax /
        (this.topSpeed * 4.0 / 5.0));
      break;

    // There is no higher gear, so distance stops at topSpeed itself.
    case 6:
      if (this.brakeHeld) {
        this.distance += this.currentSpeed * frameTime;
        if (this.distance <= this.topSpeed * 4.0 / 5.0) {
          this.gear -= 1;
        }
      } else if (this.distance + this.currentSpeed * 0.5D * frameTime > this.topSpeed) {
        this.odometer += (this.distance + this.topSpeed) / 2.0 * frameTime;
        this.distance = (this.topSpeed);
      } else {
        this.odometer += (this.distance + this.currentSpeed * 0.5D / 2.0 * frameTime) * frameTime;
        this.distance += this.currentSpeed * 0.5D * frameTime;
      }
      this.gaugeValue = (this.distance * gaugeMax / 
        this.topSpeed);
    }

    // Maps distance per frame to wheel animation speed: ratios of 12, 7 and 3 or more give speeds
    // 4, 3 and 2, any positive ratio 1, and standstill 0.
    if (this.distance * frameTime / 0.02500000037252903D >= 12.0D)
      this.view.setWheelSpeed(4);
    else if (this.distance * frameTime / 0.02500000037252903D >= 7.0D)
      this.view.setWheelSpeed(3);
    else if (this.distance * frameTime / 0.02500000037252903D >= 3.0D)
      this.view.setWheelSpeed(2);
    else if (this.distance * frameTime / 0.02500000037252903D > 0.0D)
      this.view.setWheelSpeed(1);
    else {
      this.view.setWheelSpeed(0);
    }
    return this.odometer * displayScale;
  }

  /**
   * Static, so one call updates the step for every player car, including the step
   * PlayerAccelerateTask uses.
   */
  public static void refreshFrameTime()
  {
    frameTime = RaceActor.timeStep;
  }

  /**
   * Pausing cancels this car's pending tasks; an active nitro is ended at once, and a throttle
   * held before the start is dropped together with its distance and gauge.
   */
  public final void setPaused(boolean paused) {
    if (paused) {
      this.view.setWheelSpeed(0);
      if (this.throttleHeld) {
        if (this.accelerateTask.isScheduled()) {
          this.accelerateTask.cancel();
        }
        this.distance = 0.0D;
        this.gaugeValue = 0.0D;
        this.throttleHeld = false;
      }
      if (this.boostEndTask.isScheduled()) {
        this.boostEndTask.cancel();
      }
      if (this.speedResetTask.isScheduled()) {
        this.speedResetTask.cancel();
        this.targetSpeed = (power * 200.0 / (3.6 * weight));
        this.view.setAnimating(false);
      }
      if (this.modeResetTask.isScheduled()) {
        this.modeResetTask.cancel();
        return;
      }
    } else {
      // Resuming restarts each timeout at full length, 4 s of wheel spin and 3 s of start mode,
      // however much was left at the pause.
      if (this.boosting) {
        this.scheduler.scheduleTask(this.boostEndTask, 4.0F);
      }
      if (this.mode != 1) {
        this.scheduler.scheduleTask(this.modeResetTask, 3.0F);
      }
    }
  }

  /**
   * Puts the car into braking: pending tasks are cancelled, a pending start mode returns to 1,
   * nitro becomes usable for the next run, and odometer takes the caller's value.
   */
  public final void applyBrake(double odometer) {
    this.brakeHeld = true;
    this.engaged = false;
    this.boostReady = true;
    this.odometer = odometer;

    if (this.accelerateTask.isScheduled()) {
      this.accelerateTask.cancel();
    }

    if (this.speedResetTask.isScheduled()) {
      this.speedResetTask.cancel();
      this.view.stopAnimating();
      this.targetSpeed = (power * 200.0 / (3.6 * weight));
    }

    if (this.boostEndTask.isScheduled()) {
      this.boostEndTask.cancel();
    }
    if (this.modeResetTask.isScheduled()) {
      this.modeResetTask.cancel();
      this.mode = 1;
    }
    // targetSpeed is reused as the braking rate: 20 times traction over weight, so traction 2000
    // and weight 1000 give 40.
    this.targetSpeed = (20.0 * this.braking / this.weight);

    // If stopping at that rate would take more than 4 s, the rate is raised. Distance 200 against
    // 40 gives a ratio of 5, and when frameTime equals the frame's delta the rate becomes 50,
    // stopping in 4 s; distance 100 keeps 40 and stops in 2.5 s.
    if (this.distance / targetSpeed > 4.0) {
      releaseDecel = this.distance / (4.0f * frameTime / Gdx.graphics.getDeltaTime());
    } else {
      releaseDecel = targetSpeed;
    }
  }
}
