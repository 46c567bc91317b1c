package com.tapjoy;

/** Stand-in for the Tapjoy SDK: receives the outcome of spendTapPoints. */
public interface TapjoySpendPointsNotifier {
	void getSpendPointsResponse(String currencyName, int pointTotal);

	void getSpendPointsResponseFailed(String error);
}
