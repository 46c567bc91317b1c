/*
 * Asks Tapjoy for the user's point balance on its own thread; the callbacks write the result into
 * pendingPoints.
 */
package com.welrimex.racingcar.factory;

import com.tapjoy.TapjoyConnect;
import com.welrimex.racingcar.MyRacingDeluxe;

public final class PointsFetcher extends Thread
{
	MyRacingDeluxe activity;
	int pendingPoints;

	public PointsFetcher(MyRacingDeluxe activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new PointsNotifier(this));
	}
}
