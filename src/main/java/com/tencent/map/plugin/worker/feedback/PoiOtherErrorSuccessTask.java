/*
 * Signals a successful other-error report by calling the originating task's onSuccess with no
 * arguments.
 */
package com.tencent.map.plugin.worker.feedback;

class PoiOtherErrorSuccessTask implements Runnable {

    final PoiOtherErrorTask task;

    PoiOtherErrorSuccessTask(PoiOtherErrorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onSuccess();
    }
}
