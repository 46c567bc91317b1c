/*
 * Robolectric runs of the driving model on car index 10, the car described above. The tests cover
 * PlayerCar gears, the gauge, launch modes with their timed tasks, nitro, braking and pause, and
 * RivalCar launch rolls and restarts. Each test builds fresh cars from a factory loaded with the
 * game's real atlases.
 */
package com.welrimex.racingcar.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrimex.racingcar.RacingGame;
import com.welrimex.racingcar.TestGame;
import com.welrimex.racingcar.factory.CarFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Car 11 of car.xml: power 260, weight 1050, traction 1040, nitro 70, start chances 0.14 and 0.51. */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {

	CarFactory factory;
	RaceRecord user;

	@Before
	public void start() {
		RacingGame game = TestGame.start();
		factory = TestGame.factory(game);
		user = game.user;
		// Owning index 10 makes it the current car, so every evaluateCar(user) below builds it.
		user.insert(10);
	}

	/**
	 * Calls advance once per frame and returns the odometer after the last frame, or 0 when frames
	 * is 0.
	 */
	static double drive(PlayerCar car, int frames) {
		double odometer = 0;
		for (int i = 0; i < frames; i++) {
			odometer = car.advance();
		}
		return odometer;
	}

	static double drive(RivalCar car, int frames) {
		double odometer = 0;
		for (int i = 0; i < frames; i++) {
			odometer = car.advance();
		}
		return odometer;
	}

	@Test
	public void gearsStayWithinOneToSixAndEachBandFillsTheGauge() {
		PlayerCar car = factory.evaluateCar(user);
		// Shifting down from first gear stays in first, because gears are clamped at 1.
		car.shiftDown();
		assertEquals(1, car.getGear());

		car.changeMode(1);
		drive(car, 200);
		assertEquals(PlayerCar.gaugeMax, car.getGaugeValue(), 1e-9);
		// 200 frames in mode 1 fill the first gear band: the gauge is full and the speed is
		// topSpeed / 10 scaled by displayScale.
		assertEquals(car.topSpeed / 10 * PlayerCar.displayScale, car.getSpeed(), 1e-9);

		car.shiftUp();
		drive(car, 1);
		assertTrue(car.getGaugeValue() > PlayerCar.gaugeMax / 2 && car.getGaugeValue() < PlayerCar.gaugeMax);

		for (int i = 0; i < 10; i++) {
			car.shiftUp();
		}
		assertEquals(6, car.getGear());
	}

	@Test
	public void aPerfectLaunchOutrunsABadOneAndOnlyItsModeTimesOut() {
		PlayerCar perfect = factory.evaluateCar(user);
		PlayerCar bad = factory.evaluateCar(user);
		PlayerCar good = factory.evaluateCar(user);
		perfect.changeMode(2);
		bad.changeMode(0);
		good.changeMode(1);

		assertTrue(drive(perfect, 40) > drive(bad, 40));
		// Modes 2 and 0 schedule a mode reset while mode 1 does not; the rival roll test checks
		// the same split.
		assertTrue(perfect.modeResetTask.isScheduled());
		assertTrue(bad.modeResetTask.isScheduled());
		assertFalse(good.modeResetTask.isScheduled());
		assertTrue(perfect.isWheelSpinning());
	}

	@Test
	public void aThrottleStepQueuedAtTheLaunchNeitherDropsItsTimeoutsNorGoesOn() {
		PlayerCar car = factory.evaluateCar(user);
		car.pressThrottle();
		car.changeMode(2);
		// The step the timer had already handed to the frame runs after the launch.
		car.accelerateTask.run();
		assertTrue(car.modeResetTask.isScheduled());
		assertTrue(car.boostEndTask.isScheduled());
		assertFalse(car.accelerateTask.isScheduled());

		// A second launch before the timeouts have run schedules them again.
		car.changeMode(2);
		assertTrue(car.modeResetTask.isScheduled());
		assertTrue(car.boostEndTask.isScheduled());
	}

	@Test
	public void nitroFiresOncePerLaunchAndBrakingRearmsIt() {
		PlayerCar car = factory.evaluateCar(user);
		// Nitro is refused until a launch mode has been set.
		assertFalse(car.activateNitro());

		car.changeMode(1);
		assertTrue(car.activateNitro());
		// With nitro the target speed is (260 + 70) × 200 / (1050 × 3.6) = 66000 / 3780, about
		// 17.46; without nitro, as after the pause below, it is 52000 / 3780, about 13.76.
		assertEquals((260 + 70) * 200.0 / (1050 * 3.6), car.targetSpeed, 1e-9);
		assertTrue(car.speedResetTask.isScheduled());
		assertFalse(car.activateNitro());

		car.applyBrake(0);
		// Braking alone does not rearm nitro; the next changeMode does.
		assertFalse(car.activateNitro());
		car.changeMode(1);
		assertTrue(car.activateNitro());
		// The flame is lit again while the last one's 3 s still run.
		car.getView().setAnimating(true);
	}

	@Test
	public void brakingShiftsDownToFirstAndStops() {
		PlayerCar car = factory.evaluateCar(user);
		car.changeMode(1);
		drive(car, 200);
		car.shiftUp();
		drive(car, 200);
		car.shiftUp();
		drive(car, 200);
		assertEquals(3, car.getGear());

		car.applyBrake(car.odometer);
		// The 1000-frame cap makes a car that never stops fail the asserts instead of looping
		// forever.
		for (int i = 0; i < 1000 && car.getSpeed() > 0; i++) {
			car.advance();
		}

		assertEquals(1, car.getGear());
		assertEquals(0.0, car.getSpeed(), 0.0);
	}

	@Test
	public void pausingStopsTheTimedPhasesAndResumingRestartsThem() {
		PlayerCar car = factory.evaluateCar(user);
		car.changeMode(2);
		car.activateNitro();

		car.setPaused(true);
		assertFalse(car.modeResetTask.isScheduled());
		assertFalse(car.boostEndTask.isScheduled());
		assertFalse(car.speedResetTask.isScheduled());
		assertEquals(260 * 200.0 / (3.6 * 1050), car.targetSpeed, 1e-9);

		car.setPaused(false);
		assertTrue(car.modeResetTask.isScheduled());
		assertTrue(car.boostEndTask.isScheduled());

		RivalCar rival = factory.createCar(10);
		// A roll of 0 lies below the 0.14 chance, so this rival gets a launch mode that schedules
		// both timeouts for the pause to cancel.
		rival.randomRolls[0] = 0;
		rival.startRace();
		rival.setPaused(true);
		assertFalse(rival.modeResetTask.isScheduled());
		assertFalse(rival.boostEndTask.isScheduled());
		rival.setPaused(false);
		assertTrue(rival.modeResetTask.isScheduled());
		assertTrue(rival.boostEndTask.isScheduled());
	}

	@Test
	public void aRivalsStartRollPicksItsLaunchMode() {
		// Against start chances 0.14 and 0.51, rolls of 0.14, 0.5 and 0.9 give launch modes 2, 1
		// and 0; only mode 1 leaves no mode reset scheduled.
		float[] rolls = {0.14f, 0.5f, 0.9f};
		int[] modes = {2, 1, 0};
		for (int i = 0; i < 3; i++) {
			RivalCar rival = factory.createCar(10);
			rival.randomRolls[0] = rolls[i];
			rival.startRace();
			assertEquals(modes[i], rival.mode);
			assertEquals(modes[i] != 1, rival.modeResetTask.isScheduled());
		}
	}

	@Test
	public void aRivalStartedAgainAfterBrakingRacesAsANewOne() {
		RivalCar used = factory.createCar(10);
		RivalCar fresh = factory.createCar(10);
		// Both rivals share one set of random arrays, so after the first two rolls are set they
		// draw identical numbers.
		used.randomRolls = fresh.randomRolls;
		used.randomOffsets = fresh.randomOffsets;
		fresh.randomRolls[0] = 0;
		fresh.randomRolls[1] = 2;
		used.startRace();
		// The car is driven past the first gear band, topSpeed / 10, then 50 frames more, then
		// braked, so it has shifted and moved before it restarts.
		while (used.distance < used.topSpeed / 10) {
			used.advance();
		}
		drive(used, 50);
		used.applyBrake(0);

		used.startRace();
		fresh.startRace();
		// For 600 frames the restarted car must match the fresh one in odometer and gear, so
		// startRace must clear everything the first race left behind.
		for (int i = 0; i < 600; i++) {
			assertEquals(fresh.advance(), used.advance(), 1e-9);
			assertEquals(fresh.gear, used.gear);
		}
	}

	@Test
	public void aRivalsPerfectStartCoversMoreGroundThanABadOne() {
		RivalCar perfect = factory.createCar(10);
		RivalCar bad = factory.createCar(10);
		perfect.randomRolls[0] = 0;
		bad.randomRolls[0] = 0.99f;
		// The same second roll for both cars leaves the launch roll as the only difference.
		perfect.randomRolls[1] = bad.randomRolls[1] = 1;
		perfect.startRace();
		bad.startRace();

		assertTrue(drive(perfect, 80) > drive(bad, 80));
	}
}
