/*
 * Handles the reply to spending points. Both outcomes log an analytics event, and only success
 * posts a message carrying the spent amount to the activity's handler.
 */
package com.welrimex.racingcar.factory;

import android.os.Bundle;
import android.os.Message;

import com.google.analytics.tracking.android.EasyTracker;
import com.tapjoy.TapjoySpendPointsNotifier;

final class SpendPointsNotifier
		implements TapjoySpendPointsNotifier
{
	final PointsFetcher owner;

	SpendPointsNotifier(PointsFetcher pointsFetcher)
	{
		owner = pointsFetcher;
	}

	@Override
	public final void getSpendPointsResponseFailed(String error)
	{
		EasyTracker.getTracker().sendEvent("store", "free_coin", "fail_spend_107", 1L);
	}

	@Override
	public final void getSpendPointsResponse(String currencyName, int pointTotal)
	{
		EasyTracker.getTracker().sendEvent("store", "free_coin", "success_spend_107", 1L);
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("msg", 5);
		// Uses pendingPoints, the amount requested in PointsNotifier, rather than the pointTotal
		// passed to this method.
		bundle.putInt("amount", owner.pendingPoints);
		message.setData(bundle);
		owner.activity.handler.sendMessage(message);
	}
}
