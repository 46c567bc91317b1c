/*
 * Reads the int under "msg" from each message's data bundle and performs one activity-side action:
 * closing or showing the top-centre banner, finishing the activity, opening the offer wall,
 * crediting coins, showing a named ad or opening the store page. Codes without a case, such as 3,
 * 6 or 7, fall through the switch and are dropped.
 */
package com.welrimex.racingcar;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.ltad.unions.JoyBannerAdPosition;
import com.tapjoy.TapjoyConnect;
import com.welrimex.racingcar.factory.UserStorage;

/** GameHandler carries out the screens' messages (bundle int "msg") for MyRacingDeluxe on the UI thread. */
final class GameHandler extends Handler {
	final MyRacingDeluxe activity;

	GameHandler(MyRacingDeluxe activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.getData().getInt("msg")) {
		case 0:
			activity.adManager.CloseBannerAd();
			break;
		case 1:
		case 11:
			activity.adManager.showBannerAt(JoyBannerAdPosition.POS_CENTER_TOP);
			break;
		case 2:
			activity.finish();
			break;
		case 4:
			TapjoyConnect.getTapjoyConnectInstance().showOffers();
			break;
		case 5:
			RacingGame game = activity.game;
			// The "amount" is added to the current money and saved at once, so the coins survive
			// even if the app is killed before any later save; for example 70000 plus 500 is
			// stored as 70500.
			game.user.setMoney(game.user.getMoney() + msg.getData().getInt("amount"));
			UserStorage.saveUser(game.user, activity);
			break;
		case 8:
			activity.adManager.showAd("more");
			break;
		case 9:
			activity.adManager.showAd("pause");
			break;
		case 10:
			activity.adManager.showAd("result");
			break;
		case 12:
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + activity.getPackageName())));
			break;
		}
	}
}
