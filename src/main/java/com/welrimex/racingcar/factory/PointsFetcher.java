package com.welrimex.racingcar.factory;

import com.tapjoy.TapjoyConnect;
import com.welrimex.racingcar.MyRacingDeluxe;

/**
 * Background thread that asks Tapjoy for the current point balance.
 */
public final class PointsFetcher extends Thread
{
	MyRacingDeluxe game;
	int pendingPoints;

	public PointsFetcher(MyRacingDeluxe game)
	{
		this.game = game;
	}

	@Override
	public final void run()
	{
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new PointsNotifier(this));
	}
}
