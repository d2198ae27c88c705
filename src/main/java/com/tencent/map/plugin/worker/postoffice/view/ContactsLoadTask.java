/*
 * Reloads the phone contacts into the list view. A loading dialog is shown, contacts are read and
 * classified off the main thread into the view's contacts list, then copied into displayContacts
 * before the adapter is notified.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.os.AsyncTask;

import com.tencent.map.plugin.comm.data.ContactsManager;

class ContactsLoadTask extends AsyncTask<Void, Void, Void> {
    final ContactsListView view;

    ContactsLoadTask(ContactsListView contactsListView) {
        this.view = contactsListView;
    }

    @Override
    protected Void doInBackground(Void... voidArr) {
        // Any failure is only printed, leaving contacts empty or partly filled, and onPostExecute
        // still copies whatever is there.
        try {
            this.view.contacts.clear();
            this.view.contacts.addAll(ContactsManager.classify(ContactsManager.getContacts(this.view.getContext())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Errors from showing the dialog are dropped, so the load goes on even when the dialog
        // cannot be shown.
        try {
            this.view.loadingDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPostExecute(Void voidR) {
        super.onPostExecute(voidR);
        try {
            this.view.loadingDialog.dismiss();
        } catch (Exception e) {
        }
        this.view.displayContacts.clear();
        this.view.displayContacts.addAll(this.view.contacts);
        this.view.adapter.notifyDataSetChanged();
    }
}
