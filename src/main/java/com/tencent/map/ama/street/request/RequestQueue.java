/*
 * Runs URL fetches one at a time on a background worker thread that drains a shared linked list of
 * tasks. fetch starts a worker when none is active and pushes the task to the front, so the most
 * recent URL is served first. The worker sleeps briefly before each poll and blocks on the list's
 * monitor when the list is empty; enqueueAt wakes it. cancelAll empties the list, clears the
 * running flag and interrupts the worker. Each response goes to its task's Callback, and the
 * stream is closed once the callback returns.
 */
package com.tencent.map.ama.street.request;

import com.tencent.map.ama.statistics.NetFlowStatistics;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.common.net.NetUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

public class RequestQueue implements Runnable {

    private Thread worker;
    private LinkedList pending;

    private boolean running;
    private boolean waiting;

    /**
     * The thread started here finds running still false and exits at once; the worker that serves
     * requests is started by the first fetch.
     */
    public RequestQueue() {
        pending = new LinkedList();
        worker = new Thread(this);
        worker.start();
    }

    private void restartThread() {
        worker = new Thread(this);
        worker.start();
    }

    /**
     * Insertion happens under the list's monitor, the same lock the worker holds while it checks
     * for emptiness and waits, so a task cannot slip in between that check and the wait.
     */
    private void enqueueAt(String url, Callback callback, int i) {
        synchronized (pending) {
            Task task = new Task(url, callback);
            pending.add(i, task);
            LogUtil.i("isWaiting:" + waiting);
            notifyWaiter();
        }
    }

    /**
     * Wakes the worker only after it has set waiting, which happens under the queue lock just
     * before wait.
     */
    private void notifyWaiter() {
        if (waiting) {
            synchronized (pending) {
                pending.notify();
                LogUtil.i("thread notify");
            }
            waiting = false;
        }
    }

    //取消所有请求
    public void cancelAll() {
        synchronized (pending) {
            pending.clear();
            running = false;
            if (worker != null) {
                worker.interrupt();
            }
        }
    }

    public void fetch(String url, Callback callback) {
        LogUtil.logStreet("request url:" + url);
        // At first use and after cancelAll, running is false, so a new worker is started; the
        // identity check in run makes any older worker stop.
        if (!running) {
            running = true;
            restartThread();
        }
        // Index 0 makes the queue last-in first-out: if A and then B are fetched while the worker
        // sleeps, B is requested first.
        enqueueAt(url, callback, 0);
    }

    @Override
    public void run() {
        // The loop ends when running is cleared or when restartThread has replaced this thread as
        // worker.
        while (running && worker == Thread.currentThread()) {
            try {
                // An interrupt during this sleep or the wait is caught below and the loop
                // condition is checked again; cancelAll stops the worker this way.
                Thread.sleep(200);
                Task task = pollTask();
                if (task == null) {
                    synchronized (pending) {
                        if (pending.isEmpty()) {
                            waiting = true;
                            pending.wait();
                            LogUtil.i("thread wait");
                        }
                    }
                } else {
                    performRequest(task);
                    LogUtil.i("请求结束");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private Task pollTask() {
        synchronized (pending) {
            Task task = pending.isEmpty() ? null : (Task) pending.remove();
            return task;
        }
    }

    //执行请求
    private void performRequest(Task task) {
        LogUtil.i("performRequest");
        InputStream responseStream = null;
        try {
            NetUtil.NetStreamResult netStreamResult = NetUtil.getNetInputStream(task.url, "");
            responseStream = netStreamResult.stream;
            // The stream is closed in finally once the callback returns, so the callback must
            // finish reading before it returns. Any exception, including an IOException from the
            // callback, goes to onException, and in that case the traffic is not recorded.
            task.callback.onInputStream(netStreamResult.contentLength, netStreamResult.stream);

            NetFlowStatistics.instance.addMobileFlow(netStreamResult.contentLength);

        } catch (Exception e) {
            task.callback.onException(task.url, e);
        } finally {
            if (responseStream != null) {
                try {
                    if (responseStream != null) {
                        responseStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface Callback {
        public void onInputStream(int contentLength, InputStream is) throws IOException;

        public void onException(String url, Exception e);

    }

    private class Task {
        private String url;
        private Callback callback;

        private Task(String url, Callback callback) {
            this.url = url;
            this.callback = callback;
        }
    }
}
