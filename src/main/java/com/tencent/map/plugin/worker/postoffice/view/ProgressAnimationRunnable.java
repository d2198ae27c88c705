/*
 * Animates the sending dialog from a worker loop, posting frame updates to the owner's handler
 * every 83 ms. It first runs five fixed rounds with a rising page count, then keeps going until
 * onShareSent sets currentIndex. Finally it calls the owner's success or failure method.
 */
package com.tencent.map.plugin.worker.postoffice.view;

class ProgressAnimationRunnable implements Runnable {
    final String format;
    final int[] indices;
    final String label;
    final PostOfficeSendState owner;
    final int perRow;
    final int total;

    /**
     * indices holds the frame entries cycled through, format is filled with page + 1 and total,
     * and perRow is how many frames show each page.
     */
    ProgressAnimationRunnable(PostOfficeSendState postOfficeSendState, int[] indices, String format, int total, String label, int perRow) {
        this.owner = postOfficeSendState;
        this.indices = indices;
        this.format = format;
        this.total = total;
        this.label = label;
        this.perRow = perRow;
    }

    @Override
    public void run() {
        int length = this.indices.length;
        int count = 0;
        int page = 0;
        // Example with 4 indices, perRow 4 and total 3: frames 1 to 4 show page 1 and frames 5 to
        // 8 show page 2. From frame 9 on they show page 3, since page is capped at total − 1. The
        // phase takes 20 frames, about 1.7 seconds.
        for (int round = 0; round < 5; round++) {
            for (int i = 0; i < length; i++) {
                this.owner.handler.post(new FirstPhaseFrameUpdate(this, i, String.format(this.format, new Object[]{Integer.valueOf(page + 1), Integer.valueOf(this.total)})));
                count++;
                if (count == this.perRow) {
                    page++;
                    count = 0;
                }
                if (page >= this.total) {
                    page = this.total - 1;
                }
                try {
                    Thread.sleep(83);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // keep animating until the send result arrives
        while (this.owner.currentIndex == 0) {
            for (int i = 0; i < length; i++) {
                // The page is no longer advanced here, so every second-phase frame shows the last
                // page reached.
                this.owner.handler.post(new SecondPhaseFrameUpdate(this, i, String.format(this.format, new Object[]{Integer.valueOf(page + 1), Integer.valueOf(this.total)})));
                if (page == this.total) {
                    page = this.total - 1;
                }
                try {
                    Thread.sleep(83);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Called on this background thread. It branches on the value onShareSent stored: 1 is
        // success, 2 failure.
        if (this.owner.currentIndex == 1) {
            this.owner.onSendSuccess();
        } else {
            this.owner.onSendFailed();
        }
    }
}
