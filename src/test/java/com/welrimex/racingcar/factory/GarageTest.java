/*
 * Robolectric checks of the car factory and shop against a new player's 70000 coins. They cover
 * car prices, a sold car's worth, upgrade costs, round rivals with their prizes, and whole-number
 * upgrade bonuses. Each test starts the game and loads the factory's regions through TestGame.
 */
package com.welrimex.racingcar.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welrimex.racingcar.RacingGame;
import com.welrimex.racingcar.TestGame;
import com.welrimex.racingcar.car.CarState;
import com.welrimex.racingcar.car.PlayerCar;
import com.welrimex.racingcar.car.RaceRecord;
import com.welrimex.racingcar.car.RivalCar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GarageTest {

	CarFactory factory;
	RaceRecord user;

	@Before
	public void start() {
		RacingGame game = TestGame.start();
		factory = TestGame.factory(game);
		user = game.user;
	}

	@Test
	public void aNewPlayerCanBuyTheFirstCarAndOwnsIt() {
		int price = factory.createCar(0).getPrice();
		assertEquals(20000, price);
		assertTrue(price <= user.getMoney());
		assertTrue(factory.createCar(49).getPrice() > user.getMoney());
		// Car 2 is affordable too, and has nitro: the NITRO button and a nitro upgrade above 0.
		assertTrue(factory.createCar(1).getPrice() <= user.getMoney());
		assertTrue(UpgradeCalculator.nitroBonus(false, 1, 1) > 0);

		user.insert(0);

		assertArrayEquals(new int[] {0}, user.getCarIndexes());
		assertEquals("Car 1", factory.evaluateCar(user).getName());
	}

	@Test
	public void aSoldCarIsWorthItsPriceAndItsUpgrades() {
		user.insert(0);
		user.upgradeEngine(0);
		user.upgradeEngine(0);
		user.upgradeWeight(0);

		PlayerCar car = factory.evaluateCarAt(user, 0);

		// Worth is the price plus each level bought: 3000 and 3500 for the two engine levels and
		// 2000 for the weight level. Those levels give +10 power and -36 weight.
		assertEquals(20000 + 3000 + 3500 + 2000, car.getPrice());
		assertEquals(180 + 10, car.getPower());
		assertEquals(900 - 36, car.getWeight());
		user.remove(0);
		assertNull(user.getCarIndexes());
	}

	@Test
	public void anUpgradeCostsItsNextLevelUntilLevelFive() {
		user.insert(0);
		// upgradeMessage leaves its cost in the static upgradeCost, so each read must come
		// straight after the call it belongs to; level 0 costs 3000 and level 1 costs 3500.
		ShopMessages.upgradeMessage(0, user.getEngineLevel(0), 0);
		assertEquals(3000, ShopMessages.upgradeCost);

		user.upgradeEngine(0);
		assertEquals(1, user.getEngineLevel(0));
		ShopMessages.upgradeMessage(0, user.getEngineLevel(0), 0);
		assertEquals(3500, ShopMessages.upgradeCost);

		// These are the costs of going from level 4 to 5 for the six items; at level 5 nothing
		// more is offered.
		int[] lastCosts = {5000, 6000, 3000, 5000, 4000, 3000};
		for (int item = 0; item < 6; item++) {
			ShopMessages.upgradeMessage(item, 4, 0);
			assertEquals(lastCosts[item], ShopMessages.upgradeCost);
			assertTrue(ShopMessages.upgradeMessage(item, 5, 0).endsWith(":5/5"));
			assertEquals(0, ShopMessages.upgradeCost);
		}
	}

	@Test
	public void aRoundsRivalComesFromItsGroupAndItsTuningHoldsThePrize() {
		int[][] groups = {{0, 12}, {7, 28}, {26, 39}, {37, 49}};
		int[] prizes = {800, 900, 1000, 1200};
		for (int round = 1; round <= 4; round++) {
			RivalCar rival = factory.createRandomCar(round);
			// Names read "Car N" for index N - 1, so the index is parsed from the fifth character
			// on; neighbouring round groups overlap at their ends.
			int index = Integer.parseInt(rival.getName().substring(4)) - 1;
			assertTrue(round + ": " + index, index >= groups[round - 1][0] && index <= groups[round - 1][1]);

			CarState state = new CarState();
			// setRound keeps the rival and sets the prize: 800, 900, 1000 and 1200 for rounds 1 to
			// 4.
			state.setRound(round, rival);
			assertSame(rival, state.getRivalCar());
			assertEquals(prizes[round - 1], state.getWinPrize());
		}
	}

	@Test
	public void upgradeBonusesDropTheFraction() {
		assertEquals(5, UpgradeCalculator.engineBonus(false, 0, 1));
		assertEquals(21, UpgradeCalculator.turboBonus(true, 0, 3));
		assertEquals(1, UpgradeCalculator.intakeBonus(true, 0, 1));
		assertEquals(10, UpgradeCalculator.nitroBonus(false, 12, 1));
		assertEquals(400, UpgradeCalculator.tractionBonus(false, 0, 1));
	}
}
