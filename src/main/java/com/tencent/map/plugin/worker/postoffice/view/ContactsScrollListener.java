package com.tencent.map.plugin.worker.postoffice.view;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class ContactsScrollListener implements AbsListView.OnScrollListener {
    final ContactsListView view;

    ContactsScrollListener(ContactsListView contactsListView) {
        this.view = contactsListView;
    }

    /**
     * Any scroll state change hides the soft keyboard that was opened for the search box.
     * "input_method" is the input method service name.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        ((InputMethodManager) this.view.context.getSystemService("input_method")).hideSoftInputFromWindow(this.view.searchBox.getWindowToken(), 0);
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
