package com.welrimex.racingcar.car;

/**
 * Per-race results for one car. setGoodShifts folds in the bonuses set before it, so it must be
 * called after setRound, setPerfectShifts, setRivalTime and setBoosting.
 *
 * driver and tuning are the player's and the rival's car, lapTimes their finish times and carType
 * the race length in Km. rank is the finish speed, turnRatio, fuelRatio and wearRatio the times to
 * 60 Km/h, 100 Km/h and a quarter Km, lapCount, bonusLevel and itemCount the total, perfect and
 * good shifts, and engineBonus, boost, lapBonus, itemBonus and distance the entry bonus, sprint
 * bonus, perfect and good shift bonuses and win prize that add up to totalScore, the income.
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

	public final float getPlayerTime() {
		return lapTimes[0];
	}
	
	public final float getRivalTime() {
		return lapTimes[1];
	}
	
	public final void setPlayerTime(float fValue) {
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
	
	public final void setRivalTime(float fValue) {
		String stxt = Float.toString(fValue);
		if (((stxt.indexOf(".")+4<stxt.length()))) {
			stxt = stxt.substring(0, stxt.indexOf(".")+4);
			lapTimes[1] = Float.parseFloat(stxt);
		} else {
			lapTimes[1] = fValue;
		}		
		// A first time above the second clears distance, so calling this after setRound can
		// wipe that bonus.
		if (lapTimes[0] > lapTimes[1]) {
			distance = 0;
		}
	}
	
	public final int getRaceLength() {
		return carType;
	}
	
	public final void setRaceLength(int iType) {
		carType = iType;
	}
	
	public final PlayerCar getPlayerCar() {
		return driver;
	}
	
	public final void setPlayerCar(PlayerCar playerCar) {
		driver = playerCar;
	}

	public final RivalCar getRivalCar() {
		return tuning;
	}
	
	/**
	 * Rounds other than 1 to 4 keep the previous bonuses. Boosting is cleared here, but
	 * boost keeps its value until setBoosting(false).
	 */
	public final void setRound(int round, RivalCar rivalCar) {
		tuning = rivalCar;
		switch (round) {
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

	public final int getFinishSpeed() {
		return rank;
	}

	public final void setFinishSpeed(double dValue) {
		// keep only the integer part of the string form
		String stxt = Double.toString(dValue);
		// This truncates toward zero, so 3.7 gives 3 and -2.5 gives -2.
		rank = Integer.parseInt(stxt.substring(0, stxt.indexOf(".")));
	}

	public final float getTime60() {
		return turnRatio;
	}

	public final void setTime60(float fValue) {
		// truncate to two decimal places via the string form
		String stxt = Float.toString(fValue);
		// 0.4567 is stored as 0.45, and shorter values are kept as given.
		if (((stxt.indexOf(".")+3<stxt.length()))) {
			turnRatio = Float.parseFloat(stxt.substring(0, stxt.indexOf(".")+3));
		} else {
			turnRatio = fValue;
		}
	}

	public final float getTime100() {
		return fuelRatio;
	}

	public final void setTime100(float fValue) {
		String stxt = Float.toString(fValue);
		if (((stxt.indexOf(".")+3<stxt.length()))) {
			fuelRatio = Float.parseFloat(stxt.substring(0, stxt.indexOf(".")+3));
		} else {
			fuelRatio = fValue;
		}
	}

	public final float getTimeQuarter() {
		return wearRatio;
	}

	public final void setTimeQuarter(float fValue) {
		String stxt = Float.toString(fValue);
		if (((stxt.indexOf(".")+3<stxt.length()))) {
			wearRatio = Float.parseFloat(stxt.substring(0, stxt.indexOf(".")+3));
		} else {
			wearRatio = fValue;
		}
	}

	public final int getTotalShifts() {
		return lapCount;
	}

	public final void setTotalShifts(int iCount) {
		lapCount = iCount;
	}

	public final int getPerfectShifts() {
		return bonusLevel;
	}
	
	public final void setPerfectShifts(int iLevel) {
		bonusLevel = iLevel;
		// Level 3 gives a lap bonus of 150.
		lapBonus = 50 * iLevel;
	}
	
	public final void setGoodShifts(int iCount) {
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

	public final int getEntryBonus() {
		return engineBonus;
	}

	public final int getSprintBonus() {
		return boost;
	}
	
	public final int getWinPrize() {
		return distance;
	}

	public final int getPerfectShiftBonus() {
		return lapBonus;
	}

	public final int getGoodShiftBonus() {
		return itemBonus;
	}

	public final int getTotalIncome() {
		return totalScore;
	}	
	
}
