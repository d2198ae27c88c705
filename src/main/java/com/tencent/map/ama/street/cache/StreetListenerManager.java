/*
 * Keeps one shared registry that maps integer event codes to lists of EventListener objects, so
 * code can register, remove and fire callbacks by event code. addListener creates the list for an
 * event the first time it is used, and dispatch walks that list and calls onEvent on each entry.
 * removeListener and clearAll shrink the lists. Each list is locked while it is changed or walked,
 * so a dispatch and an add or remove for the same event never interleave.
 */
package com.tencent.map.ama.street.cache;

import com.tencent.map.ama.util.LogUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * 事件管理
 * 
 */
public class StreetListenerManager {
    public static interface EventListener {
        /**
         * @param obj
         *            事件附带参数
         */
        public void onEvent(int event, Object obj);
    }

    private static StreetListenerManager instance;

    /**
     * Keys are Integer event codes and values are ArrayLists of EventListener in registration
     * order; int arguments are boxed, so lookups match keys by value.
     */
    private Hashtable listeners;

    public static StreetListenerManager getInstance() {
        if (null == instance) {
            instance = new StreetListenerManager();
        }
        return instance;
    }

    private StreetListenerManager() {
        listeners = new Hashtable();
    }

    @SuppressWarnings("unchecked")
    public void clearAll() {
        for (Integer key : (Set<Integer>) listeners.keySet()) {
            ArrayList ls = (ArrayList) listeners.get(key);
            if (ls != null) {
                synchronized (ls) {
                    ls.clear();
                }
            }
        }
        // The keys are dropped only after every list has been emptied under its own lock, so a
        // later addListener starts a fresh list.
        listeners.clear();
    }

    /**
     * 向listener注册的事件加入一个监听器
     */
    @SuppressWarnings("unchecked")
    public void addListener(int event, EventListener listener) {
        ArrayList list = null;
        // The first listener for an event creates its list; later calls reuse the same list
        // object.
        if (!listeners.containsKey(event)) {
            list = new ArrayList();
            listeners.put(new Integer(event), list);
        } else {
            list = (ArrayList) listeners.get(event);
        }
        synchronized (list) {
            // A second registration of the same listener is ignored, so it is still called only
            // once per dispatch.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public boolean notifyListeners(int event) {
        return dispatch(event, null);
    }

    /**
     * 通知监听器
     * 
     * @param obj
     *            事件附带参数
     */
    @SuppressWarnings("unchecked")
    public boolean dispatch(int event, Object obj) {
        ArrayList list = (ArrayList) listeners.get(event);
        // Returns false only when no list was ever created for the event. A list emptied by
        // removeListener still gives true: add(5,a), then remove(5,a), then dispatch(5) returns
        // true and calls nothing.
        if (list == null) {
            return false;
        }
        synchronized (list) {
            EventListener listener;
            // The update clause runs after next() has set listener, so each listener is called
            // once, in registration order, while the list's lock is held.
            for (Iterator it = list.iterator(); it.hasNext(); listener.onEvent(event, obj)) {
                listener = (EventListener) it.next();
            }
        }
        return true;
    }

    /**
     * 删除事件的一个监听器
     */
    @SuppressWarnings("unchecked")
    public void removeListener(int event, EventListener listener) {
        // Unknown events are ignored without logging, and the list is kept even after it becomes
        // empty.
        if (listeners.containsKey(event)) {
            LogUtil.i("removeListener:" + event);
            ArrayList list = (ArrayList) listeners.get(event);
            synchronized (list) {
                list.remove(listener);
            }
        }
    }
}
