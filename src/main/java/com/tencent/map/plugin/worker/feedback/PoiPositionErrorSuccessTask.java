/*
 * Signals a successful position-error report by calling the originating task's onSuccess with no
 * arguments.
 */
package com.tencent.map.plugin.worker.feedback;

class PoiPositionErrorSuccessTask implements Runnable {

    final PoiPositionErrorTask task;

    PoiPositionErrorSuccessTask(PoiPositionErrorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onSuccess();
    }
}
