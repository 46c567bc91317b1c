/*
 * Simulates an AI opponent with PlayerCar's speed model but no input: the constructor copies stats
 * from a CarData and pre-rolls random numbers, startRace sets up the launch, and advance, called
 * once per frame, moves distance through six gear bands and decides each upshift itself. Each
 * upshift from gears 1 to 5 happens at a rolled point below the band top or, when both rolls miss,
 * after a wait at the top; the shift out of gear 2 also fires the nitro for 3 s. Wheel spin, nitro
 * and start-mode timeouts run on the car's own Timer through three task classes that write its
 * fields.
 */
package com.welrimex.racingcar.car;

import com.badlogic.gdx.utils.Timer;
import com.welrimex.racingcar.ui.CarImage;
import com.welrimex.racingcar.ui.RaceActor;

import java.util.Random;

/**
 * AI car using the same speed bands as PlayerCar. Gear shifts come from rolls made once in the
 * constructor, so a rival repeats the same choices every race.
 * Its fields mean what they mean in PlayerCar.
 */
public final class RivalCar {
  /**
   * Read from RaceActor.timeStep at class load and shared by all rivals; refreshFrameTime reads it
   * again.
   */
  static float frameTime = RaceActor.timeStep;
  /**
   * Copied from PlayerCar.displayScale at class load, so a later change to PlayerCar's value does
   * not reach rivals.
   */
  static int displayScale = PlayerCar.displayScale;
  public static double gaugeMax = 160.0D;
  public static double gaugeHigh = 160.0D;
  /**
   * Shift thresholds in gauge units out of gaugeMax: a sprint roll shifts from 150 and a push roll
   * from 140, each plus up to 10 from randomOffsets.
   */
  public static double gaugeMid = 150.0D;
  public static double gaugeLow = 140.0D;

  String name;
  int handling;
  int power;
  int weight;
  int braking;
  int boost;
  CarImage view;
  float boostChance;
  float steadyChance;
  float sprintChance;
  float pushChance;
  double topSpeed;
  double targetSpeed;
  double currentSpeed;
  int gear;
  double distance;
  double odometer;
  Timer scheduler;
  Timer.Task speedResetTask;
  Timer.Task boostEndTask;
  boolean boosting;
  Timer.Task modeResetTask;
  int mode;

  Random random;
  float[] randomRolls;
  float[] randomOffsets;
  /**
   * Frames spent waiting at a band top; one counter serves all gears and resets to 0 after each
   * waited shift.
   */
  int steadyCounter;

  public RivalCar(CarData data) {
    this.name = data.getName();
    this.handling = data.getPrice();
    this.power = data.getPower();
    this.weight = data.getWeight();
    this.braking = data.getTraction();
    this.boost = data.getNitro();
    this.boostChance = data.getBoostChance();
    this.steadyChance = data.getSteadyChance();
    this.sprintChance = data.getSprintChance();
    this.pushChance = data.getPushChance();
    // Same formulas as PlayerCar.setNitro: power 300 and weight 1000 give a top speed of about
    // 88.9 and a target of about 16.7; a weight of 0 makes the target infinite.
    this.topSpeed = (this.power * 2 / 5.0D + 200.0D) / 3.6D;
    this.targetSpeed = (this.power * 200.0 / (this.weight * 3.6));
    this.gear = 1;
    this.distance = 0.0D;
    this.odometer = 0.0D;

    this.scheduler = new Timer();
    this.speedResetTask = new RivalSpeedTask(this);
    this.boostEndTask = new RivalBoostEndTask(this);
    this.boosting = false;
    this.modeResetTask = new RivalModeResetTask(this);
    this.mode = 1;

    // pre-roll the start mode / shift decisions and the shift point offsets
    this.random = new Random();
    // Each rival gets its own seed, even when several are built in the same millisecond.
    // randomRolls[0] picks the start mode and [1..5] the shift style for gears 1
    // to 5. randomOffsets[0..4] move each shift point by up to 10 gauge units.
    this.randomRolls = new float[6];
    this.randomOffsets = new float[5];
    // A single Random fills all eleven values in order, six rolls first and then five offsets,
    // each in [0, 1).
    for (int i = 0; i < 11; i++) {
      if (i < 6)
        this.randomRolls[i] = random.nextFloat();
      else {
        this.randomOffsets[(i - 6)] = random.nextFloat();
      }
    }
    steadyCounter = 0;
  }

  public final String getName() {
    return this.name;
  }

  public final int getPrice() {
    return this.handling;
  }

  public final int getWeight() {
    return this.weight;
  }

  /**
   * Recomputes both speeds, which setPower does not do, so a power change reaches the speeds only
   * through a later setWeight call.
   */
  public final void setWeight(int weight) {
    this.weight = weight;
    this.topSpeed = (this.power * 2 / 5.0D + 200.0D) / 3.6D;
    this.targetSpeed = (this.power * 200.0 / (this.weight * 3.6));
  }

  public final int getPower() {
    return this.power;
  }

  public final void setPower(int power) {
    this.power = power;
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
  }

  public final void setSteadyChance(float steadyChance) {
    this.steadyChance = steadyChance;
  }

  public final void setBoostChance(float boostChance) {
    this.boostChance = boostChance;
  }

  public final void setPushChance(float pushChance) {
    this.pushChance = pushChance;
  }

  public final void setSprintChance(float sprintChance) {
    this.sprintChance = sprintChance;
  }

  public final void setView(CarImage view) {
    this.view = view;
  }

  public final CarImage getView() {
    return this.view;
  }

  /**
   * Prepares the rival for a new race; gear, distance, odometer and the wait counter go back to
   * their start values before the launch rules run.
   */
  public final void startRace() {
    this.gear = 1;
    this.distance = 0.0D;
    this.odometer = 0.0D;
    // A rival braked in an earlier race gets its base target speed and a fresh shift wait back.
    this.targetSpeed = (this.power * 200.0 / (this.weight * 3.6));
    this.steadyCounter = 0;
    // applyBrake leaves the mode timeout of an earlier start running; it is dropped before it is
    // scheduled again.
    this.modeResetTask.cancel();
    // Wheel spin for 4 s when power exceeds a tenth of traction, the same rule as
    // PlayerCar.changeMode.
    if (this.power > this.braking / 10.0) {
      this.boosting = true;
      this.scheduler.scheduleTask(this.boostEndTask, 4.0F);
    }
    // The start roll picks the mode: with boostChance 0.2 and steadyChance 0.6, a roll of 0.1
    // gives mode 2, 0.4 mode 1 and 0.8 mode 0. Modes 2 and 0 return to 1 after 3 s.
    if (this.randomRolls[0] <= this.boostChance) {
      this.mode = 2;
      this.scheduler.scheduleTask(this.modeResetTask, 3.0F);
    } else if (this.randomRolls[0] <= this.steadyChance) {
      this.mode = 1;
    } else {
      this.mode = 0;
      this.scheduler.scheduleTask(this.modeResetTask, 3.0F);
    }
  }

  /**
   * Sets the frame's acceleration from mode and wheel spin, moves distance and odometer within the
   * current gear's band as PlayerCar does without braking, applies this gear's shift rule and
   * updates the wheel animation; returns odometer times displayScale.
   */
  public final double advance()
  {
    // A mode outside 0 to 2 keeps the previous frame's currentSpeed.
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
    // The boosting phase lowers whatever speed the mode set to 80 %.
    if (this.boosting) {
      this.currentSpeed = (this.currentSpeed * 4.0/5.0);
    }

    switch (this.gear) {
    case 1:
      // Same integration as PlayerCar: at the band top the odometer gains the mean of the two
      // speeds times the step, and below it distance*dt + a*dt²/2.
      if (this.distance + this.currentSpeed * frameTime > this.topSpeed / 10.0) {
        this.odometer += (this.distance + this.topSpeed / 10.0) * frameTime / 2.0;
        this.distance = (this.topSpeed / 10.0);
      } else {
        this.odometer += (this.distance + this.currentSpeed * frameTime / 2.0) * frameTime;
        this.distance += this.currentSpeed * frameTime;
      }
      // Gear 1 uses roll 1 and offset 0. With topSpeed 88.9 and offset 0.5, a sprint roll shifts
      // once distance reaches 155/160 of the band top 8.89, about 8.61, and a push roll from
      // 145/160 of it, about 8.06.
      if (this.randomRolls[1] <= this.sprintChance) {
        if (this.distance >= (gaugeMid + this.randomOffsets[0] * 10.0F) / gaugeMax * this.topSpeed / 10.0)
          this.gear += 1;
      }
      else if ((this.randomRolls[1] <= this.pushChance) && (this.distance >= (gaugeLow + this.randomOffsets[0] * 10.0F) / gaugeMax * this.topSpeed / 10.0)) {
        this.gear += 1;
      }
      // at the top of the band, shift after waiting a number of frames
      if (this.distance >= this.topSpeed / 10.0) {
        // Unlike gears 2 to 5, this wait applies whatever the roll; the counter climbs from 1 to
        // 100 on frames at the top and the shift comes on the 101st.
        if (this.steadyCounter != 100) {
          this.steadyCounter += 1;
        } else {
          this.steadyCounter = 0;
          this.gear += 1;
        }
      }
      break;

    case 2:
      if (this.distance + this.currentSpeed * 0.9D * frameTime > this.topSpeed / 5.0) {
        this.odometer += (this.distance + this.topSpeed / 5.0) * frameTime / 2.0;
        this.distance = (this.topSpeed / 5.0);
      } else {
        this.odometer += (this.distance + this.currentSpeed * 0.9D * frameTime / 2.0) * frameTime;
        this.distance += this.currentSpeed * 0.9D * frameTime;
      }
      // In gear 2 every shift rule also fires the nitro: the target uses power plus nitro until
      // RivalSpeedTask restores it 3 s later. Gear only rises during a race, so this happens at
      // most once per race.
      if (this.randomRolls[2] <= this.sprintChance) {
        if (this.distance >= (gaugeMid + this.randomOffsets[1] * 10.0F) / gaugeMax * this.topSpeed / 5.0) {
          this.gear += 1;

          this.view.setAnimating(true);
          this.targetSpeed = (200.0 * (this.power + this.boost) / (3.6 * this.weight));
          this.scheduler.scheduleTask(this.speedResetTask, 3.0F);
        }
      }
      else if (this.randomRolls[2] <= this.pushChance) {
        if (this.distance >= (gaugeLow + this.randomOffsets[1] * 10.0F) / gaugeMax * this.topSpeed / 5.0) {
          this.gear += 1;

          this.view.setAnimating(true);
          this.targetSpeed = (200.0 * (this.power + this.boost) / (3.6 * this.weight));
          this.scheduler.scheduleTask(this.speedResetTask, 3.0F);
        }
      }
      else if (this.distance >= this.topSpeed / 5.0) {
        if (this.steadyCounter != 100) {
          this.steadyCounter += 1;
        } else {
          this.steadyCounter = 0;
          this.gear += 1;

          this.view.setAnimating(true);
          this.targetSpeed = (200.0 * (this.power + this.boost) / (3.6 * this.weight));
          this.scheduler.scheduleTask(this.speedResetTask, 3.0F);
        }
      }

      break;

    case 3:
      if (this.distance + this.currentSpeed * 0.8D * frameTime > this.topSpeed * 2.0 / 5.0) {
        this.odometer += (this.distance + this.topSpeed * 2.0 / 5.0) / 2.0 * frameTime;
        this.distance = (this.topSpeed * 2.0 / 5.0);
      } else {
        this.odometer += (this.distance + this.currentSpeed * 0.8D * frameTime / 2.0) * frameTime;
        this.distance += this.currentSpeed * 0.8D * frameTime;
      }
      // Gears 3 to 5 use rolls 3 to 5 and offsets 2 to 4 in the same way, scaled to band tops of
      // 2/5, 3/5 and 4/5 of topSpeed.
      if (this.randomRolls[3] <= this.sprintChance) {
        if (this.distance > (gaugeMid + this.randomOffsets[2] * 10.0F) / gaugeMax * this.topSpeed * 2.0 / 5.0)
          this.gear += 1;
      }
      else if (this.randomRolls[3] <= this.pushChance) {
        if (this.distance > (gaugeLow + this.randomOffsets[2] * 10.0F) / gaugeMax * this.topSpeed * 2.0 / 5.0)
          this.gear += 1;
      }
      else if (this.distance >= this.topSpeed * 2.0 / 5.0) {
        if (this.steadyCounter != 100) {
          this.steadyCounter += 1;
        } else {
          this.steadyCounter = 0;
          this.gear += 1;
        }
      }
      break;

    case 4:
      if (this.distance + this.currentSpeed * 0.7D * frameTime > this.topSpeed * 3.0 / 5.0) {
        this.odometer += (this.distance + this.topSpeed * 3.0 / 5.0) / 2.0 * frameTime;
        this.distance = (this.topSpeed * 3.0 / 5.0);
      } else {
        this.odometer += (this.distance + this.currentSpeed * 0.7D * frameTime / 2.0) * frameTime;
        this.distance += this.currentSpeed * 0.7D * frameTime;
      }
      if (this.randomRolls[4] <= this.sprintChance) {
        if (this.distance > (gaugeMid + this.randomOffsets[3] * 10.0F) / gaugeMax * this.topSpeed * 3.0 / 5.0)
          this.gear += 1;
      }
      else if (this.randomRolls[4] <= this.pushChance) {
        if (this.distance > (gaugeLow + this.randomOffsets[3] * 10.0F) / gaugeMax * this.topSpeed * 3.0 / 5.0)
          this.gear += 1;
      }
      else if (this.distance >= this.topSpeed * 3.0 / 5.0) {
        if (this.steadyCounter != 100) {
          this.steadyCounter += 1;
        } else {
          this.steadyCounter = 0;
          this.gear += 1;
        }
      }
      break;

    case 5:
      if (this.distance + this.currentSpeed * 0.6D * frameTime > this.topSpeed * 4.0 / 5.0) {
        this.odometer += (this.distance + this.topSpeed * 4.0 / 5.0) / 2.0 * frameTime;
        this.distance = (this.topSpeed * 4.0 / 5.0);
      } else {
        this.odometer += (this.distance + this.currentSpeed * 0.6D / 2.0 * frameTime) * frameTime;
        this.distance += this.currentSpeed * 0.6D * frameTime;
      }
      if (this.randomRolls[5] <= this.sprintChance) {
        if (this.distance > (gaugeMid + this.randomOffsets[4] * 10.0F) / gaugeMax * this.topSpeed * 4.0 / 5.0)
          this.gear += 1;
      }
      else if (this.randomRolls[5] <= this.pushChance) {
        if (this.distance > (gaugeLow + this.randomOffsets[4] * 10.0F) / gaugeMax * this.topSpeed * 4.0 / 5.0)
          this.gear += 1;
      }
      else if (this.distance >= this.topSpeed * 4.0 / 5.0) {
        if (this.steadyCounter != 100) {
          this.steadyCounter += 1;
        } else {
          this.steadyCounter = 0;
          this.gear += 1;
        }
      }
      break;

    // Gear 6 has no shift rule; distance stops at topSpeed.
    case 6:
      if (this.distance + this.currentSpeed * 0.5D * frameTime > this.topSpeed) {
        this.odometer += (this.distance + this.topSpeed) / 2.0 * frameTime;
        this.distance = (this.topSpeed);
      } else {
        this.odometer += (this.distance + this.currentSpeed * 0.5D / 2.0 * frameTime) * frameTime;
        this.distance += this.currentSpeed * 0.5D * frameTime;
      }
    }

    // Same wheel-animation mapping as PlayerCar.advance.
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

  public static void refreshFrameTime()
  {
    frameTime = RaceActor.timeStep;
  }

  public final double getSpeed() {
    return this.distance * displayScale;
  }

  /**
   * Pauses or resumes like PlayerCar.setPaused, but without throttle state. Resuming restarts
   * the 4 s and 3 s timeouts in full.
   */
  public final void setPaused(boolean paused) {
    if (paused) {
      this.view.setWheelSpeed(0);
      if (this.boostEndTask.isScheduled()) {
        this.boostEndTask.cancel();
      }
      if (this.speedResetTask.isScheduled()) {
        // Pausing during the nitro ends it for good: the base target speed comes back, the
        // animation stops, and resuming does not restore the nitro.
        this.speedResetTask.cancel();
        this.targetSpeed = (this.power * 200.0 / (3.6 * this.weight));
        this.view.setAnimating(false);
      }
      if (this.modeResetTask.isScheduled()) {
        this.modeResetTask.cancel();
        return;
      }
    } else {
      if (this.boosting) {
        this.scheduler.scheduleTask(this.boostEndTask, 4.0F);
      }
      if (this.mode != 1) {
        this.scheduler.scheduleTask(this.modeResetTask, 3.0F);
      }
    }
  }

  /**
   * Stops the rival at once: distance and target speed become 0, so advance keeps it still until
   * startRace, and the odometer takes the caller's value.
   */
  public final void applyBrake(double odometer) {
    this.distance = 0.0D;
    this.targetSpeed = 0.0D;
    this.odometer = odometer;

    if (this.speedResetTask.isScheduled()) {
      this.speedResetTask.cancel();
    }
    if (this.boostEndTask.isScheduled())
      this.boostEndTask.cancel();
  }
}
