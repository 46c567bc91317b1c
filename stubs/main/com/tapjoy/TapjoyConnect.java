package com.tapjoy;

import android.util.Log;

/**
 * Stand-in for the Tapjoy points and offer-wall service, which this project cannot reach. It keeps
 * the player's balance in memory: the balance starts at 0, only a test's own call to setTapPoints
 * changes it besides spending, and spending more than the balance fails.
 */
public final class TapjoyConnect {

	static final String CURRENCY = "points";

	static TapjoyConnect instance;

	int balance = 0;

	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		if (instance == null) {
			instance = new TapjoyConnect();
		}
		return instance;
	}

	public final synchronized void setTapPoints(int points) {
		balance = points;
	}

	public final synchronized void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY, balance);
	}

	public final synchronized void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > balance) {
			notifier.getSpendPointsResponseFailed("cannot spend " + amount + " of " + balance);
			return;
		}
		balance -= amount;
		notifier.getSpendPointsResponse(CURRENCY, balance);
	}

	/** The offer wall is the service's own page; the stand-in only logs that it would open it. */
	public final void showOffers() {
		Log.i("TapjoyConnect", "showOffers");
	}
}
