package com.welrimex.racingcar.car;

/**
 * Per-race results for one car. setItemCount folds in the bonuses set before it, so it must be
 * called after applyTuning, setBonusLevel, setSecondTime and setBoosting.
 */
public final class CarState {

	PlayerCar driver;
	RivalCar tuning;
	float [] lapTimes = new float [2];
	int carType;
	int rank = 0;
	float turnRatio = 0;
	float fuelRatio = 0;
	float wearRatio = 0;
	int lapCount = 0;
	int bonusLevel = 0;
	int engineBonus;
	int boost;
	int distance;
	int lapBonus;
	int itemCount = 0;
	int itemBonus;
	int totalScore;
	boolean boosting = false;

	public final float getFirstTime() {
		return lapTimes[0];
	}
	
	public final float getSecondTime() {
		return lapTimes[1];
	}
	
	public final void setFirstTime(float fValue) {
		// truncate to three decimal places via the string form
		String stxt = Float.toString(fValue);
		// Values with three or fewer decimals are stored unchanged, while 12.34567 becomes 12.345.
		if (((stxt.indexOf(".")+4<stxt.length()))) {
			stxt = stxt.substring(0, stxt.indexOf(".")+4);
			lapTimes[0] = Float.parseFloat(stxt);
		} else {
			lapTimes[0] = fValue;
		}
	}
	
	public final void setSecondTime(float fValue) {
		String stxt = Float.toString(fValue);
		if (((stxt.indexOf(".")+4<stxt.length()))) {
			stxt = stxt.substring(0, stxt.indexOf(".")+4);
			lapTimes[1] = Float.parseFloat(stxt);
		} else {
			lapTimes[1] = fValue;
		}		
		// A first time above the second clears distance, so calling this after applyTuning can
		// wipe that bonus.
		if (lapTimes[0] > lapTimes[1]) {
			distance = 0;
		}
	}
	
	public final int getCarType() {
		return carType;
	}
	
	public final void setCarType(int iType) {
		carType = iType;
	}
	
	public final PlayerCar getDriver() {
		return driver;
	}
	
	public final void setDriver(PlayerCar playerCar) {
		driver = playerCar;
	}

	public final RivalCar getTuning() {
		return tuning;
	}
	
	/**
	 * Tuning values other than 1 to 4 keep the previous bonuses. Boosting is cleared here, but
	 * boost keeps its value until setBoosting(false).
	 */
	public final void applyTuning(int iTuning, RivalCar car) {
		tuning = car;
		switch (iTuning) {
		case 1:
			engineBonus = 150;
			distance = 800;
			boost = 100;
			break;
		case 2:
			engineBonus = 200;
			distance = 900;
			boost = 150;
			break;
		case 3:
			engineBonus = 250;
			distance = 1000;
			boost = 200;
			break;
		case 4:
			engineBonus = 300;
			distance = 1200;
			boost = 250;
			break;
		}
		boosting = false;
	}

	public final int getRank() {
		return rank;
	}

	public final void setRank(double dValue) {
		// keep only the integer part of the string form
		String stxt = Double.toString(dValue);
		// This truncates toward zero, so 3.7 gives 3 and -2.5 gives -2.
		rank = Integer.parseInt(stxt.substring(0, stxt.indexOf(".")));
	}

	public final float getTurnRatio() {
		return turnRatio;
	}

	public final void setTurnRatio(float fValue) {
		// truncate to two decimal places via the string form
		String stxt = Float.toString(fValue);
		// 0.4567 is stored as 0.45, and shorter values are kept as given.
		if (((stxt.indexOf(".")+3<stxt.length()))) {
			turnRatio = Float.parseFloat(stxt.substring(0, stxt.indexOf(".")+3));
		} else {
			turnRatio = fValue;
		}
	}

	public final float getFuelRatio() {
		return fuelRatio;
	}

	public final void setFuelRatio(float fValue) {
		String stxt = Float.toString(fValue);
		if (((stxt.indexOf(".")+3<stxt.length()))) {
			fuelRatio = Float.parseFloat(stxt.substring(0, stxt.indexOf(".")+3));
		} else {
			fuelRatio = fValue;
		}
	}

	public final float getWearRatio() {
		return wearRatio;
	}

	public final void setWearRatio(float fValue) {
		String stxt = Float.toString(fValue);
		if (((stxt.indexOf(".")+3<stxt.length()))) {
			wearRatio = Float.parseFloat(stxt.substring(0, stxt.indexOf(".")+3));
		} else {
			wearRatio = fValue;
		}
	}

	public final int getLapCount() {
		return lapCount;
	}

	public final void setLapCount(int iCount) {
		lapCount = iCount;
	}

	public final int getBonusLevel() {
		return bonusLevel;
	}
	
	public final void setBonusLevel(int iLevel) {
		bonusLevel = iLevel;
		// Level 3 gives a lap bonus of 150.
		lapBonus = 50 * iLevel;
	}
	
	public final void setItemCount(int iCount) {
		itemCount = iCount;
		itemBonus = 30 * iCount;
		// This adds rather than assigns, so each call counts the bonuses again. Tuning 2, bonus
		// level 2 and 3 items add 200+150+900+100+90 = 1440.
		totalScore += engineBonus;
		totalScore += boost;
		totalScore += distance;
		totalScore += lapBonus;
		totalScore += itemBonus;		
	}
	
	public final void setBoosting(boolean isBoosting) {
		boosting = isBoosting;
		// Turning boosting back on does not restore a cleared boost.
		if (!isBoosting) {
			boost = 0;
		}
	}

	public final int getEngineBonus() {
		return engineBonus;
	}

	public final int getBoost() {
		return boost;
	}
	
	public final int getDistance() {
		return distance;
	}

	public final int getLapBonus() {
		return lapBonus;
	}

	public final int getItemBonus() {
		return itemBonus;
	}

	public final int getTotalScore() {
		return totalScore;
	}	
	
}
