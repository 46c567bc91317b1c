/*
 * Handles the start button: opens level selection when the user has car indexes, otherwise shows
 * the no-car banner for 1.5 seconds.
 */
package com.welrimex.racingcar.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class StartClickListener extends ClickListener {

	final MainMenuScreen owner;

	StartClickListener(MainMenuScreen owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if (owner.game.user.getCarIndexes() == null) {
			// While the hide task is pending, further taps return early, so they neither re-add
			// the banner nor vibrate.
			if (!owner.hideTask.isScheduled()) {
				owner.stage.addActor(owner.noCarBanner);
				owner.timer.scheduleTask(owner.hideTask, 1.5f);
			} else
				return;
		} else {
			owner.game.setScreen(owner.game.levelSelectScreen);
		}
		owner.game.vibrate();
	}

}
