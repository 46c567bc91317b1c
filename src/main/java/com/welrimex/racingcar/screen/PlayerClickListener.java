/*
 * Click handler for the main menu's player button; it reaches the game through the owning
 * MainMenuScreen.
 */
package com.welrimex.racingcar.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Switches to the screen held in game.statsScreen, then vibrates.
 */
final class PlayerClickListener extends ClickListener {

	final MainMenuScreen owner;

	PlayerClickListener(MainMenuScreen owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		// statsScreen is assigned in LoadingScreen.render before the menu is shown.
		owner.game.setScreen(owner.game.statsScreen);
		owner.game.vibrate();
	}

}
