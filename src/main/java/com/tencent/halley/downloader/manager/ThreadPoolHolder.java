package com.tencent.halley.downloader.manager;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The downloader's threads: a pool for mass tasks and one for ease tasks, each running at most
 * the configured number of tasks with the rest queued by task order (priority, then queue time),
 * and a pool for the sub ants that fetch the extra ranges of mass tasks.
 */
public class ThreadPoolHolder {
    private static TaskPool sMainPool;
    private static TaskPool sEasePool;
    private static ExecutorService sSubPool;

    /**
     * A fixed number of task threads over a priority queue; the queued tasks must be Comparable.
     */
    public static class TaskPool extends ThreadPoolExecutor {
        TaskPool(int threads, String name) {
            super(threads, threads, 30L, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(), new NamedFactory(name));
            allowCoreThreadTimeOut(true);
        }

        /**
         * Queues the task without wrapping it, so the queue compares the tasks themselves.
         */
        public void newExecute(Runnable task) {
            execute(task);
        }
    }

    private static class NamedFactory implements ThreadFactory {
        private final String name;
        private final AtomicInteger count = new AtomicInteger(0);

        NamedFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    }

    public static synchronized TaskPool getMainPool() {
        if (sMainPool == null) {
            sMainPool = new TaskPool(Math.max(1, ConfigManager.getConfig().getMassTaskNum()), "HalleyMassTask");
        }
        return sMainPool;
    }

    public static synchronized TaskPool getEasePool() {
        if (sEasePool == null) {
            sEasePool = new TaskPool(Math.max(1, ConfigManager.getConfig().getEaseTaskNum()), "HalleyEaseTask");
        }
        return sEasePool;
    }

    public static synchronized Executor getSubPool() {
        if (sSubPool == null) {
            sSubPool = Executors.newCachedThreadPool(new NamedFactory("HalleySubAnt"));
        }
        return sSubPool;
    }
}
