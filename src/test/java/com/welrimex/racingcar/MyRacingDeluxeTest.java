/*
 * Robolectric checks of the activity. Each test starts a new activity through TestGame and sends
 * it the same handler messages the screens send. Results are read from the started intent, the
 * shadow vibrator, the saved player and the ad libraries' log lines. send and count are the shared
 * helpers.
 */
package com.welrimex.racingcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

import com.ltad.unions.JoyBannerAdPosition;
import com.tapjoy.TapjoyConnect;
import com.welrimex.racingcar.car.RaceRecord;
import com.welrimex.racingcar.factory.UserStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyRacingDeluxeTest {

	/** Sends a message the way the screens do, then lets the UI thread handle it. */
	static void send(MyRacingDeluxe activity, int kind) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("msg", kind);
		message.setData(bundle);
		activity.handler.sendMessage(message);
		// sendMessage only queues the message; idling the main looper runs GameHandler before the
		// caller asserts, otherwise nothing would have happened yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static long count(String tag, String text) {
		// Ad calls are observed through their log lines, counted by exact text under one tag.
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(text)).count();
	}

	@Test
	public void startsWithItsHandlerAndTheSavedPlayer() {
		RaceRecord saved = new RaceRecord();
		saved.setMoney(1234);
		saved.insert(3);
		// Saved before the activity starts, because RacingGame's constructor loads the player only
		// once.
		UserStorage.saveUser(saved, RuntimeEnvironment.getApplication());

		MyRacingDeluxe activity = TestGame.startActivity();

		assertTrue(activity.handler instanceof GameHandler);
		assertEquals(1234, activity.game.user.getMoney());
		assertEquals(3, activity.game.user.getCurrentCarIndex());
	}

	@Test
	public void rateOpensTheStorePageAndBackOnTheMenuQuits() {
		MyRacingDeluxe activity = TestGame.startActivity();

		send(activity, 12);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
		assertFalse(activity.isFinishing());

		send(activity, 2);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void vibrationSettingSilencesTheVibrator() {
		RacingGame game = TestGame.start();
		Vibrator vibrator = (Vibrator) game.activity.getSystemService(Context.VIBRATOR_SERVICE);

		game.setVibrationEnabled(false);
		game.vibrate();
		assertFalse(shadowOf(vibrator).isVibrating());

		game.setVibrationEnabled(true);
		game.vibrate();
		assertTrue(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void freePointsBecomeSavedCoins() throws InterruptedException {
		TapjoyConnect.getTapjoyConnectInstance().setTapPoints(500);

		RacingGame game = TestGame.start();
		// A fresh player starts with 70000, so the loop polls up to 500 times, 10 ms apart, idling
		// the looper each pass, until the fetch started in onResume has credited the points; 70000
		// + 500 gives 70500 both in memory and in storage.
		for (int i = 0; i < 500 && game.user.getMoney() == 70000; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(70500, game.user.getMoney());
		assertEquals(70500, UserStorage.loadUser(game.activity).getMoney());
	}

	@Test
	public void bannerIsMadeOnceAgainAfterMovingAndNothingAfterDestroy() {
		MyRacingDeluxe activity = TestGame.startActivity();

		send(activity, 11);
		send(activity, 0);
		send(activity, 1);
		// Codes 11, 0 and 1 show, close and show the top-centre banner, which logs one init, two
		// shows and one close.
		assertEquals(1, count("JoyBannerAd", "initBannerAd POS_CENTER_TOP"));
		assertEquals(2, count("JoyBannerAd", "showBannerAd"));
		assertEquals(1, count("JoyBannerAd", "closeBannerAd"));

		// A new position logs a fresh banner init for that position.
		activity.adManager.showBannerAt(JoyBannerAdPosition.POS_LEFT_TOP);
		assertEquals(1, count("JoyBannerAd", "initBannerAd POS_LEFT_TOP"));

		send(activity, 10);
		assertEquals(1, count("JoyAd", "showAd result"));

		// After DestroyAd the counts stay where they were, so neither closing the banner nor
		// showing an ad logs again.
		activity.adManager.DestroyAd();
		activity.adManager.CloseBannerAd();
		activity.adManager.showAd("result");
		assertEquals(1, count("JoyBannerAd", "closeBannerAd"));
		assertEquals(1, count("JoyAd", "showAd result"));
	}
}
