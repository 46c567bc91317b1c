package com.welrimex.racingcar;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.welrimex.racingcar.car.CarState;
import com.welrimex.racingcar.car.RaceRecord;
import com.welrimex.racingcar.factory.CarFactory;
import com.welrimex.racingcar.factory.CoinScoreDisplay;
import com.welrimex.racingcar.factory.UserStorage;
import com.welrimex.racingcar.screen.LoadingScreen;

/**
 * The game: holds the player's record, the car factory, the assets, the screens and the sounds.
 * LoadingScreen builds the other screens once the assets are loaded.
 */
public final class RacingGame extends Game {

	public MyRacingDeluxe activity;
	public AssetManager manager;
	public CarFactory carFactory;
	public CoinScoreDisplay coinDisplay;
	public RaceRecord user;
	public CarState carState;

	public Screen loadingScreen;
	public Screen mainMenuScreen;
	public Screen levelSelectScreen;
	public Screen garageScreen;
	public Screen settingsScreen;
	public Screen statsScreen;
	public Screen gameScreen;
	public Screen endScreen;

	public boolean soundEnabled = true;
	public boolean vibrationEnabled = true;

	Music music;
	Sound engineSound;
	Sound countdownSound;
	Sound revSound;
	Sound nitroSound;
	Sound finishSound;

	public RacingGame(MyRacingDeluxe activity) {
		this.activity = activity;
		user = UserStorage.loadUser(activity);
		carFactory = new CarFactory();
	}

	@Override
	public void create() {
		manager = new AssetManager();
		music = Gdx.audio.newMusic(Gdx.files.internal("sounds/music.wav"));
		music.setLooping(true);
		engineSound = Gdx.audio.newSound(Gdx.files.internal("sounds/engine.wav"));
		countdownSound = Gdx.audio.newSound(Gdx.files.internal("sounds/countdown.wav"));
		revSound = Gdx.audio.newSound(Gdx.files.internal("sounds/rev.wav"));
		nitroSound = Gdx.audio.newSound(Gdx.files.internal("sounds/nitro.wav"));
		finishSound = Gdx.audio.newSound(Gdx.files.internal("sounds/finish.wav"));
		loadingScreen = new LoadingScreen(this);
		setScreen(loadingScreen);
	}

	/** A short buzz of the phone, unless vibration is switched off. */
	public void vibrate() {
		if (vibrationEnabled) {
			Gdx.input.vibrate(40);
		}
	}

	/** Switching sound off stops every sound at once; switching it on starts the music again. */
	public void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
		if (enabled) {
			controlBackgroundMusic(1);
		} else {
			music.stop();
			engineSound.stop();
			countdownSound.stop();
			revSound.stop();
			nitroSound.stop();
			finishSound.stop();
		}
	}

	public void setVibrationEnabled(boolean enabled) {
		vibrationEnabled = enabled;
	}

	/** 1 plays the looping music, 0 stops it. */
	public void controlBackgroundMusic(int state) {
		if (state == 1 && soundEnabled) {
			music.play();
		} else if (state == 0) {
			music.stop();
		}
	}

	/** 1 starts the engine loop, 2 resumes it after a pause, -1 stops it. */
	public void setEngineSound(int state) {
		if (state == -1) {
			engineSound.stop();
		} else if ((state == 1 || state == 2) && soundEnabled) {
			engineSound.loop();
		}
	}

	/** (1, true) plays the start countdown, (1, false) a rev, and -1 stops both. */
	public void setCountdownSound(int state, boolean countdown) {
		if (state == -1) {
			countdownSound.stop();
			revSound.stop();
		} else if (state == 1 && soundEnabled) {
			if (countdown) {
				countdownSound.play();
			} else {
				revSound.play();
			}
		}
	}

	/** 1 plays the finish sound. */
	public void playSound(int sound) {
		if (sound == 1 && soundEnabled) {
			finishSound.play();
		}
	}

	/** The nitro sound of a boost. */
	public void startShift() {
		if (soundEnabled) {
			nitroSound.play();
		}
	}

	/** -1 stops the nitro sound. */
	public void controlShiftSound(int state) {
		if (state == -1) {
			nitroSound.stop();
		}
	}
}
