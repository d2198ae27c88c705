/*
 * Calls onStable on the held select-point state only if a result is still pending when the
 * runnable runs.
 */
package com.tencent.map.common.view;

class StableCheckRunnable implements Runnable {
    final MapStateSelectPoint point;

    StableCheckRunnable(MapStateSelectPoint mapStateSelectPoint) {
        this.point = mapStateSelectPoint;
    }

    @Override
    public void run() {
        if (this.point.resultPending) {
            this.point.onStable();
        }
    }
}
