package com.tencent.map.ama.world.poi;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    DialogCancelListener(PoiSearchHandler owner) {
        this.owner = owner;
    }

    public void onCancel(DialogInterface dialog) {
        // Counted on back or outside cancel so onResult drops the late result, even after a new
        // search has started. Clearing searching lets a new search start at once.
        owner.cancelled++;
        owner.searching = false;
    }

    final PoiSearchHandler owner;
}
