package com.ltad.unions;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the ltad ad SDK's banner ads: it logs what it would show. */
public final class JoyBannerAd {

	static final String TAG = "JoyBannerAd";

	public final void initBannerAd(Activity activity, JoyBannerAdPosition position) {
		Log.i(TAG, "initBannerAd " + position);
	}

	public final void showBannerAd() {
		Log.i(TAG, "showBannerAd");
	}

	public final void closeBannerAd() {
		Log.i(TAG, "closeBannerAd");
	}

	public final void destroyBannerAd() {
		Log.i(TAG, "destroyBannerAd");
	}
}
