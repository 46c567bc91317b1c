/*
 * Drives asset loading: the constructor queues eleven texture atlases, show() builds the progress
 * stage and records the start time, and each render call advances loading and updates the bar. In
 * the frame loading completes, render builds the car regions, coin display and all other screens,
 * reports the elapsed time and switches to the main menu. render relies on show() having created
 * the stage and bar.
 */
package com.welrimex.racingcar.screen;

import android.os.Bundle;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.google.analytics.tracking.android.EasyTracker;
import com.welrimex.racingcar.RacingGame;
import com.welrimex.racingcar.factory.CoinScoreDisplay;
import com.welrimex.racingcar.ui.LoadingActor;

/**
 * Screen that has a progress bar. All assets are loaded here; once loading
 * has finished the other screens are created and the main menu is shown.
 */
public final class LoadingScreen implements Screen {

	/**
	 * Holds the show() timestamp in milliseconds until loading ends, then the elapsed time.
	 */
	long startTime = 0;
	Stage stage = null;
	LoadingActor progressBar = null;
	RacingGame game = null;
	public LoadingScreen(RacingGame game) {
		this.game = game;
		// load only queues an asset; nothing is read until update() runs in render.
		game.manager.load("main_menu.pack", TextureAtlas.class);
		game.manager.load("exitWindow.pack", TextureAtlas.class);
		game.manager.load("rounds.pack", TextureAtlas.class);
		game.manager.load("mycars.pack", TextureAtlas.class);
		game.manager.load("setting.pack", TextureAtlas.class);
		game.manager.load("peoples.pack", TextureAtlas.class);
		game.manager.load("game.pack", TextureAtlas.class);
		game.manager.load("end.pack", TextureAtlas.class);
		game.manager.load("animations/girl_anima.pack", TextureAtlas.class);
		game.manager.load("animations/cars.pack", TextureAtlas.class);
		game.manager.load("purchase.pack", TextureAtlas.class);
	}

	@Override
	public void dispose() {
		progressBar.dispose();
		stage.dispose();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(1, 1, 1, 0);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

		// update() returns true once every queued asset is loaded, so this branch runs in that
		// frame; the later screens read these atlases from the manager, which is why they are
		// built only here.
		if (game.manager.update()) {
			progressBar.setProgress(game.manager.getProgress());
			game.carFactory.loadRegions(game.manager.get("game.pack",
					TextureAtlas.class),game.manager.get("animations/cars.pack",
					TextureAtlas.class) );
			// Set before the screens are built, since MainMenuScreen.show reads game.coinDisplay
			// to draw the coin table.
			game.coinDisplay = new CoinScoreDisplay(game.manager
					.get("exitWindow.pack", TextureAtlas.class));
			game.mainMenuScreen = new MainMenuScreen(game);
			game.levelSelectScreen = new LevelSelectScreen(game);
			game.garageScreen = new GarageScreen(game);
			game.settingsScreen = new SettingsScreen(game);
			game.statsScreen = new StatsScreen(game);
			game.gameScreen = new GameScreen(game);
			game.endScreen = new EndScreen(game);
			// Turns the start timestamp into elapsed milliseconds, e.g. shown at 1000 and done at
			// 4500 gives 3500.
			startTime = System.currentTimeMillis() - startTime;
			EasyTracker.getTracker().sendTiming("load_all_107", startTime, "load_all_107", "load_all_107");
			game.setScreen(game.mainMenuScreen);
			game.loadingScreen.dispose();
		} else {
			progressBar.setProgress(game.manager.getProgress());
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		startTime = System.currentTimeMillis();
		game.controlBackgroundMusic(1);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("msg", 11);
		msg.setData(bundle);
		game.activity.handler.sendMessage(msg);
		stage = new Stage(800, 480, false);
		progressBar = new LoadingActor();
		stage.addActor(progressBar);
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);
	}

}
