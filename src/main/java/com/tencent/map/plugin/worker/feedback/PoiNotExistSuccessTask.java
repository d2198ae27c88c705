/*
 * Signals a successful not-exist report by calling the originating task's onSuccess with no
 * arguments.
 */
package com.tencent.map.plugin.worker.feedback;

class PoiNotExistSuccessTask implements Runnable {

    final PoiNotExistTask task;

    PoiNotExistSuccessTask(PoiNotExistTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onSuccess();
    }
}
