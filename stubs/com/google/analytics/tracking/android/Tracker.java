/*
 * Stand-in for the Tracker of Google's Analytics SDK for Android, which no package registry
 * serves. It logs each view it is sent and sends nothing anywhere.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	public void sendView(String screenName) {
		Log.i("Tracker", "sendView: " + screenName);
	}
}
