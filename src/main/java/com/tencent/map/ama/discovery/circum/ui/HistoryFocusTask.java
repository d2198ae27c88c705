/*
 * Refocuses the search input and shows the keyboard, run 500 ms after HistorySelectListener fills
 * in a history keyword.
 */
package com.tencent.map.ama.discovery.circum.ui;

class HistoryFocusTask implements Runnable {
    final HistorySelectListener parent;

    HistoryFocusTask(HistorySelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.searchInput.requestFocus();
        parent.activity.showKeyboard();
    }
}
