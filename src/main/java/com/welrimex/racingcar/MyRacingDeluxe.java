package com.welrimex.racingcar;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.welrimex.racingcar.factory.AdManager;
import com.welrimex.racingcar.factory.PointsFetcher;

/**
 * The activity that starts the game. Its handler takes the screens' messages (ads, offer wall,
 * store page, coins, quit) on the UI thread.
 */
public final class MyRacingDeluxe extends AndroidApplication {

	RacingGame game;
	AdManager adManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		game = new RacingGame(this);
		initialize(game, false);
		handler = new GameHandler(this);
		adManager = AdManager.getInstance(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adManager.ResumeAd();
		new PointsFetcher(this).start();
	}

	@Override
	protected void onDestroy() {
		adManager.DestroyAd();
		super.onDestroy();
	}
}
