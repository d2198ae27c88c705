package com.tencent.map.ama.audio.ui;

/**
 * Redraws the result rows once the view is shown again.
 */
class ResultViewRefreshTask implements Runnable {
    final AudioRecgResultView view;

    ResultViewRefreshTask(AudioRecgResultView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.getAdapter(view.getContext()).notifyDataSetChanged();
    }
}
