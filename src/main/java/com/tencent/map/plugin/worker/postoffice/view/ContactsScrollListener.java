/*
 * Hides the soft keyboard whenever the contacts list's scroll state changes, using the search
 * box's window token; scroll position updates are ignored.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class ContactsScrollListener implements AbsListView.OnScrollListener {
    final ContactsListView view;

    ContactsScrollListener(ContactsListView contactsListView) {
        this.view = contactsListView;
    }

    /**
     * Any scroll state change hides the soft keyboard that was opened for the search box.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        ((InputMethodManager) this.view.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.view.searchBox.getWindowToken(), 0);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
