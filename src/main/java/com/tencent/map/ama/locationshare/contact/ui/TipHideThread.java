package com.tencent.map.ama.locationshare.contact.ui;

/**
 * Background thread that hides the floating tip view after a delay.
 */
class TipHideThread extends Thread {

    private final FloatingTipView owner;

    TipHideThread(FloatingTipView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Loop while there are pending show requests
        while (owner.pendingHide) {
            // Clearing the flag before sleeping lets a show during the sleep set it again and
            // force another pass. For example, 500 ms plus one extra show keeps the tip up roughly
            // 1000 ms.
            owner.pendingHide = false;
            try {
                sleep(owner.displayDuration);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Post hide on the UI thread
        if (owner.showing) {
            // Removal is posted to the view's own thread. Clearing showing makes the next show add
            // the view again.
            owner.hideHandler.sendEmptyMessage(0);
            owner.showing = false;
        }
    }
}
