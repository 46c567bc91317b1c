/*
 * Handles touches on the nitro image. Only when activateNitro returns true does it call
 * startShift, show the full drawable and vibrate. Returning false means no touchUp follows.
 */
package com.welrimex.racingcar.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class NitroListener extends ClickListener {

	final GameScreen screen;
	
	NitroListener(GameScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (screen.playerCar.activateNitro()) {
			screen.game.startShift();
			screen.nitroImage.setDrawable(screen.nitroFullDrawable);
			screen.game.vibrate();
		}
		return false;
	}
}
