/*
 * Handles the second pulsing button on the result screen. Each click posts a Message whose Bundle
 * holds code 8 under key "msg" to the Android activity's handler, which decides the response.
 */
package com.welrimex.racingcar.screen;

import android.os.Bundle;
import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ResultMessageListener extends ClickListener {

	final EndScreen screen;
	
	ResultMessageListener(EndScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("msg", 8);
		msg.setData(data);
		screen.game.activity.handler.sendMessage(msg);
	}

}
