package com.ltad.unions;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the ltad ad SDK's interstitial ads: it logs what it would show. */
public final class JoyAd {

	static final String TAG = "JoyAd";

	public final void initAd(Activity activity) {
		Log.i(TAG, "initAd");
	}

	public final void showAd(String position) {
		Log.i(TAG, "showAd " + position);
	}

	public final void resumeAd(Activity activity) {
		Log.i(TAG, "resumeAd");
	}

	public final void destroyAd() {
		Log.i(TAG, "destroyAd");
	}
}
