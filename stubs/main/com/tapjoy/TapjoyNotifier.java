package com.tapjoy;

/** Stand-in for the Tapjoy SDK: receives the point balance asked for with getTapPoints. */
public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
