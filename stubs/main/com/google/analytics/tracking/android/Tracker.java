package com.google.analytics.tracking.android;

import android.util.Log;

/** Stand-in for the analytics SDK's tracker: it logs each event and timing instead of sending it. */
public final class Tracker {

	static final String TAG = "Tracker";

	public final void sendEvent(String category, String action, String label, Long value) {
		Log.i(TAG, "event " + category + "/" + action + "/" + label + "=" + value);
	}

	public final void sendTiming(String category, long intervalMillis, String name, String label) {
		Log.i(TAG, "timing " + category + "/" + name + "/" + label + "=" + intervalMillis + "ms");
	}
}
