/*
 * Holds one shared navigation session that starts and stops a NavTracker and relays its events to
 * a MapStateRoute screen through an Android Handler. attachRoute builds the RouteHandler, and
 * getTracker hands that handler to the tracker as its NavCallback when it first creates the
 * tracker, so attaching must come before starting. The tracker's callbacks post numbered messages.
 * handleMessage then pulls the tracker's latest matched point, caches it in verifiedPoint and
 * calls the screen. The progress and distance getters read that cached point, and callers read the
 * navigating and ended flags.
 */
package com.tencent.map.ama.navigation.ui.guidance;

import android.os.Handler;
import android.os.Message;

import com.tencent.map.ama.navigation.data.MatchedLocation;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.ui.MapStateRoute;

import java.lang.ref.WeakReference;

/**
 * 导航状态管理类
 * 
 * 将NavTracker的导航事件转换为消息（比如到达）发送给MapStateRoute
 * 
 */
public class NavStateManager {
    
    /**
     * NavStateManager实例
     */
    private static NavStateManager instance;
    
    /**
     * RouteHandler实例
     */
    private RouteHandler handler;
    
    /**
     * NavTracker实例
     */
    private NavTracker tracker;
    
    /**
     * 已定位的实时点
     */
    private MatchedLocation verifiedPoint;
    
    /**
     * 是否已开始导航
     */
    private boolean navigating = false;
    
    /**
     * 是否结束导航
     */
    private boolean ended = false;    
    
    /**
     * 获取NavStateManager实例
     * 
     * @return NavStateManager实例
     */
    public static NavStateManager getInstance() {
        // Created lazily on the first call; release() nulls it, so the next call builds a new
        // manager with fresh state.
        if (instance == null) {
            instance = new NavStateManager();
        }
        return instance;
    }
    
    /**
     * attach到MapStateRoute
     * 
     * @param state MapStateRoute实例
     */
    public void attachRoute(MapStateRoute state) {
        // A Handler built without a Looper argument binds to the calling thread's Looper, so
        // tracker messages are handled on that thread. A tracker that already exists keeps the
        // handler it was given.
        handler = new RouteHandler(state);
    }
    
    /**
     * 停止导航、销毁实例，恢复初始状态
     */
    public void release() {
        // Stopping first unregisters location updates and drops pending messages, and only then
        // are the references cleared.
        if (navigating) {
            stopNavigation();
        }
        tracker = null;
        handler = null;
        verifiedPoint = null;
        instance = null;
    }

    /**
     * 确认route是否已attach
     * 
     * @return boolean值，true为已attach
     */
    public boolean hasRoute() {
        return handler != null;
    }
    
    /**
     * 开始导航
     */
    public void startNavigation(Route route) {
        // The navigating and ended flags below are set only when setRoute accepted the route.
        if (RouteNavData.getInstance().setRoute(route)) {
            // The first getTracker call creates the tracker with the current handler. If none is
            // attached yet, the tracker gets a null callback and skips every event.
            getTracker().start();
            navigating = true;
            ended = false;
        }        
    }
    
    /**
     * 停止导航
     */
    public void stopNavigation() {
        // When no tracker exists, getTracker creates one only for it to be destroyed. destroy also
        // resets RouteNavData and cancels the route search service.
        getTracker().destroy();
        if (handler != null) {
            handler.clearMessages();
        }
        // ended keeps its value, so isEnded still reports an arrival after stopping.
        navigating = false;
    }
    
    /**
     * 恢复位置跟踪
     */
    public void restoreTracking() {
        getTracker().resume();
    }
    
    /**
     * 是否已开始导航
     * 
     * @return boolean值，默认为false
     */
    public boolean isNavigating() {
        return navigating;
    }
    
    /**
     * 是否结束导航
     * 
     * @return boolean值，默认为false
     */
    public boolean isEnded() {
        return ended;
    }
    
    /**
     * 已定位实时点的剩余距离
     * 
     * @return 剩余距离
     */
    public int getVerifiedSegment() {
        // The value comes from the point cached by the last arrival or location message; it is 0
        // before any such message.
        if (verifiedPoint == null) {
            return 0;
        }
        return verifiedPoint.leftDistance;
    }
    
    /**
     * 根据已定位实时点的剩余距离获取导航进度
     * 
     * @return 导航进度
     */
    public float getProgress() {
        if (verifiedPoint == null) {
            return 0f;
        }
        // Progress is RouteNavData's time-based mapping of the remaining distance.
        return RouteNavData.getInstance().getTimeProgress(verifiedPoint.leftDistance);
    }
    
    /**
     * 获取NavTracker实例
     * 
     * @return NavTracker实例
     */
    private NavTracker getTracker() {
        if (tracker == null) {
            tracker = new NavTracker(handler);
        }
        return tracker;
    }
    
    /**
     * MapStateRoute的handler
     * 
     */
    public class RouteHandler extends Handler implements NavCallback {

        /**
         * MapStateRoute的弱引用
         */
        private WeakReference routeRef;
        
        /**
         * 构造函数
         * 
         * @param state MapStateRoute实例
         */
        public RouteHandler(MapStateRoute state) {
            // The weak reference lets the screen be collected while messages are still queued.
            // Once it is gone, handleMessage drops every message.
            routeRef = new WeakReference(state);
        }
        
        public void handleMessage(Message msg) {
            MapStateRoute state = (MapStateRoute) routeRef.get();
            if (state != null) {
                switch (msg.what) {
                    
                case 1: // 路径重算完成
                    // arg1 is 1 when the recomputed route was found, and is turned back into a
                    // boolean for the refresh.
                    state.scheduleRefresh(msg.arg1 == 1);
                    break;
                    
                case 2: // 到达
                    // The point is fetched from the tracker when the message is handled, so it
                    // reflects the latest match rather than the one at posting time.
                    verifiedPoint = getTracker().getVerifiedPoint();
                    if (verifiedPoint != null && verifiedPoint.onRoute) {
                        state.onSelectedLocation(verifiedPoint.prePointIndex, verifiedPoint.attachedPoint, verifiedPoint.direction);
                    }
                    state.stopDetailAnimation();
                    ended = true;
                    break;
                    
                case 3: // 位置更新
                    verifiedPoint = getTracker().getVerifiedPoint();
                    if (verifiedPoint != null) {
                        // Points matched to the route move the screen's selected route point;
                        // off-route points are shown as a plain location with direction.
                        if (verifiedPoint.onRoute) {
                            state.onSelectedLocation(verifiedPoint.prePointIndex, verifiedPoint.attachedPoint, verifiedPoint.direction);                            
                        } else {
                            state.onLocationUpdate(verifiedPoint.location, verifiedPoint.direction);
                        }
                    }
                    break;
                    
                default:
                    break;
                }
            }
        }

        @Override
        public void onRecompute(boolean on) {
            // Only the latest recompute state stays queued; arg1 carries the flag as 1 or 0.
            if (hasMessages(0)) {
                removeMessages(0);
            }
            Message msg = obtainMessage(0);
            msg.arg1 = on ? 1 : 0;
            sendMessage(msg);
        }
        
        @Override
        public void onRouteResult(boolean result) {
            // A route result discards every pending message, including stale location updates from
            // the previous route.
            clearMessages();
            Message msg = obtainMessage(1);
            msg.arg1 = result ? 1 : 0;
            sendMessage(msg);
        }
        
        @Override
        public void onArrived() {
            // Arrival drops queued updates so that no older location message is handled after it.
            clearMessages();
            sendEmptyMessage(2);
        }

        @Override
        public void onLocationUpdated() {
            // Location updates are coalesced: the queued one can be dropped because handleMessage
            // reads the tracker's current point anyway.
            if (hasMessages(3)) {
                removeMessages(3);
            }
            sendMessage(obtainMessage(3));
         }
        
        /**
         * 清除所有未处理Message
         */
        public void clearMessages() {
            // Covers codes 0 through 3, the full set posted by the callbacks above.
            if (hasMessages(0)) {
                removeMessages(0);
            }
            if (hasMessages(1)) {
                removeMessages(1);
            }
            if (hasMessages(2)) {
                removeMessages(2);
            }
            if (hasMessages(3)) {
                removeMessages(3);
            }
        }

    }
}
