/*
 * Gives the activity's search input focus when run. Reaching it through the text watcher's
 * activity field means it must run on the UI thread.
 */
package com.tencent.map.ama.locationshare.contact.ui;

/**
 * Requests focus on the search input.
 */
class FocusRequestRunnable implements Runnable {

    private final PickContactsActivity.SearchTextWatcher watcher;

    FocusRequestRunnable(PickContactsActivity.SearchTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        watcher.activity.searchInput.requestFocus();
    }
}
