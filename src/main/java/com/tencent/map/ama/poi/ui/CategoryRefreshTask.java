/*
 * Runnable that tells the activity's category object to reload its categories, and does nothing
 * while that object is still null.
 */
package com.tencent.map.ama.poi.ui;

class CategoryRefreshTask implements Runnable {

    final PoiSearchCategoryActivity activity;

    CategoryRefreshTask(PoiSearchCategoryActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.category != null) {
            activity.category.loadCategories();
        }
    }
}
