/*
 * Stand-in for the old Google Analytics tracker library, which no registry serves and whose server
 * can't be reached here. A small working replacement with only the members the app calls: one
 * shared tracker; start opens a session for an account id, page views are queued with the custom
 * variables set so far, dispatch hands the queued hits on to the log and empties the queue, stop
 * ends the session.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private String accountId;
	private final Map<Integer, String> customVars = new TreeMap<Integer, String>();
	private final List<String> queue = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void start(String accountId, Context context) {
		this.accountId = accountId;
	}

	public void setCustomVar(int index, String name, String value) {
		customVars.put(index, name + "=" + value);
	}

	public void trackPageView(String page) {
		if (accountId == null) {
			Log.w(TAG, "no session open, page view dropped: " + page);
			return;
		}
		queue.add(accountId + " " + page + " " + customVars);
	}

	/**
	 * Hits go to the log here; the real tracker sends them to the analytics server.
	 */
	public void dispatch() {
		for (String hit : queue) {
			Log.i(TAG, hit);
		}
		queue.clear();
	}

	public void stop() {
		accountId = null;
	}
}
