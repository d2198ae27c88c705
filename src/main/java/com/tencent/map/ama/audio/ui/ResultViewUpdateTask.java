package com.tencent.map.ama.audio.ui;

/**
 * Runs after new results are in the list, to show or hide the line under it.
 */
class ResultViewUpdateTask implements Runnable {
    final AudioRecgResultView view;

    ResultViewUpdateTask(AudioRecgResultView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateBottomLine();
    }
}
