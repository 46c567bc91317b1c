package com.welrimex.racingcar.screen;

import com.badlogic.gdx.utils.Timer.Task;

/**
 * Timer task that takes the no-car banner off its stage when it fires.
 */
final class HideFrameTask extends Task {

	final MainMenuScreen owner;

	HideFrameTask(MainMenuScreen owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.noCarBanner.remove();
	}

}
