/*
 * Main menu: a stage of background, coin table, four navigation buttons with icons and two
 * blinking buttons, rebuilt on every show(). Clicks are handled by small listener classes that
 * reach back into this screen's game, stage, banner, timer and hide task, so these fields are
 * package-visible shared state. The constructor needs main_menu.pack already loaded; show() saves
 * the user and routes input to this screen first, then the stage.
 */
package com.welrimex.racingcar.screen;

import android.os.Bundle;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.welrimex.racingcar.RacingGame;
import com.welrimex.racingcar.factory.FontFactory;
import com.welrimex.racingcar.factory.ShopMessages;
import com.welrimex.racingcar.factory.UserStorage;
import com.welrimex.racingcar.ui.BaseScreen;
import com.welrimex.racingcar.ui.MessageBanner;

public final class MainMenuScreen extends BaseScreen {

	ImageButton startButton;
	ImageButton carsButton;
	ImageButton settingButton;
	ImageButton playerButton;
	Table scoreTable;
	Image backgroundImage;
	Image icon1;
	Image icon2;
	Image icon3;
	Image icon4;
	TextureAtlas atlas;
	/**
	 * Built in show() but only added to the stage by StartClickListener; HideFrameTask removes it.
	 */
	MessageBanner noCarBanner;
	RacingGame game;
	BitmapFont font;
	Stage stage;
	/**
	 * Timer and hideTask are made once and kept across shows; hideTask.isScheduled() tells
	 * StartClickListener whether the banner is already up.
	 */
	Timer timer;
	Task hideTask;

	public MainMenuScreen(RacingGame game) {
		this.game = game;
		stage = new Stage(800, 480, false);
		// get throws if the atlas is not loaded, so this must run after loading completes.
		atlas = game.manager.get("main_menu.pack",
				TextureAtlas.class);
		font = FontFactory.createScaledFont(0.7f);
		timer = new Timer();
		hideTask = new HideFrameTask(this);
	}

	@Override
	public void dispose() {
		font.dispose();
		// Releases the atlas that show() reads, so the menu cannot be rebuilt after dispose unless
		// it is loaded again.
		game.manager.unload("main_menu.pack");
		stage.dispose();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(1, 1, 1, 0);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		// Draws debug lines only for tables that have debug turned on.
		Table.drawDebug(stage);
	}

	/**
	 * Rebuilds every actor on each show. The coin table then reflects the user record at that moment,
	 * and the blink animations restart.
	 */
	@Override
	public void show() {
		noCarBanner = new MessageBanner(atlas.findRegion("upgrade_frame"),
				font);
		noCarBanner.setMessage(ShopMessages.noCarMessage);
		// Centres the banner on the 800 by 480 stage: a 300-wide banner gets x = 400 - 150 = 250.
		noCarBanner.setPosition(800 / 2f
				- noCarBanner.getPrefWidth() / 2f, 480
				/ 2f - noCarBanner.getPrefHeight() / 2f);
		// Replaces the stage from the constructor or the last show, which is disposed. The click
		// listeners read owner.stage, so they see this one.
		stage.dispose();
		stage = new Stage(800, 480, false);
		backgroundImage = new Image(new TextureRegionDrawable(
				atlas.findRegion("main_menu_bg")));
		stage.addActor(backgroundImage);
		// Money is read now, so the shown total is refreshed only when the menu is shown again.
		scoreTable = game.coinDisplay.createScoreTable(Integer.toString(game.user.getMoney()));
		scoreTable.setPosition(0, 425);
		stage.addActor(scoreTable);

		Button moreButton = new Button(new TextureRegionDrawable(
				atlas.findRegion("more_up")), new TextureRegionDrawable(
				atlas.findRegion("more_down")));
		moreButton
				.setPosition(800 - moreButton.getWidth(), 260);
		// Both branches end at one second, the fade-out over 1 s and the fade-in from 0.7 s to 1
		// s, so each cycle lasts one second and then repeats.
		moreButton.addAction(Actions.forever(Actions.parallel(Actions.fadeOut(1),
				Actions.delay(0.7f, Actions.fadeIn(0.3f)))));
		stage.addActor(moreButton);
		moreButton.addListener(new MoreClickListener(this));

		Button rateButton = new Button(new TextureRegionDrawable(
				atlas.findRegion("rate_up")), new TextureRegionDrawable(
				atlas.findRegion("rate_down")));
		rateButton.setPosition(800 - rateButton.getWidth(),
				140);
		rateButton.addAction(Actions.forever(Actions.parallel(Actions.fadeOut(1),
				Actions.delay(0.7f, Actions.fadeIn(0.3f)))));
		stage.addActor(rateButton);
		rateButton.addListener(new RateClickListener(this));

		startButton = new ImageButton(new TextureRegionDrawable(
				atlas.findRegion("start_up")), new TextureRegionDrawable(
				atlas.findRegion("start_down")));
		// The x positions step left by about 17 per row as y falls by 90, giving a slanted column
		// of buttons.
		startButton.setPosition(85, 332);
		startButton.addListener(new StartClickListener(this));
		carsButton = new ImageButton(new TextureRegionDrawable(
				atlas.findRegion("cars_up")), new TextureRegionDrawable(
				atlas.findRegion("cars_down")));
		carsButton.setPosition(68, 242);
		carsButton.addListener(new CarsClickListener(this));
		settingButton = new ImageButton(new TextureRegionDrawable(
				atlas.findRegion("set_up")), new TextureRegionDrawable(
				atlas.findRegion("set_down")));
		settingButton.setPosition(50, 152);
		settingButton.addListener(new SettingClickListener(this));
		playerButton = new ImageButton(new TextureRegionDrawable(
				atlas.findRegion("player_up")), new TextureRegionDrawable(
				atlas.findRegion("player_down")));
		playerButton.setPosition(33, 62);
		playerButton.addListener(new PlayerClickListener(this));
		stage.addActor(startButton);
		stage.addActor(carsButton);
		stage.addActor(settingButton);
		stage.addActor(playerButton);

		// Icon centres sit at 378, 360, 342 and 324, 18 apart, following the buttons' slant; a
		// 40-wide icon1 lands at x = 358.
		icon1 = new Image(atlas.findRegion("icon", 0));
		icon1.setPosition(396 - 18 - icon1.getWidth() / 2, startButton.getY()
				+ 11);
		icon2 = new Image(atlas.findRegion("icon", 1));
		icon2.setPosition(378 - 18 - icon2.getWidth() / 2, carsButton.getY() + 15);
		icon3 = new Image(atlas.findRegion("icon", 2));
		icon3.setPosition(360 - 18 - icon3.getWidth() / 2,
				settingButton.getY() + 15);
		icon4 = new Image(atlas.findRegion("icon", 3));
		icon4.setPosition(342 - 18 - icon4.getWidth() / 2,
				playerButton.getY() + 15);
		stage.addActor(icon1);
		stage.addActor(icon2);
		stage.addActor(icon3);
		stage.addActor(icon4);

		// The user is saved every time the menu is shown, including on return from other
		// screens.
		UserStorage.saveUser(game.user,game.activity);

		// This screen comes first, and keyDown returns false, so keys still reach the stage after
		// the back check.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(this);
		multiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(multiplexer);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public boolean keyDown(int keycode) {
		// The back key only posts message code 2 under key msg to the activity's handler; the menu
		// stays on screen.
		if (keycode == Keys.BACK) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("msg", 2);
			msg.setData(bundle);
			game.activity.handler.sendMessage(msg);
		}
		return false;
	}

}
