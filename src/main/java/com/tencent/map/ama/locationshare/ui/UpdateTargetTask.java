/*
 * Fetches one session by key off the UI thread, then, back on the UI thread, hands the result to
 * SessionManager.refreshSession with the activity.
 */
package com.tencent.map.ama.locationshare.ui;

import android.os.AsyncTask;

import com.tencent.map.ama.locationshare.session.LocationSession;
import com.tencent.map.ama.locationshare.session.SessionManager;

class UpdateTargetTask extends AsyncTask<String, Void, LocationSession> {
	final LocationShareActivity activity;

	UpdateTargetTask(LocationShareActivity activity) {
		this.activity = activity;
	}

	@Override
	protected LocationSession doInBackground(String... params) {
		return queryTarget(params);
	}

	protected LocationSession queryTarget(String... params) {

		// Only the first argument is used as the session key, so execute needs at least one
		// string.
		String key = params[0];
		SessionManager sessionManager = SessionManager.getInstance();
		LocationSession target = sessionManager.fetchSession(activity, key);
		return target;
	}

	@Override
	protected void onPostExecute(LocationSession target) {
		saveTarget(target);
	}

	/**
	 * Runs after doInBackground finishes; whatever fetchSession returned, including null, is
	 * passed to refreshSession unchecked.
	 */
	protected void saveTarget(LocationSession target) {
		super.onPostExecute(target);
		SessionManager.getInstance().refreshSession(activity, target);
	}

}
