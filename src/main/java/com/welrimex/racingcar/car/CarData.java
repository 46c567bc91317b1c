package com.welrimex.racingcar.car;

/**
 * Plain holder for one car's stats. RivalCar copies every field except tyreWear, fuelLoad and
 * aeroRating when it is built, so later changes here do not reach an existing rival.
 * handling holds the price, braking the traction and boost the nitro. boostChance and steadyChance
 * bound a perfect and a good start, sprintChance and pushChance a perfect and a good shift, and
 * tyreWear, fuelLoad and aeroRating are the front and back wheel offsets and the wheels' y offset.
 */
public final class CarData {
  private String name;
  private int power;
  private int handling;
  private int braking;
  /**
   * The chance fields are compared against one shared random roll as cumulative bounds; see
   * RivalCar.startRace.
   */
  private float steadyChance;
  private float boostChance;
  private float pushChance;
  private float sprintChance;
  private int boost;
  private int tyreWear;
  private int fuelLoad;
  private int aeroRating;
  private int weight;

  public final String getName() {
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

  public final float getSteadyChance() {
    return this.steadyChance;
  }

  public final void setSteadyChance(float steadyChance) {
    this.steadyChance = steadyChance;
  }

  public final float getBoostChance() {
    return this.boostChance;
  }

  public final void setBoostChance(float boostChance) {
    this.boostChance = boostChance;
  }

  public final float getPushChance() {
    return this.pushChance;
  }

  public final void setPushChance(float pushChance) {
    this.pushChance = pushChance;
  }

  public final float getSprintChance() {
    return this.sprintChance;
  }

  public final void setSprintChance(float sprintChance) {
    this.sprintChance = sprintChance;
  }

  public final int getNitro() {
    return this.boost;
  }

  public final void setNitro(int boost) {
    this.boost = boost;
  }

  public final int getFrontWheelOffset() {
    return this.tyreWear;
  }

  public final void setFrontWheelOffset(int tyreWear) {
    this.tyreWear = tyreWear;
  }

  public final int getBackWheelOffset() {
    return this.fuelLoad;
  }

  public final void setBackWheelOffset(int fuelLoad) {
    this.fuelLoad = fuelLoad;
  }

  public final int getWheelOffsetY() {
    return this.aeroRating;
  }

  public final void setWheelOffsetY(int aeroRating) {
    this.aeroRating = aeroRating;
  }

  @Override
  public final String toString() {
    // Writes comma-separated values in its own order, not field order: handling comes before
    // power, and boostChance before steadyChance. A null name prints as "null".
    return String.valueOf(this.name) + "," +
        this.handling + "," +
        this.power + "," +
        this.weight + "," +
        this.braking + "," +
        this.boostChance + "," +
        this.steadyChance + "," +
        this.sprintChance + "," +
        this.pushChance + "," +
        this.boost + "," +
        this.tyreWear + "," +
        this.fuelLoad + "," +
        this.aeroRating;
  }
}
