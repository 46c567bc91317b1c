package com.welrimex.racingcar.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Starts another race by switching from the result screen to garageScreen.
 */
final class ResultNextListener extends ClickListener {
	final EndScreen screen;
	
	ResultNextListener(EndScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.game.setScreen(screen.game.garageScreen);
		screen.game.vibrate();
	}
}
