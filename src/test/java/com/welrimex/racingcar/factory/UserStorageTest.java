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
		saved.setScore(1234);
		saved.setPenalty(5);
		saved.insert(7);
		saved.insert(4);
		saved.recordHitA(7);
		saved.recordHitA(7);
		saved.recordHitB(7);
		saved.recordHitC(4);
		saved.recordMissA(7);
		saved.recordMissB(4);
		saved.recordMissC(7);
		saved.select(7);
		saved.setSlowRuns(2);
		saved.setRuns(3);
		saved.setBestTimeMode1(30.5f);
		saved.setBestTimeMode2(61.25f);
		saved.setTypeSum(4);
		saved.setTimeSum(120.5f);
		saved.setLaneSum(6);

		UserStorage.saveUser(saved, context);
		RaceRecord loaded = UserStorage.loadUser(context);

		assertEquals(saved.toString(), loaded.toString());
		assertEquals(7, loaded.getCurrentKey());
		assertArrayEquals(saved.getKeys(), loaded.getKeys());
		assertArrayEquals(saved.getHitsA(), loaded.getHitsA());
		assertArrayEquals(saved.getHitsB(), loaded.getHitsB());
		assertArrayEquals(saved.getHitsC(), loaded.getHitsC());
		assertArrayEquals(saved.getMissesA(), loaded.getMissesA());
		assertArrayEquals(saved.getMissesB(), loaded.getMissesB());
		assertArrayEquals(saved.getMissesC(), loaded.getMissesC());
	}

	@Test
	public void withoutASaveANewPlayerHas70000Coins() {
		RaceRecord player = UserStorage.loadUser(context);

		assertEquals(70000, player.getScore());
		assertEquals(0, player.getCount());
		assertNull(player.getKeys());
	}

	@Test
	public void carXmlHoldsFiftyCars() {
		new CarFactory();

		assertEquals(50, CarFactory.carSpecs.size());
	}
}
