/*
 * Draws a racing car from a body region and two spinning wheels. It also draws a short-lived
 * effect image and a random-frame trail animation to the left of the car. Game code drives it
 * through setters: setWheelSpeed sets the spin, the show methods start an effect, and setAnimating
 * starts the trail, which a FlagResetTask on the class's own Timer switches off. Position and
 * scale live in carX, carY and scale rather than the actor's fields, and draw and the size getters
 * read them.
 */
package com.welrimex.racingcar.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.welrimex.racingcar.car.CarData;

public final class CarImage extends Image {
	float effectX;
	float effectY;
	TextureRegion currentFrame;
	float carX = 0;
	float carY = 0;
	float rearWheelOffset;
	float frontWheelOffset;
	float wheelOffsetY;
	float scale;
	TextureRegion bodyRegion;
	TextureRegion wheelRegion;
	TextureRegion[] turnFrames;
	Timer timer;
	Task resetTask;
	/**
	 * Wheel angle in degrees; draw adds rotationSpeed once per call, so the spin rate follows the
	 * frame rate, not elapsed time.
	 */
	float rotation;
	float rotationSpeed;
	boolean downEffect;
	boolean upEffect;
	boolean rightEffect;
	boolean leftEffect;
	boolean animating;
	Animation runAnimation;
	float stateTime;

	public CarImage(TextureRegion carRegion, TextureRegion wheelRegion, Array<TextureRegion> runFrames, TextureRegion[] turnFrames, CarData carData) {
		this.rearWheelOffset = carData.getBackWheelOffset();
		this.frontWheelOffset = carData.getFrontWheelOffset();
		this.wheelOffsetY = carData.getWheelOffsetY();
		this.scale = 1;
		this.bodyRegion = carRegion;
		this.wheelRegion = wheelRegion;
		this.turnFrames = turnFrames;
		this.timer = new Timer();
		this.resetTask = new FlagResetTask(this);
		this.rotation = 0;
		this.rotationSpeed = 0;
		this.downEffect = false;
		this.upEffect = false;
		this.rightEffect = false;
		this.leftEffect = false;
		this.animating = false;
		this.runAnimation = new Animation(0.5f, runFrames);
		this.stateTime = 0;
		// LOOP_RANDOM makes getKeyFrame return a random one of runFrames for each 0.5 second step
		// instead of cycling in order.
		this.runAnimation.setPlayMode(Animation.LOOP_RANDOM);
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(bodyRegion, carX, carY, bodyRegion.getRegionWidth() * scale, bodyRegion.getRegionHeight() * scale);
		// Rear wheel is rotated about its own centre; the negated angle makes libGDX spin it
		// clockwise.
		batch.draw(wheelRegion, carX + rearWheelOffset * scale, carY + wheelOffsetY * scale, wheelRegion.getRegionWidth() * scale / 2, wheelRegion.getRegionHeight() * scale / 2, wheelRegion.getRegionWidth() * scale, wheelRegion.getRegionHeight() * scale, 1, 1, -rotation);
		// front wheel sits at the body's right edge, less the wheel width and the front offset. With
		// body 200, wheel 40, offset 10 and scale 1 it is at carX + 150
		batch.draw(wheelRegion, carX + bodyRegion.getRegionWidth() * scale - wheelRegion.getRegionWidth() * scale - frontWheelOffset * scale, carY + wheelOffsetY * scale, wheelRegion.getRegionWidth() * scale / 2, wheelRegion.getRegionHeight() * scale / 2, wheelRegion.getRegionWidth() * scale, wheelRegion.getRegionHeight() * scale, 1, 1, -rotation);
		this.rotation = this.rotation + this.rotationSpeed;

		// the active effect image rises until it passes y = 350
		if (upEffect) {
			// Checks run up, down, left, right, so one image is drawn per frame;
			// showVerticalEffect leaves side flags set and the vertical image wins. Effect images
			// ignore scale.
			batch.draw(turnFrames[0], effectX, effectY, turnFrames[0].getRegionWidth(), turnFrames[0].getRegionHeight());
			effectY += 1;
		} else if (downEffect) {
			batch.draw(turnFrames[1], effectX, effectY, turnFrames[1].getRegionWidth(), turnFrames[1].getRegionHeight());
			effectY += 1;
		} else if (leftEffect) {
			batch.draw(turnFrames[2], effectX, effectY, turnFrames[2].getRegionWidth(), turnFrames[2].getRegionHeight());
			effectY += 1;
		} else if (rightEffect) {
			batch.draw(turnFrames[3], effectX, effectY, turnFrames[3].getRegionWidth(), turnFrames[3].getRegionHeight());
			effectY += 1;
		}
		// effectY keeps its value after the flags clear, so this stays true until a show method
		// moves it back.
		if (effectY > 350) {
			downEffect = false;
			upEffect = false;
			rightEffect = false;
			leftEffect = false;
		}

		// animation drawn behind the car
		if (this.animating) {
			this.stateTime += Gdx.graphics.getDeltaTime();
			this.currentFrame = this.runAnimation.getKeyFrame(this.stateTime);
			// y uses the unscaled body height with integer division, so a 100-pixel body lifts the
			// frame 25 pixels.
			batch.draw(this.currentFrame, carX - this.currentFrame.getRegionWidth(), carY + bodyRegion.getRegionHeight() / 4, currentFrame.getRegionWidth(), currentFrame.getRegionHeight());
		}
	}

	/**
	 * Levels 0 to 4 give 0, 8, 15, 25 and 38 degrees per frame, so level 3 at 60 frames a second
	 * is 1500 degrees a second; other levels keep the current speed.
	 */
	public final void setWheelSpeed(int level) {
		switch (level) {
		case 0:
			this.rotationSpeed = 0;
			break;
		case 1:
			this.rotationSpeed = 8;
			break;
		case 2:
			this.rotationSpeed = 15;
			break;
		case 3:
			this.rotationSpeed = 25;
			break;
		case 4:
			this.rotationSpeed = 38;
			break;
		default:
			break;
		}
	}

	public final void setCarX(float x) {
		this.carX = x;
	}

	public final void showSideEffect(boolean faceLeft) {
		upEffect = false;
		downEffect = false;
		if (faceLeft) {
			rightEffect = false;
			leftEffect = true;
		} else {
			leftEffect = false;
			rightEffect = true;
		}
		// Body 200 by 100 at carX 50, carY 10 starts the effect at 100, 35.
		effectX = carX + bodyRegion.getRegionWidth() / 4;
		effectY = carY + bodyRegion.getRegionHeight() / 4;
	}

	public final void showVerticalEffect(boolean faceUp) {
		if (faceUp) {
			upEffect = true;
		} else {
			downEffect = true;
		}
		effectX = carX + bodyRegion.getRegionWidth() / 4;
		effectY = carY + bodyRegion.getRegionHeight() / 4;
	}

	public final void setAnimating(boolean animating) {
		this.animating = animating;
		// the animation switches itself off after three seconds
		if (animating) {
			// Cancelling first restarts the window from this call; a false argument clears the
			// flag but leaves a pending task scheduled.
			this.resetTask.cancel();
			this.timer.scheduleTask(this.resetTask, 3f);
		}
	}

	public final void stopAnimating() {
		if (this.resetTask.isScheduled()) {
			this.resetTask.cancel();
			this.animating = false;
		}
	}

	/**
	 * Keeps position, scale, wheel angle and effect coordinates.
	 */
	public final void reset() {
		rotationSpeed = 0;
		downEffect = false;
		upEffect = false;
		rightEffect = false;
		leftEffect = false;
		animating = false;
		stateTime = 0;
		if (resetTask.isScheduled()) {
			resetTask.cancel();
		}
	}

	@Override
	public final void setPosition(float x, float y) {
		// The actor's inherited position is not updated.
		this.carX = x;
		this.carY = y;
	}

	@Override
	public final float getX() {
		return carX;
	}

	@Override
	public final float getWidth() {
		return bodyRegion.getRegionWidth() * scale;
	}

	@Override
	public final float getPrefWidth() {
		return bodyRegion == null ? 200 : bodyRegion.getRegionWidth() * scale;
	}

	@Override
	public final float getHeight() {
		return bodyRegion.getRegionHeight() * scale;
	}

	@Override
	public final float getPrefHeight() {
		return bodyRegion == null ? 200 : bodyRegion.getRegionHeight() * scale;
	}

	@Override
	public final void setScale(float scale) {
		this.scale = scale;
	}
}
