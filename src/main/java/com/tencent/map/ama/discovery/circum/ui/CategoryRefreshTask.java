/*
 * Runnable posted to the UI thread when category tasks complete; reloads the activity's category
 * view if it exists.
 */
package com.tencent.map.ama.discovery.circum.ui;

class CategoryRefreshTask implements Runnable {
    final CircumCategoryActivity activity;

    CategoryRefreshTask(CircumCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.categoryView != null) {
            activity.categoryView.loadCategories();
        }
    }
}
