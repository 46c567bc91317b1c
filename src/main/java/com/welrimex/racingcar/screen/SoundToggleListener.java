/*
 * Toggles sound on the settings screen, keeping no flag of its own. The music image's current
 * drawable, compared by reference, is the state: musicOffDrawable turns sound on and switches both
 * images to their on drawables. Anything else turns it off and switches both to off. Vibrates
 * after either branch.
 */
package com.welrimex.racingcar.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SoundToggleListener extends ClickListener {
	final SettingsScreen screen;

	SoundToggleListener(SettingsScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (screen.musicImage.getDrawable() == screen.musicOffDrawable) {
			screen.game.setSoundEnabled(true);
			screen.soundImage.setDrawable(screen.onDrawable);
			screen.musicImage.setDrawable(screen.musicOnDrawable);
		} else {
			screen.game.setSoundEnabled(false);
			screen.soundImage.setDrawable(screen.offDrawable);
			screen.musicImage.setDrawable(screen.musicOffDrawable);
		}
		screen.game.vibrate();
	}
}
