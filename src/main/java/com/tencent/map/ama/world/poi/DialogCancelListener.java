package com.tencent.map.ama.world.poi;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    DialogCancelListener(PoiSearchHandler owner) {
        this.owner = owner;
    }

    public void onCancel(DialogInterface dialog) {
        // Set on back or outside cancel so onResult drops the late result. Clearing searching lets
        // a new search start at once.
        owner.cancelled = true;
        owner.searching = false;
    }

    final PoiSearchHandler owner;
}
