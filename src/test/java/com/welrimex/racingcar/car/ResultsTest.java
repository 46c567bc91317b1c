/*
 * Plain JUnit checks of the results CarState stores, the payouts it computes, and RaceRecord's
 * totals and owned-car keys. finish fills a CarState in GameScreen.finishRace's order and sets
 * boosting only when the player beat the rival.
 */
package com.welrimex.racingcar.car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResultsTest {

	/** A race's results, stored in the order GameScreen.finishRace stores them. */
	static CarState finish(int round, int length, float playerTime, float rivalTime, int perfectShifts,
			int goodShifts) {
		CarState state = new CarState();
		state.setRound(round, null);
		state.setRaceLength(length);
		state.setPlayerTime(playerTime);
		state.setRivalTime(rivalTime);
		state.setFinishSpeed(182.7);
		state.setTime60(4.567f);
		state.setTime100(7.5f);
		state.setTimeQuarter(9.8765f);
		state.setTotalShifts(5);
		state.setPerfectShifts(perfectShifts);
		state.setBoosting(playerTime < rivalTime);
		state.setGoodShifts(goodShifts);
		return state;
	}

	@Test
	public void aWinPaysEveryBonusAndThePrize() {
		CarState win = finish(2, 1, 30.12345f, 31.5f, 3, 2);

		// Stored values are cut, not rounded: 30.12345 keeps three decimals as 30.123, 182.7
		// becomes 182, and 4.567 and 9.8765 keep two decimals as 4.56 and 9.87.
		assertEquals(30.123f, win.getPlayerTime(), 0f);
		assertEquals(182, win.getFinishSpeed());
		assertEquals(4.56f, win.getTime60(), 0f);
		assertEquals(7.5f, win.getTime100(), 0f);
		assertEquals(9.87f, win.getTimeQuarter(), 0f);
		assertEquals(200, win.getEntryBonus());
		assertEquals(150, win.getSprintBonus());
		assertEquals(150, win.getPerfectShiftBonus());
		assertEquals(60, win.getGoodShiftBonus());
		assertEquals(900, win.getWinPrize());
		// 1460 = 200 entry + 150 sprint + 150 perfect + 60 good + 900 prize for round 2.
		assertEquals(1460, win.getTotalIncome());
	}

	@Test
	public void aLossClearsThePrizeAndTheSprintBonus() {
		CarState loss = finish(2, 1, 32f, 31.5f, 3, 2);

		assertEquals(0, loss.getWinPrize());
		assertEquals(0, loss.getSprintBonus());
		// A player time above the rival's keeps only 200 + 150 + 60 = 410.
		assertEquals(200 + 150 + 60, loss.getTotalIncome());
	}

	@Test
	public void shortValuesStayAndNegativesTruncateTowardZero() {
		CarState state = new CarState();
		state.setPlayerTime(9.5f);
		state.setTime60(0.4f);
		state.setFinishSpeed(-2.5);

		assertEquals(9.5f, state.getPlayerTime(), 0f);
		assertEquals(0.4f, state.getTime60(), 0f);
		// -2.5 becomes -2, cut toward zero rather than down to -3.
		assertEquals(-2, state.getFinishSpeed());
	}

	@Test
	public void eachRaceAddsToTheTotalsTheStatsScreenShows() {
		RaceRecord record = new RaceRecord();
		record.accumulate(finish(1, 1, 30.5f, 31f, 2, 1));
		record.accumulate(finish(3, 2, 66f, 65.25f, 4, 0));
		record.accumulate(finish(1, 1, 29.75f, 31f, 1, 1));
		record.accumulate(finish(1, 1, 31.5f, 32f, 0, 0));

		// Each race's total income is added to the 70000 start, and three of the four player times
		// beat the rival. The best 1 km time is the least of 30.5, 29.75 and 31.5. Distance is 1 +
		// 2 + 1 + 1 = 5, and perfect shifts are 2 + 4 + 1 + 0 = 7.
		assertEquals(70000 + 1180 + 450 + 1130 + 1050, record.getMoney());
		assertEquals(3, record.getGamesWon());
		assertEquals(4, record.getGamesPlayed());
		assertEquals(29.75f, record.getBest1KmTime(), 0f);
		assertEquals(66f, record.getBest2KmTime(), 0f);
		assertEquals(5, record.getTotalDistance());
		assertEquals(7, record.getPerfectShifts());
	}

	@Test
	public void keysStaySortedAndTheSelectionFollowsItsCar() {
		RaceRecord record = new RaceRecord();
		record.insert(5);
		record.insert(1);
		// The engine level set on car 5 stays with car 5 when inserting 3 shifts the sorted keys.
		record.upgradeEngine(5);
		record.insert(3);
		assertArrayEquals(new int[] {1, 3, 5}, record.getCarIndexes());
		assertEquals(1, record.getIndex());
		assertEquals(1, record.getEngineLevel(5));

		record.select(5);
		// Selecting 9, which is not owned, leaves 5 selected; removing the selected car then moves
		// the selection to a remaining one.
		record.select(9);
		assertEquals(5, record.getCurrentCarIndex());
		record.remove(1);
		assertEquals(5, record.getCurrentCarIndex());
		record.remove(5);
		assertEquals(3, record.getCurrentCarIndex());

		record.remove(3);
		// With no cars left the keys are null rather than an empty array, and the index is -1.
		assertNull(record.getCarIndexes());
		assertEquals(-1, record.getIndex());
		assertEquals(0, record.getCarCount());
	}
}
