/*
 * Signals a successful retried position-error report by calling the retry task's onSuccess with no
 * arguments.
 */
package com.tencent.map.plugin.worker.feedback;

class PoiPositionErrorRetrySuccessTask implements Runnable {

    final PoiPositionErrorRetryTask task;

    PoiPositionErrorRetrySuccessTask(PoiPositionErrorRetryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onSuccess();
    }
}
