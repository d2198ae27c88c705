/*
 * Scans for the SMS contact that matches the local phone number off the UI thread, then accepts
 * the pending invite with that contact's name and first phone number. onPreExecute shows dialog 1
 * before the scan, and the post-execute step dismisses the progress dialog before handing the
 * result to SessionManager.acceptInvite.
 */
package com.tencent.map.ama.locationshare.ui;

import android.os.AsyncTask;

import com.tencent.map.ama.locationshare.contact.data.ContactEntry;
import com.tencent.map.ama.locationshare.contact.data.ContactHelper;
import com.tencent.map.ama.locationshare.session.SessionManager;

class ContactScanTask extends AsyncTask<String, Void, ContactEntry> {
	final LocationShareActivity activity;
	final String contactName;

	ContactScanTask(LocationShareActivity activity, String contactName) {
		this.activity = activity;
		this.contactName = contactName;
	}

	@Override
	protected ContactEntry doInBackground(String... params) {
		return scanContacts(params);
	}

	protected ContactEntry scanContacts(String... params) {
		// Only the first argument is read, so execute must be given at least one string, the local
		// phone number.
		String localPhone = params[0];
		long start = System.currentTimeMillis();
		ContactEntry target = ContactHelper.findSmsContact(localPhone, activity);
		long end = System.currentTimeMillis();
		// Logs how long the SMS scan took, in milliseconds.
		activity.logTiming("step 1.扫描短信箱耗时:" + (end - start) + "ms");
		return target;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog(1);
	}

	@Override
	protected void onPostExecute(ContactEntry contact) {
		showContactResult(contact);
	}

	protected void showContactResult(ContactEntry contact) {
		super.onPostExecute(contact);
		activity.dismissProgressDialog();
		String targetName = null;
		String targetPhone = null;
		// When no contact matches, acceptInvite still runs, with a null name and a null phone.
		if (contact != null) {
			targetName = contact.getName();
			// Only the first phone is used, so a matched contact needs at least one phone in its
			// list.
			targetPhone = (String) contact.getPhones().get(0);
		}
		// The accept start time is stamped just before the invite is accepted, so later timing
		// measures from this point.
		activity.acceptStartTime = System.currentTimeMillis();
		SessionManager.getInstance().acceptInvite(activity, contactName,
				targetPhone, targetName);
	}
}
