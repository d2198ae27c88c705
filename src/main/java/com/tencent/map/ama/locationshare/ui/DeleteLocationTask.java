/*
 * Background task that passes one saved session record to SessionManager.saveLocal, keeping file
 * work off the UI thread; it has no result and no post-execute step.
 */
package com.tencent.map.ama.locationshare.ui;

import android.os.AsyncTask;

import com.tencent.map.ama.locationshare.session.SessionFileStore;
import com.tencent.map.ama.locationshare.session.SessionManager;

class DeleteLocationTask extends AsyncTask<SessionFileStore.SavedData, Void, Void> {
	final LocationShareActivity activity;

	DeleteLocationTask(LocationShareActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(SessionFileStore.SavedData... params) {
		return deleteRecord(params);
	}

	protected Void deleteRecord(SessionFileStore.SavedData... arrayOfSavedData) {
		// Only the first SavedData is used, so execute needs at least one argument; any extra ones
		// are ignored.
		SessionManager.getInstance().saveLocal(arrayOfSavedData[0]);
		return null;
	}
}
