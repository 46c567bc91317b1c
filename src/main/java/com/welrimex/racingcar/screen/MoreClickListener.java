/*
 * Click handler for the blinking more button on the main menu.
 */
package com.welrimex.racingcar.screen;

import android.os.Bundle;
import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MoreClickListener extends ClickListener {

	final MainMenuScreen owner;

	MoreClickListener(MainMenuScreen owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Posts message code 8 under key msg to the activity's handler and neither switches screen
		// nor vibrates.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("msg", 8);
		msg.setData(bundle);
		owner.game.activity.handler.sendMessage(msg);
	}

}
