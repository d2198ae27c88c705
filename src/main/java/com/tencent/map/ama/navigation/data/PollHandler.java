/*
 * Drives the OnRoutePoller loop on the main looper. Each message 0 may send one OnRoute request
 * and then schedules the next message after intervalMs, so the loop keeps running until reset
 * removes the queued message.
 */
package com.tencent.map.ama.navigation.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.ama.jceutil.JceRequestTask;
import com.tencent.map.ama.util.StringUtil;

class PollHandler extends Handler {
    final OnRoutePoller poller;

    PollHandler(OnRoutePoller poller, Looper mainLooper) {
        super(mainLooper);
        this.poller = poller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    // 检查条件，进行请求
                    if (poller.listening && poller.listeners.size() > 0
                            && poller.currentRoute != null && !poller.currentRoute.isLocal
                            && !StringUtil.isEmpty(poller.currentRoute.getRouteId())
                            && !poller.currentRoute.getRouteId().equals("0")) {
                        // 发送请求
                        final JceRequestTask task = RouteEventHelper.sendOnRouteRequest(
                                Long.valueOf(poller.currentRoute.getRouteId()), 0, 0, poller);
                        // 绑定请求
                        synchronized (poller.pendingRequests) {
                            // Recording the task here is what lets OnRoutePoller.onResult accept
                            // its response.
                            poller.pendingRequests.put(task.iInvokeId, task);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                poller.pollHandler.sendEmptyMessageDelayed(0, poller.intervalMs);
                break;
        }
    }
}
