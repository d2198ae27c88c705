/*
 * Signals a successful detail-error report by calling the originating task's onSuccess with no
 * arguments.
 */
package com.tencent.map.plugin.worker.feedback;

class PoiDetailErrorSuccessTask implements Runnable {

    final PoiDetailErrorTask task;

    PoiDetailErrorSuccessTask(PoiDetailErrorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onSuccess();
    }
}
