/*
 * Passes a store-button click on to the Android activity: after ClickListener's own handling, it
 * sends the activity's handler a Message whose data Bundle holds the int 4 under the key "msg".
 */
package com.welrimex.racingcar.screen;

import android.os.Bundle;
import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class StoreClickListener extends ClickListener {
   final GarageScreen screen;

   StoreClickListener(GarageScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      Message message = new Message();
      Bundle bundle = new Bundle();
      bundle.putInt("msg", 4);
      message.setData(bundle);
      screen.game.activity.handler.sendMessage(message);
   }
}
