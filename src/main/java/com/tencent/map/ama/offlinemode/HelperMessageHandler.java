/*
 * A Handler that turns a message whose what is 0 into a refresh of the helper's notification
 * dialog. It uses the message's obj as the Context; any other what is ignored.
 */
package com.tencent.map.ama.offlinemode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class HelperMessageHandler extends Handler {

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates it.
     */
    HelperMessageHandler(OfflineModeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj must hold a Context, or the cast throws ClassCastException.
            case 0:
                helper.updateNotifyDialog((Context) msg.obj, false);
                break;
        }
    }

    private final OfflineModeHelper helper;
}
