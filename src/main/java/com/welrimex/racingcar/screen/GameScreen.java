/*
 * Runs a race screen. The constructor builds the long-lived actors from three atlases: the road,
 * the progress bar, the girl animation, the power, nitro and two shift buttons, and the pause
 * panel. Each show() refills the stage with those actors, the two cars taken from game.carState
 * and a new dashboard. Race actors call back into the public methods, and the listeners in this
 * package read its package fields directly. finishRace stores results and moves to endScreen,
 * exitGame abandons the race, and both reset the reused actors; several steps post integer codes
 * to the Android activity's handler.
 */
package com.welrimex.racingcar.screen;

import android.os.Bundle;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.welrimex.racingcar.RacingGame;
import com.welrimex.racingcar.car.PlayerCar;
import com.welrimex.racingcar.car.RivalCar;
import com.welrimex.racingcar.factory.FontFactory;
import com.welrimex.racingcar.ui.BaseScreen;
import com.welrimex.racingcar.ui.ControlPanel;
import com.welrimex.racingcar.ui.GirlActor;
import com.welrimex.racingcar.ui.ProgressBarActor;
import com.welrimex.racingcar.ui.RaceActor;
import com.welrimex.racingcar.ui.RoadActor;

public final class GameScreen extends BaseScreen {
	public RacingGame game;
	BitmapFont font;
	Stage stage;
	/**
	 * gameAtlas supplies the race art, atlas the girl animation, and purchaseAtlas the pause
	 * panel.
	 */
	TextureAtlas gameAtlas, atlas, purchaseAtlas;
	RoadActor road;
	ProgressBarActor progressBar;
	public PlayerCar playerCar;
	public RivalCar opponentCar;
	RaceActor dashboard;
	GirlActor girlActor;
	ImageButton powerButton;
	TextureRegionDrawable nitroEmptyDrawable, nitroFullDrawable;
	Image nitroImage;
	ControlPanel pauseMenu;
	/**
	 * Set when BACK adds the pause panel. resumeFromPause and exitGame clear it, and keyDown
	 * checks it so the panel is never added twice.
	 */
	boolean paused;
	ImageButton panelInButton, panelReButton;

	public GameScreen(RacingGame game) {
		this.game = game;
		stage = new Stage(800f,480f,false);
		gameAtlas = game.manager.get("game.pack", TextureAtlas.class);
		atlas = game.manager.get("animations/girl_anima.pack", TextureAtlas.class);
		// All three atlases must already be loaded in game.manager, or get throws.
		purchaseAtlas = game.manager.get("purchase.pack", TextureAtlas.class);
		font = FontFactory.createColoredFont(Color.ORANGE);
		road = new RoadActor(gameAtlas);
		progressBar = new ProgressBarActor(gameAtlas);
		girlActor = new GirlActor(atlas,this);
		girlActor.setPosition(400f, 262f);
		final TextureRegionDrawable up = new TextureRegionDrawable(gameAtlas.findRegion("btn_power"));
		final TextureRegionDrawable down = new TextureRegionDrawable(gameAtlas.findRegion("btn_power_"));
		powerButton = new ImageButton(up, down);
		// Places the power button 50 units in from the right edge with its top at y=240, half of
		// the 480-unit height.
		powerButton.setPosition(800f - powerButton.getWidth() - 50f, 240f - powerButton.getHeight());
		powerButton.addListener(new GameTouchListener(this));
		nitroEmptyDrawable = new TextureRegionDrawable(gameAtlas.findRegion("nitro_empty"));
		nitroFullDrawable = new TextureRegionDrawable(gameAtlas.findRegion("nitro_full"));
		nitroImage = new Image(nitroEmptyDrawable);
		nitroImage.setPosition(20f, 40f);
		nitroImage.addListener(new NitroListener(this));
		pauseMenu = new ControlPanel(this,
				purchaseAtlas.findRegion("background"),
				purchaseAtlas.findRegion("pause_resume",-1),
				purchaseAtlas.findRegion("pause_resume",2),
				purchaseAtlas.findRegion("pause_restart",-1),
				purchaseAtlas.findRegion("pause_restart",2),
				purchaseAtlas.findRegion("pause_mainmenu",-1),
				purchaseAtlas.findRegion("pause_mainmenu",2));
		paused = false;
		AtlasRegion up1 = gameAtlas.findRegion("panel_in", 1);
		AtlasRegion down1 = gameAtlas.findRegion("panel_in", 2);
		panelInButton = new ImageButton(new TextureRegionDrawable(up1), new TextureRegionDrawable(down1));
		panelInButton.setPosition(600f, 0f);
		panelInButton.setDisabled(true);
		// Both shift buttons start disabled. setOrigin(0,0) makes any scaling or rotation pivot at
		// their bottom-left corner.
		panelInButton.setOrigin(0f, 0f);
		panelInButton.addListener(new PanelInListener(this));
		AtlasRegion up2 = gameAtlas.findRegion("panel_re", 1);
		AtlasRegion down2 = gameAtlas.findRegion("panel_re", 2);
		panelReButton = new ImageButton(new TextureRegionDrawable(up2), new TextureRegionDrawable(down2));
		panelReButton.setPosition(100f, 0f);
		panelReButton.setDisabled(true);
		panelReButton.setOrigin(0f, 0f);
		panelReButton.addListener(new PanelReListener(this));
	}

	@Override
	public void dispose() {
		// Disposes the stage and font and unloads game.pack and the girl animation atlas.
		stage.dispose();
		game.manager.unload("game.pack");
		game.manager.unload("animations/girl_anima.pack");
		font.dispose();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(1f,1f,1f,0f);
		stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
	}

	@Override
	public void show() {
		// Posts code 0 in a Bundle under key "msg". Handler.sendMessage queues it for the
		// handler's own thread, not the render thread.
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("msg", 0);
		msg.setData(data);
		game.activity.handler.sendMessage(msg);
		// clear() only detaches actors, so the constructor-built ones keep their state between
		// races. That is why finishRace and exitGame reset them.
		stage.clear();
		stage.addActor(road);
		stage.addActor(progressBar);
		playerCar = game.carState.getPlayerCar();
		// The cars come from carState and are re-scaled and re-placed on every show. Their x
		// is offset by the view's own width.
		playerCar.getView().setScale(0.8f);
		playerCar.getView().setPosition(450f - playerCar.getView().getWidth(), 190f);
		opponentCar = game.carState.getRivalCar();
		opponentCar.getView().setScale(0.7f);
		opponentCar.getView().setPosition(450f - opponentCar.getView().getWidth(), 315f);
		// The dashboard is rebuilt on every show, while the road, progress bar and girl are
		// reused.
		dashboard = new RaceActor(
				gameAtlas.findRegion("panel"),
				gameAtlas.findRegions("watch_"),
				gameAtlas.findRegion("panel_bar"),
				gameAtlas.findRegion("l_green"),
				gameAtlas.findRegion("l_blue"),
				gameAtlas.findRegion("l_red"),
				gameAtlas.findRegion("l_wheelSpin"),
				font,
				this);
		// Add order is draw order: the dashboard sits under the cars, the rival under the player,
		// and the buttons on top.
		stage.addActor(dashboard);
		stage.addActor(opponentCar.getView());
		stage.addActor(playerCar.getView());
		stage.addActor(powerButton);
		stage.addActor(girlActor);
		// The nitro button appears only when the player car's nitro is above 1; a value of exactly
		// 1 leaves it off.
		if (game.carState.getPlayerCar().getNitro() > 1)
			stage.addActor(nitroImage);
		stage.addActor(panelInButton);
		stage.addActor(panelReButton);
		// This screen sees keys before the stage, and catching BACK routes it to keyDown.
		InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchBackKey(true);
	}
	
	public void hidePowerButton() {
		powerButton.remove();
	}
	
	public void removeGirlActor() {
		girlActor.remove();
	}
	
	public void setRoadSpeed(float speed) {
		road.setX(speed);
	}
	
	/**
	 * Keeps the player car at x=50 or further right while preserving the gap. Example: bound1=30
	 * and bound2=80 put the player at 50 and the rival at 100. bound1=60 uses both bounds as
	 * given.
	 */
	public void setCarPositions(float bound1, float bound2) {
		if (bound1 < 50f) {
			playerCar.getView().setCarX(50f);
			opponentCar.getView().setCarX(50f + bound2 - bound1);
		} else {
			playerCar.getView().setCarX(bound1);
			opponentCar.getView().setCarX(bound2);
		}
	}
	
	public void updateProgress(double playerProgress, double rivalProgress) {
		progressBar.setProgress(playerProgress, rivalProgress);
	}
	
	public void showFinishLine(float finishLineX) {
		road.showFinishLine(finishLineX);
	}
	
	/**
	 * Stores the results of the finished race in carState, adds them to the user record,
	 * switches to the next screen and resets the race actors.
	 */
	public void finishRace(float result[], double maxSpeed, float time60, float time100, float timeQuarter,
			int shiftCount, int perfectShifts, int goodShifts, int phase) {
		// result[0] is the player's time and result[1] the rival's. EndScreen compares these to
		// pick the banner and highlight.
		game.carState.setPlayerTime(result[0]);
		game.carState.setRivalTime(result[1]);
		game.carState.setFinishSpeed(maxSpeed);
		game.carState.setTime60(time60);
		game.carState.setTime100(time100);
		game.carState.setTimeQuarter(timeQuarter);
		game.carState.setTotalShifts(shiftCount);
		game.carState.setPerfectShifts(perfectShifts);
		// Phase 2 means the player trailed and then finished first, which keeps the sprint bonus.
		if (phase == 2) game.carState.setBoosting(true);
		else game.carState.setBoosting(false);
		game.carState.setGoodShifts(goodShifts);
		// Results are saved through the user record before the screen switch. The race actors are reset
		// afterwards, so the next show() starts from a clean race.
		game.user.accumulate(game.carState);
		game.setScreen(game.endScreen);
		playerCar.getView().reset();
		opponentCar.getView().reset();
		progressBar.reset();
		road.reset();
		dashboard.reset();
		girlActor.reset();
		nitroImage.setDrawable(nitroEmptyDrawable);
		// After the switch, posts code 1 and then code 10 to the activity handler as two separate
		// messages.
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("msg", 1);
		msg.setData(data);
		game.activity.handler.sendMessage(msg);
		Message msg2 = new Message();
		Bundle data2 = new Bundle();
		data2.putInt("msg", 10);
		msg2.setData(data2);
		game.activity.handler.sendMessage(msg2);
	}

	/**
	 * Undoes each step of the pause in keyDown: removes the panel, clears the flag and unpauses
	 * the dashboard and both cars.
	 */
	public void resumeFromPause() {
		pauseMenu.remove();
		paused = false;
		dashboard.setPaused(false);
		playerCar.setPaused(false);
		opponentCar.setPaused(false);
	}

	/**
	 * Leaves a race early. Both cars get applyBrake(0.0) and the shared actors are reset. toMenu
	 * chooses mainMenuScreen over garageScreen.
	 */
	public void exitGame(boolean toMenu) {
		paused = false;
		playerCar.applyBrake(0.0);
		opponentCar.applyBrake(0.0);
		progressBar.reset();
		road.reset();
		dashboard.reset();
		girlActor.reset();
		nitroImage.setDrawable(nitroEmptyDrawable);
		// Sets shift sound to -1 and background music to 1 before the screen change. Code 1 is the
		// same code finishRace posts.
		game.controlShiftSound(-1);
		game.controlBackgroundMusic(1);
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("msg", 1);
		msg.setData(data);
		game.activity.handler.sendMessage(msg);
		if (toMenu) game.setScreen(game.mainMenuScreen);
		else game.setScreen(game.garageScreen);
	}
	
	@Override
    public boolean keyDown(int keyCode) {
		if (keyCode == Keys.BACK) {
			// The panel is added only when it has no parent and paused is false, so repeated BACK
			// presses do nothing until resume.
			if (!pauseMenu.hasParent() && !paused) {
				stage.addActor(pauseMenu);
				dashboard.setPaused(true);
				playerCar.setPaused(true);
				opponentCar.setPaused(true);
				// The girl is rewound only while still on stage, since removeGirlActor may already
				// have taken her off.
				if (girlActor.hasParent())
					girlActor.rewind();
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putInt("msg", 9);
				msg.setData(data);
				game.activity.handler.sendMessage(msg);
				paused = true;
			}
		}
        // Returning false leaves the key unhandled, so the stage also receives it.
        return false;
	}
}
