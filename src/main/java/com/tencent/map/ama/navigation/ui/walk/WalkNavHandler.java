/*
 * Turns WalkNavCallback calls into Handler messages and, in handleMessage, into calls on the
 * MapStateWalkNav held by weak reference; messages arriving after that state is collected are
 * dropped. Codes 0, 1 and 3 carry a boolean in arg1, while 2, 4, 5 and 10 carry nothing. Most
 * senders first remove a pending message of the same code, so only the latest value of each kind
 * is delivered.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WalkNavHandler extends Handler
    implements com.tencent.map.ama.navigation.ui.walk.WalkNavCallback {

    private WeakReference navRef;

    public WalkNavHandler(MapStateWalkNav mapState) {
        // The default Handler constructor binds to the looper of the thread that creates this
        // handler.
        navRef = new WeakReference(mapState);
    }

    @Override
    public void handleMessage(Message message) {
        MapStateWalkNav mapState = (MapStateWalkNav) navRef.get();
        if (mapState == null)
            return;
        switch (message.what) {
        case 0:
            boolean show;
            // arg1 0 shows dialog 0; any other value dismisses it.
            if (message.arg1 == 0)
                show = true;
            else
                show = false;
            if (show)
                mapState.showDialog(0);
            else
                mapState.dismissDialog(0);
            break;

        case 1:
            boolean gpsOn;
            // 1 means true; 0 or any other value means false.
            if (message.arg1 == 1)
                gpsOn = true;
            else
                gpsOn = false;
            mapState.refreshGpsHint(gpsOn);
            break;

        case 2:
            mapState.showRecomputing();
            break;

        case 3:
            boolean recomputing;
            if (message.arg1 == 1)
                recomputing = true;
            else
                recomputing = false;
            mapState.refreshRecomputeHint(recomputing);
            break;

        case 4:
            mapState.notifyDestArrived();
            break;

        case 5:
            mapState.refreshLocationInfo();
            break;

        case 10:
            mapState.showStartFarAlert();
            break;
        }
    }

    @Override
    public void setPanelVisible(boolean visible) {
        if (hasMessages(0))
            removeMessages(0);
        Message message = obtainMessage(0);
        message.arg1 = visible ? 1 : 0;
        sendMessage(message);
    }

    @Override
    public void setPanelEnabled(boolean enabled) {
        if (hasMessages(1))
            removeMessages(1);
        Message message = obtainMessage(1);
        message.arg1 = enabled ? 1 : 0;
        sendMessage(message);
    }

    @Override
    public void showPanel() {
        // Clears every pending code, not just 2, before posting, so earlier queued updates are
        // discarded.
        clearPendingMessages();
        sendEmptyMessage(2);
    }

    @Override
    public void setPanelExpanded(boolean expanded) {
        if (hasMessages(3))
            removeMessages(3);
        Message message = obtainMessage(3);
        message.arg1 = expanded ? 1 : 0;
        sendMessage(message);
    }

    @Override
    public void hidePanel() {
        // Posted without removing earlier ones, so each call delivers its own message.
        sendEmptyMessage(4);
    }

    @Override
    public void expandPanel() {
        if (hasMessages(5))
            removeMessages(5);
        Message message = obtainMessage(5);
        sendMessage(message);
    }

    @Override
    public void collapsePanel() {
        if (hasMessages(10))
            removeMessages(10);
        Message message = obtainMessage(10);
        sendMessage(message);
    }

    /**
     * Removes each code this handler uses; showPanel relies on it.
     */
    public void clearPendingMessages() {
        if (hasMessages(0))
            removeMessages(0);
        if (hasMessages(1))
            removeMessages(1);
        if (hasMessages(2))
            removeMessages(2);
        if (hasMessages(3))
            removeMessages(3);
        if (hasMessages(4))
            removeMessages(4);
        if (hasMessages(5))
            removeMessages(5);
        if (hasMessages(10))
            removeMessages(10);
    }
}
