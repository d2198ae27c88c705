package com.tencent.map.plugin.worker.postoffice.view;

/**
 * One phase-two frame, posted to the owner's handler. index selects the image from the parent's
 * indices.
 */
class SecondPhaseFrameUpdate implements Runnable {
    final int index;
    final ProgressAnimationRunnable parent;
    final String text;

    SecondPhaseFrameUpdate(ProgressAnimationRunnable progressAnimationRunnable, int i, String str) {
        this.parent = progressAnimationRunnable;
        this.index = i;
        this.text = str;
    }

    @Override
    public void run() {
        this.parent.owner.sendingDialog.setContentResource(this.parent.indices[this.index], this.parent.label, this.text);
    }
}
