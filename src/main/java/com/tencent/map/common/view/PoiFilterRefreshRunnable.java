package com.tencent.map.common.view;

class PoiFilterRefreshRunnable implements Runnable{
    final PoiFilterView view;

    PoiFilterRefreshRunnable(PoiFilterView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Calls access$2400 with true; the distance binder passes false when there is no data.
        PoiFilterView.access$2400(this.view,true);
    }
}
