/*
 * Runs the steps of a RouteSearcher on its handler thread. Message 0 searches the searcher's
 * current keyword as a text route, 1 handles the route choices, and other codes are ignored.
 */
package com.tencent.map.ama.audio.recognition;

import android.os.Handler;
import android.os.Message;

class ActionHandler extends Handler {
    final VoiceSearchController.RouteSearcher searcher;

    ActionHandler(VoiceSearchController.RouteSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.searcher.searchTextRoute(this.searcher.keyword);
                return;
            case 1:
                this.searcher.handleRouteChoices();
                return;
            default:
                return;
        }
    }
}
