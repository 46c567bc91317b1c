package com.google.analytics.tracking.android;

/** Stand-in for the analytics SDK: hands out the one logging Tracker. */
public final class EasyTracker {

	static final Tracker tracker = new Tracker();

	public static Tracker getTracker() {
		return tracker;
	}
}
