/*
 * Stand-in for the EasyTracker of Google's Analytics SDK for Android, which no package registry
 * serves. It holds the one Tracker that the app's screens report to.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class EasyTracker {
	private static EasyTracker instance;
	private static final Tracker tracker = new Tracker();

	public static EasyTracker getInstance() {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	// The library reads its settings through the context; the stand-in has none to read.
	public void setContext(Context context) {
	}

	public static Tracker getTracker() {
		return tracker;
	}
}
