/*
 * Robolectric checks of UserStorage. A saved RaceRecord must read back the same, compared by
 * toString and by each per-car level array. Loading with nothing saved must give a new player, and
 * car.xml must yield fifty car specs.
 */
package com.welrimex.racingcar.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.welrimex.racingcar.car.RaceRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserStorageTest {

	final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aSavedPlayerLoadsBackTheSame() {
		RaceRecord saved = new RaceRecord();
		saved.setLevel(2);
		saved.setMoney(1234);
		saved.setGold(5);
		saved.insert(7);
		saved.insert(4);
		saved.upgradeEngine(7);
		saved.upgradeEngine(7);
		saved.upgradeTurbo(7);
		saved.upgradeIntake(4);
		saved.upgradeWeight(7);
		saved.upgradeTraction(4);
		saved.upgradeNitro(7);
		// Selecting 7 after inserting 4 checks that the explicit selection survives the round
		// trip, not only the car list.
		saved.select(7);
		saved.setGamesWon(2);
		saved.setGamesPlayed(3);
		saved.setBest1KmTime(30.5f);
		saved.setBest2KmTime(61.25f);
		saved.setTotalDistance(4);
		saved.setTotalTime(120.5f);
		saved.setPerfectShifts(6);

		UserStorage.saveUser(saved, context);
		RaceRecord loaded = UserStorage.loadUser(context);

		assertEquals(saved.toString(), loaded.toString());
		assertEquals(7, loaded.getCurrentCarIndex());
		assertArrayEquals(saved.getCarIndexes(), loaded.getCarIndexes());
		assertArrayEquals(saved.getEngineLevels(), loaded.getEngineLevels());
		assertArrayEquals(saved.getTurboLevels(), loaded.getTurboLevels());
		assertArrayEquals(saved.getIntakeLevels(), loaded.getIntakeLevels());
		assertArrayEquals(saved.getWeightLevels(), loaded.getWeightLevels());
		assertArrayEquals(saved.getTractionLevels(), loaded.getTractionLevels());
		assertArrayEquals(saved.getNitroLevels(), loaded.getNitroLevels());
	}

	@Test
	public void withoutASaveANewPlayerHas70000Coins() {
		// Nothing is saved in this test, so loadUser builds a new player: 70000 coins, no cars and
		// null keys rather than an empty array.
		RaceRecord player = UserStorage.loadUser(context);

		assertEquals(70000, player.getMoney());
		assertEquals(0, player.getCarCount());
		assertNull(player.getCarIndexes());
	}

	@Test
	public void carXmlHoldsFiftyCars() {
		// Building a CarFactory fills the static carSpecs; its 50 entries match the indexes 0 to
		// 49 used by the factory tests.
		new CarFactory();

		assertEquals(50, CarFactory.carSpecs.size());
	}
}
