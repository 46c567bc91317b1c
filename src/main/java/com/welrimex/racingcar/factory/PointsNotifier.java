/*
 * Receives the Tapjoy balance. A failure or a zero total clears pendingPoints, and any other total
 * is stored and then spent in full, with SpendPointsNotifier handling the reply.
 */
package com.welrimex.racingcar.factory;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;

final class PointsNotifier
		implements TapjoyNotifier
{
	final PointsFetcher owner;

	PointsNotifier(PointsFetcher pointsFetcher)
	{
		owner = pointsFetcher;
	}

	@Override
	public final void getUpdatePointsFailed(String error)
	{
		owner.pendingPoints = 0;
	}

	@Override
	public final void getUpdatePoints(String currencyName, int pointTotal)
	{
		if (pointTotal == 0)
		{
			owner.pendingPoints = 0;
		}
		else
		{
			owner.pendingPoints = pointTotal;
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(owner.pendingPoints, new SpendPointsNotifier(owner));
		}
	}
}
