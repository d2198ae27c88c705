/*
 * Periodically requests OnRoute event data for the current route and passes successful responses
 * to registered listeners. start posts message 0 to a PollHandler on the main looper. That handler
 * sends a request each interval while conditions hold and records it in pendingRequests, and
 * onResult accepts only responses whose task is still recorded there. setRoute and reset clear
 * pendingRequests, so answers for an old route are dropped. Polling and listening are separate:
 * stop only silences delivery, while reset ends the loop and clears all state.
 */
package com.tencent.map.ama.navigation.data;

import android.os.Handler;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.jceutil.JceRequestListener;
import com.tencent.map.ama.jceutil.JceRequestTask;
import com.tencent.map.ama.protocol.rttradio.OnRouteRes;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.route.data.Route;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * OnRoute线路事件定时轮询器，默认每3分钟进行一次OnRoute轮询，只发请求，其它工作由接收方处理。
 */
public class OnRoutePoller implements JceRequestListener {
    public static interface OnRouteResultListener {
        /**
         * OnRoute结果返回。
         */
        void onRouteResult(String routeId, OnRouteRes onRouteRes);
    }

    /**
     * Built lazily by getInstance, which is synchronized so that only one instance is created.
     */
    private static OnRoutePoller instance;

    /**
     * Bound to the main looper, so every poll tick runs on the main thread.
     */
    Handler pollHandler = new PollHandler(this, Looper.getMainLooper());
    /**
     * 是否正在进行轮询
     */
    private boolean polling = false;
    /**
     * 是否正在监听结果
     */
    boolean listening;
    /**
     * The default of 180000 ms is three minutes. setInterval takes effect at the next rescheduling
     * done by PollHandler.
     */
    int intervalMs = 180 * 1000;
    /**
     * 所有监听器
     */
    ArrayList listeners = new ArrayList();
    /**
     * 等待的请求，用于绑定请求和请求listener，避免多个请求串号
     */
    HashMap pendingRequests = new HashMap();
    Route currentRoute;

    private OnRoutePoller() {
    }

    public synchronized static OnRoutePoller getInstance() {
        if (instance == null) {
            instance = new OnRoutePoller();
        }
        return instance;
    }

    public void setInterval(int ms) {
        this.intervalMs = ms;
    }

    public void addListener(OnRouteResultListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(OnRouteResultListener l) {
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    public void setRoute(Route route) {
        synchronized (pendingRequests) {
            // The routes are compared by reference, so passing the same Route object again keeps
            // outstanding requests valid.
            if (route != this.currentRoute) {
                // 线路变更后，旧线路的请求结果不再有效
                this.pendingRequests.clear();
            }
            this.currentRoute = route;
        }
    }

    /**
     * 启动OnRoute轮询，每次启动都会对数据进行重新绑定。
     */
    public void start() {
        // The polling flag keeps repeated start calls from launching a second message loop.
        // removeMessages drops any queued message 0 before the immediate post.
        if (!polling) {
            // 进行启动
            pollHandler.removeMessages(0);
            pollHandler.sendEmptyMessage(0);

            this.polling = true;
        }
        listening = true;
    }

    /**
     * 仅停止监听，不会停止轮询
     */
    public void stop() {
        this.listening = false;
    }

    /**
     * 停止轮询，清除数据
     */
    public void reset() {
        synchronized (pendingRequests) {
            this.polling = false;
            this.listening = false;
            this.currentRoute = null;

            this.listeners.clear();
            this.pendingRequests.clear();

            // Removing message 0 ends the loop, because apart from start only PollHandler's
            // handling of that message posts it again.
            pollHandler.removeMessages(0);
        }
    }

    @Override
    public void onResult(JceRequestTask task, int iRet, Header header, JceStruct result) {
        synchronized (pendingRequests) {
            // 清除这个请求
            JceRequestTask fetchedTask = (JceRequestTask) pendingRequests.remove(task.iInvokeId);
            if (fetchedTask == null) {
                // 这个请求已经失效了
                return;
            }
            // 检查条件
            if (!listening || listeners.size() <= 0
                    || iRet != 0 || !(result instanceof OnRouteRes)) {
                return;
            }
            // 发送结果。
            for (Object o : listeners) {
                OnRouteResultListener l = (OnRouteResultListener) o;
                // The route id is read at delivery time. A response reaching this point had its
                // entry survive every setRoute and reset, so currentRoute is still the non-null
                // route it was requested for.
                l.onRouteResult(currentRoute.getRouteId(), (OnRouteRes) result);
            }
        }
    }
}
