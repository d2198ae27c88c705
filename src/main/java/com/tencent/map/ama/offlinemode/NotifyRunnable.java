/*
 * Runs on the helper's handler after a map engine result. Codes 1 and 2 both refresh the offline
 * notification dialog, and any other code does nothing.
 */
package com.tencent.map.ama.offlinemode;

class NotifyRunnable implements Runnable {

    NotifyRunnable(MapEngineListener mapEngineListener, int i) {
        owner = mapEngineListener;
        code = i;
    }

    @Override
    public void run() {
        if (code == 1) {
            owner.helper.updateNotifyDialogOffline(owner.context, false);
        } else if (code == 2) {
            owner.helper.updateNotifyDialogOffline(owner.context, false);
        }
    }

    final MapEngineListener owner;
    final int code;
}
