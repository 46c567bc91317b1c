/*
 * Click handler for the main menu's cars button; it reaches the game through the owning
 * MainMenuScreen.
 */
package com.welrimex.racingcar.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Switches to the screen held in game.garageScreen, then vibrates.
 */
final class CarsClickListener extends ClickListener {

	final MainMenuScreen owner;

	CarsClickListener(MainMenuScreen owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		// garageScreen is assigned in LoadingScreen.render before the menu is first shown.
		owner.game.setScreen(owner.game.garageScreen);
		owner.game.vibrate();
	}

}
