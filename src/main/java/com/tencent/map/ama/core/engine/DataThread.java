/*
 * Runs a background loop that calls refresh on every registered DataDelegate, pausing 100 ms
 * between passes. The first addDelegate starts the thread. When the list is empty, the loop parks
 * on waitLock until another addDelegate notifies it.
 */
package com.tencent.map.ama.core.engine;

import com.tencent.map.ama.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class DataThread implements Runnable {

    private boolean running;
    private Thread thread;
    private Object waitLock = new Object();
    private ArrayList delegates;

    public DataThread() {
        delegates = new ArrayList();
    }

    /**
     * Starts the worker thread only on the first call. It then notifies waitLock, so a worker
     * parked on an empty list resumes at once.
     */
    public synchronized void addDelegate(DataDelegate delegate) {
        LogUtil.i("DataThread addDelegate");
        delegates.add(delegate);
        if (!running) {
            startThread();
        }
        synchronized (waitLock) {
            waitLock.notify();
        }
    }

    public synchronized void removeDelegate(DataDelegate delegate) {
        LogUtil.i("DataThread removeDelegate");
        delegates.remove(delegate);
    }

    private void startThread() {
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    public void run() {
        while (running) {
            try {
                boolean wait;
                synchronized (this) {
                    // Refresh runs while this instance's lock is held. Calls to addDelegate or
                    // removeDelegate from other threads therefore wait until the whole pass ends.
                    for (Iterator i = delegates.iterator(); i.hasNext(); ((DataDelegate) i.next()).refresh()) {
                    }
                    wait = delegates.size() == 0;
                }
                // The size is checked again inside waitLock. addDelegate adds under the instance
                // lock before it notifies, so a delegate added after the first check is seen here
                // and the wait is skipped.
                if (wait) {
                    synchronized (waitLock) {
                        if (delegates.size() == 0) {
                            LogUtil.i("DataThread wait");
                            waitLock.wait();
                        }
                    }
                }
                // Each pass takes about 100 ms plus the time spent in refresh.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static interface DataDelegate {

        public abstract void refresh();
    }
}
