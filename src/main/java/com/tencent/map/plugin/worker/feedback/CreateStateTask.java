/*
 * Builds the PoiFeedbackWorker and stores it in Feedback.state. Feedback.initWorker posts this
 * task with runOnUiThread, so the worker is built on the UI thread and state stays null until it
 * runs.
 */
package com.tencent.map.plugin.worker.feedback;

import com.tencent.map.app.MapActivity;

/**
 * Task: Create worker
 */
class CreateStateTask implements Runnable {
        final Feedback feedback;
        final MapActivity activity;

        CreateStateTask(Feedback feedback, MapActivity activity) {
            this.feedback = feedback;
            this.activity = activity;
        }

        @Override
        public void run() {
        	this.feedback.state = new PoiFeedbackWorker(this.activity, this.activity.getState(), null, this.feedback);
        }
}
