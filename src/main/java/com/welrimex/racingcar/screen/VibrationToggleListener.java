/*
 * Toggles vibration on the settings screen, using a reference comparison of vibraImage's current
 * drawable as the state. vibraOffDrawable enables vibration, and anything else disables it.
 * vibrate runs last, after the new setting has been stored.
 */
package com.welrimex.racingcar.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class VibrationToggleListener extends ClickListener {
	final SettingsScreen screen;
	
	VibrationToggleListener(SettingsScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		if(screen.vibraImage.getDrawable() == screen.vibraOffDrawable) {
			screen.game.setVibrationEnabled(true);
			screen.vibraImage.setDrawable(screen.vibraOnDrawable);
		} else {
			screen.game.setVibrationEnabled(false);
			screen.vibraImage.setDrawable(screen.vibraOffDrawable);
		}
		screen.game.vibrate();
	}
}
