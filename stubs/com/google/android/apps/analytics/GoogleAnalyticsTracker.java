/*
 * Stand-in for Google Analytics' tracker, a service that can't be had here. It holds only the
 * members that Colours calls and sends nothing: it logs what it is given under the tag "Analytics".
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final String TAG = "Analytics";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void start(String accountId, Context context) {
		Log.i(TAG, "start " + accountId);
	}

	public void trackPageView(String page) {
		Log.i(TAG, "page view " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, "event " + category + " " + action + " " + label + " " + value);
	}

	public boolean dispatch() {
		Log.i(TAG, "dispatch");
		return false; // nothing is sent
	}

	public void stop() {
		Log.i(TAG, "stop");
	}
}
