package com.tencent.map.common.view;

class PoiFilterRefreshRunnable implements Runnable{
    final PoiFilterView view;

    PoiFilterRefreshRunnable(PoiFilterView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Hides the range hint with its animation; the distance binder hides it without one when
        // there is no data.
        PoiFilterView.hideRangeHint(this.view,true);
    }
}
