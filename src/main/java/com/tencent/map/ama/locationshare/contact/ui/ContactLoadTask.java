/*
 * Loads contacts off the UI thread while a non-cancelable progress dialog blocks the screen.
 * onPreExecute creates and shows the dialog and stores it in activity.progressDialog. The
 * background step writes activity.allContacts and activity.groupContacts. onPostExecute dismisses
 * the dialog and calls activity.initViews, which must run only after both lists are set.
 */
package com.tencent.map.ama.locationshare.contact.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tencent.map.ama.locationshare.contact.data.ContactEntry;
import com.tencent.map.ama.locationshare.contact.data.ContactHelper;

/**
 * Background task to load contact data.
 */
class ContactLoadTask extends AsyncTask<Void, Void, Void> {

    private final PickContactsActivity activity;
    private final Context context;

    ContactLoadTask(PickContactsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadContacts(params);
    }

    protected Void loadContacts(Void... params) {
        // Any exception ends loading silently; if grouping fails, allContacts keeps its old value,
        // groupContacts is not reloaded, and initViews still runs.
        try {
            // Load all contacts grouped by initial
            activity.allContacts = ContactHelper.groupByInitial(ContactHelper.loadContacts(activity));
            // Load recent 3 call log contacts
            activity.groupContacts = ContactHelper.loadCallLogs(activity.getContentResolver(), 3);
            // A header entry carrying only a section name is placed first, and only when there are
            // call-log rows, so an empty call log shows no header.
            if (!activity.groupContacts.isEmpty()) {
                ContactEntry sectionHeader = new ContactEntry();
                sectionHeader.setSectionName("最近联系人");
                activity.groupContacts.add(0, sectionHeader);
            }
        } catch (Exception e) {
            // Ignore load errors
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = new ProgressDialog(context);
        activity.progressDialog.setProgressStyle(0);
        activity.progressDialog.setTitle("提示");
        activity.progressDialog.setMessage("正在加载联系人数据...");
        activity.progressDialog.setCancelable(false);
        // A failed show leaves the dialog object in place, so the guarded dismiss below still has
        // something to call.
        try {
            activity.progressDialog.show();
        } catch (Exception e) {
            // Ignore show failures
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        onContactsLoaded(result);
    }

    protected void onContactsLoaded(Void result) {
        super.onPostExecute(result);
        try {
            activity.progressDialog.dismiss();
        } catch (Exception e) {
            // Ignore dismiss failures
        }
        activity.initViews();
    }
}
