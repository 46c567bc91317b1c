/*
 * Handles the power button. A press starts the throttle, the dashboard countdown and the girl
 * animation and vibrates; a release only lets go of the throttle. super.touchDown must run so
 * ClickListener claims the press and touchUp arrives.
 */
package com.welrimex.racingcar.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class GameTouchListener extends ClickListener {
	final GameScreen screen;
	
	GameTouchListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		screen.playerCar.pressThrottle();
		screen.dashboard.startCountdown();
		screen.girlActor.startAnimation();
		screen.game.vibrate();
		return super.touchDown(event, x, y, pointer, button);
	}


	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		screen.playerCar.releaseThrottle();
		super.touchUp(event, x, y, pointer, button);
	}
}
