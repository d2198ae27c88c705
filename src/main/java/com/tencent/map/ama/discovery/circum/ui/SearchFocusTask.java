/*
 * Posted 500 ms after the search bar is built; focuses the search input and shows the soft
 * keyboard.
 */
package com.tencent.map.ama.discovery.circum.ui;

class SearchFocusTask implements Runnable {
    final CircumSearchActivity activity;

    SearchFocusTask(CircumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchInput.requestFocus();
        activity.showKeyboard();
    }
}
