/*
 * Tracks a player's owned cars and lifetime race totals. Each car has one shared position across
 * the seven parallel arrays, and index marks the selected position. insert and remove rebuild all
 * seven arrays at the new size and shift index to match. The per-key getters and upgrade methods
 * search keys linearly. accumulate folds one finished CarState into the totals, and toString
 * writes the scalar fields as comma-separated text.
 */
package com.welrimex.racingcar.car;

/**
 * Seven parallel arrays share one position per key, with keys kept ascending, plus race totals.
 * Every loop reads count entries, so setCarCount and the array setters must keep count equal to the
 * array lengths.
 * keys are the owned car indexes; hitsA, hitsB, hitsC, missesA, missesB and missesC are each car's
 * engine, turbo, intake, weight, traction and nitro levels. score is the money, penalty the gold,
 * slowRuns the games won, runs the games played, typeSum, timeSum and laneSum the total distance,
 * time and perfect shifts, and sortKey the upgrade count.
 */
public final class RaceRecord {

	int[] keys;
	int[] hitsA;
	int[] hitsB;
	int[] hitsC;
	int[] missesA;
	int[] missesB;
	int[] missesC;
	int level = 0;
	/**
	 * Starting money for a new record.
	 */
	int score = 70000;
	int penalty = 0;
	int count = 0;
	int slowRuns = 0;
	int runs = 0;
	float bestTimeMode2 = 0;
	float bestTimeMode1 = 0;
	int typeSum = 0;
	float timeSum = 0;
	int laneSum = 0;
	/**
	 * -1 means no car is selected, which is the state before the first insert and after the last
	 * remove.
	 */
	int index = -1;
	int sortKey = 0;

	/**
	 * Adds key at its ascending position with all six levels at 0 and selects it. For example,
	 * keys [2,5] plus 3 gives [2,3,5] with index 1. A key equal to an existing one is placed after
	 * it, because only a strictly greater key stops the scan.
	 */
	public final void insert(int key) {
		int[] temp1 = new int[count+1];
		int[] temp2 = new int[count+1];
		int[] temp3 = new int[count+1];
		int[] temp4 = new int[count+1];
		int[] temp5 = new int[count+1];
		int[] temp6 = new int[count+1];
		int[] temp7 = new int[count+1];
		if (count != 0) {
			int k = 0;
			boolean b = true;
			for (int i = 0; i < count; i++) {
				if (keys[i] > key && b) {
					temp1[k] = key;
					temp2[k] = 0;
					temp3[k] = 0;
					temp4[k] = 0;
					temp5[k] = 0;
					temp6[k] = 0;
					temp7[k] = 0;
					// revisit the same source entry in the next pass
					i--;
					index = k;
					b = false;
				} else {
					temp1[k] = keys[i];
					temp2[k] = hitsA[i];
					temp3[k] = hitsB[i];
					temp4[k] = hitsC[i];
					temp5[k] = missesA[i];
					temp6[k] = missesB[i];
					temp7[k] = missesC[i];
				}
				k++;
			}
			// No greater key was found, so the new key goes last.
			if (b) {
				temp1[count] = key;
				temp2[count] = 0;
				temp3[count] = 0;
				temp4[count] = 0;
				temp5[count] = 0;
				temp6[count] = 0;
				temp7[count] = 0;
				index = count;
			}
		} else {
			temp1[0] = key;
			temp2[0] = 0;
			temp3[0] = 0;
			temp4[0] = 0;
			temp5[0] = 0;
			temp6[0] = 0;
			temp7[0] = 0;
			index = 0;
		}
		keys = temp1;
		hitsA = temp2;
		hitsB = temp3;
		hitsC = temp4;
		missesA = temp5;
		missesB = temp6;
		missesC = temp7;
		count++;
	}

	/**
	 * Drops the entry for key and keeps index on the same car. For example, keys [2,3,5] with
	 * index 2, minus 3, gives [2,5] with index 1. The key must be present, because every other
	 * entry is copied into arrays one shorter.
	 */
	public final void remove(int key) {
		int[] temp1 = new int[count-1];
		int[] temp2 = new int[count-1];
		int[] temp3 = new int[count-1];
		int[] temp4 = new int[count-1];
		int[] temp5 = new int[count-1];
		int[] temp6 = new int[count-1];
		int[] temp7 = new int[count-1];
		// With one entry left, all arrays are cleared whatever key was passed.
		if (count != 1) {
			int j = 0;
			for (int i = 0; i < count; i++) {
				if (keys[i] == key) {
					j--;
					if (i <= index && index != 0) {
						index--;
					} else if (i <= index && index == 0) {
						index = 0;
					}
				} else {
					temp1[j] = keys[i];
					temp2[j] = hitsA[i];
					temp3[j] = hitsB[i];
					temp4[j] = hitsC[i];
					temp5[j] = missesA[i];
					temp6[j] = missesB[i];
					temp7[j] = missesC[i];
				}
				j++;
			}
			keys = temp1;
			hitsA = temp2;
			hitsB = temp3;
			hitsC = temp4;
			missesA = temp5;
			missesB = temp6;
			missesC = temp7;
		} else {
			keys = null;
			hitsA = null;
			hitsB = null;
			hitsC = null;
			missesA = null;
			missesB = null;
			missesC = null;
			index = -1;
		}
		count--;
	}

	public final int getLevel() {
		return level;
	}

	public final int getIndex() {
		return index;
	}

	/**
	 * Throws if nothing is selected, since index is then -1.
	 */
	public final int getCurrentCarIndex() {
		return keys[index];
	}

	/**
	 * Selecting also recomputes sortKey from the engine, weight, traction and nitro levels. Turbo
	 * and intake are not counted. An unknown key or an empty record changes nothing.
	 */
	public final void select(int key) {
		if (keys != null) {
			for (int i = 0; i < count; i++ ) {
				if (keys[i] == key) {
					sortKey = hitsA[i]+missesA[i]+missesB[i]+missesC[i];
					index = i;
					return;
				}
			}
		}
	}

	public final void setLevel(int val) {
		level = val;
	}

	public final int getMoney() {
		return score;
	}

	public final void setMoney(int val) {
		score = val;
	}

	public final int getGold() {
		return penalty;
	}

	public final void setGold(int val) {
		penalty = val;
	}

	public final int getCarCount() {
		return count;
	}

	/**
	 * Only the counter changes; the arrays are not resized, so set the arrays to the same length.
	 */
	public final void setCarCount(int val) {
		count = val;
	}

	public final int getGamesWon() {
		return slowRuns;
	}

	public final void setGamesWon(int val) {
		slowRuns = val;
	}

	public final int getGamesPlayed() {
		return runs;
	}

	public final void setGamesPlayed(int val) {
		runs = val;
	}


	public final float getBest2KmTime() {
		return bestTimeMode2;
	}

	public final void setBest2KmTime(float val) {
		bestTimeMode2 = val;
	}

	public final float getBest1KmTime() {
		return bestTimeMode1;
	}

	public final void setBest1KmTime(float val) {
		bestTimeMode1 = val;
	}

	public final int getTotalDistance() {
		return typeSum;
	}

	public final void setTotalDistance(int val) {
		typeSum = val;
	}

	public final float getTotalTime() {
		return timeSum;
	}

	public final void setTotalTime(float val) {
		timeSum = val;
	}

	public final int getPerfectShifts() {
		return laneSum;
	}

	public final void setPerfectShifts(int val) {
		laneSum = val;
	}

	public final int getUpgradeCount() {
		return sortKey;
	}

	public final void setUpgradeCount(int val) {
		sortKey = val;
	}

	/**
	 * These getters return the stored arrays themselves, so writes into them change this record.
	 */
	public final int[] getCarIndexes() {
		return keys;
	}

	public final int[] getWeightLevels() {
		return missesA;
	}

	public final int[] getTractionLevels() {
		return missesB;
	}

	public final int[] getNitroLevels() {
		return missesC;
	}

	public final void setCarIndexes(int[] val) {
		keys = val;
	}

	public final void setWeightLevels(int[] val) {
		missesA = val;
	}

	public final void setTractionLevels(int[] val) {
		missesB = val;
	}

	public final void setNitroLevels(int[] val) {
		missesC = val;
	}

	public final int[] getEngineLevels() {
		return hitsA;
	}

	public final void setEngineLevels(int[] val) {
		hitsA = val;
	}

	public final int[] getTurboLevels() {
		return hitsB;
	}

	public final void setTurboLevels(int[] val) {
		hitsB = val;
	}

	public final int[] getIntakeLevels() {
		return hitsC;
	}

	public final void setIntakeLevels(int[] val) {
		hitsC = val;
	}

	/**
	 * Each level lookup returns -1 when the key is not owned.
	 */
	public final int getEngineLevel(int key) {
		for (int i = 0; i < count; i++) {
			if (keys[i] == key) {
				return hitsA[i];
			}
		}
		return -1;	
	}

	public final int getTurboLevel(int key) {
		for (int i = 0; i < count; i++) {
			if (keys[i] == key) {
				return hitsB[i];
			}
		}
		return -1;	
	}

	public final int getIntakeLevel(int key) {
		for (int i = 0; i < count; i++) {
			if (keys[i] == key) {
				return hitsC[i];
			}
		}
		return -1;	
	}

	public final int getWeightLevel(int key) {
		for (int i = 0; i < count; i++) {
			if (keys[i] == key) {
				return missesA[i];
			}
		}
		return -1;	
	}

	public final int getTractionLevel(int key) {
		for (int i = 0; i < count; i++) {
			if (keys[i] == key) {
				return missesB[i];
			}
		}
		return -1;	
	}

	public final int getNitroLevel(int key) {
		for (int i = 0; i < count; i++) {
			if (keys[i] == key) {
				return missesC[i];
			}
		}
		return -1;	
	}
	
	/**
	 * Returns 0 after raising the level by one, with no upper limit, or -1 when the key is not
	 * owned.
	 */
	public final int upgradeEngine(int key) {
		for (int i = 0; i < count; i++) {
			if (keys[i] == key) {
				hitsA[i]++;
				return 0;
			}
		}
		return -1;
	}
	
	public final int upgradeTurbo(int key) {
		for (int i = 0; i < count; i++) {
			if (keys[i] == key) {
				hitsB[i]++;
				return 0;
			}
		}
		return -1;
	}

	public final int upgradeIntake(int key) {
		for (int i = 0; i < count; i++) {
			if (keys[i] == key) {
				hitsC[i]++;
				return 0;
			}
		}
		return -1;
	}

	public final int upgradeWeight(int key) {
		for (int i = 0; i < count; i++) {
			if (keys[i] == key) {
				missesA[i]++;
				return 0;
			}
		}
		return -1;
	}

	public final int upgradeTraction(int key) {
		for (int i = 0; i < count; i++) {
			if (keys[i] == key) {
				missesB[i]++;
				return 0;
			}
		}
		return -1;
	}
	
	public final int upgradeNitro(int key) {
		for (int i = 0; i < count; i++) {
			if (keys[i] == key) {
				missesC[i]++;
				return 0;
			}
		}
		return -1;
	}
	
	/**
	 * Call once per finished race. A win needs the player's time strictly below the rival's. A
	 * best time of 0 counts as unset, so the first race of that length always records. Race
	 * lengths other than 1 or 2 still add to the totals but set no best time.
	 */
	public final void accumulate(CarState carState) {
		score += carState.totalScore;
		if (carState.lapTimes[0] < carState.lapTimes[1]) {
			slowRuns++;
		}
		runs++;
		if (carState.carType == 2) {
			if ((bestTimeMode2 == 0) || (carState.lapTimes[0] < bestTimeMode2)) {
				bestTimeMode2 = carState.lapTimes[0];
			}
		} else if (carState.carType == 1) {
			if ((bestTimeMode1 == 0) || (carState.lapTimes[0] < bestTimeMode1)) {
				bestTimeMode1 = carState.lapTimes[0];
			}
		}
		typeSum += carState.carType;
		timeSum += carState.lapTimes[0];
		laneSum += carState.bonusLevel;
	}

	@Override
	public final String toString() {
		// Twelve scalar fields in fixed order, with the 1 Km best time before the 2 Km best time.
		// The per-car arrays are not included.
		return new StringBuilder().append(level).append(",").append(score).append(",").append(penalty).append(",").append(count).append(",").append(slowRuns).append(",").append(runs).append(",").append(bestTimeMode1).append(",").append(bestTimeMode2).append(",").append(typeSum).append(",").append(timeSum).append(",").append(laneSum).append(",").append(sortKey).toString();
	}

}
