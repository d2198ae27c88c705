package com.tencent.map.common.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs doInBackground off the main thread and hands its result to onPostExecute on the main
 * thread, in the manner of android.os.AsyncTask. onPreExecute runs on the calling thread when the
 * task is started; onProgressUpdate, onPostExecute and onCancelled run on the main thread. A
 * cancelled task gets onCancelled instead of onPostExecute. A task runs at most once.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> {

    private static final AtomicInteger threadCount = new AtomicInteger();

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AsyncTaskBase #" + threadCount.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    };

    /** The shared pool: tasks given to it run in parallel. */
    public static final Executor executor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), threadFactory);

    /** Runs its tasks one after another, in the order they were started, on the shared pool. */
    private static final Executor serialExecutor = new Executor() {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        private Runnable active;

        public synchronized void execute(final Runnable r) {
            tasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }

        private synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                executor.execute(active);
            }
        }
    };

    private static Handler mainHandler;

    private volatile boolean cancelled;
    private boolean started;
    private volatile Thread worker;

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    /**
     * Starts the task on the serial queue.
     */
    public final AsyncTaskBase<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(serialExecutor, params);
    }

    /**
     * Starts the task on the serial queue when serial is true, else at once on the shared pool.
     */
    public final AsyncTaskBase<Params, Progress, Result> execute(boolean serial, Params... params) {
        return executeOnExecutor(serial ? serialExecutor : executor, params);
    }

    /**
     * Starts the task at once on a thread of its own, outside every queue.
     */
    public final AsyncTaskBase<Params, Progress, Result> executeDirect(Params... params) {
        return executeOnExecutor(new Executor() {
            public void execute(Runnable r) {
                threadFactory.newThread(r).start();
            }
        }, params);
    }

    /**
     * Starts the task on the serial queue after delayMillis (measured on the main thread's clock).
     */
    public final void executeDelayed(long delayMillis, final Params... params) {
        getMainHandler().postDelayed(new Runnable() {
            public void run() {
                if (!cancelled) {
                    execute(params);
                }
            }
        }, delayMillis);
    }

    public final AsyncTaskBase<Params, Progress, Result> executeOnExecutor(Executor exec, final Params... params) {
        synchronized (this) {
            if (started) {
                throw new IllegalStateException("Cannot execute task: the task has already been executed");
            }
            started = true;
        }
        onPreExecute();
        exec.execute(new Runnable() {
            public void run() {
                worker = Thread.currentThread();
                final Result result;
                try {
                    result = cancelled ? null : doInBackground(params);
                } finally {
                    worker = null;
                }
                getMainHandler().post(new Runnable() {
                    public void run() {
                        if (cancelled) {
                            onCancelled();
                        } else {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    /**
     * Hands values to onProgressUpdate on the main thread; ignored once cancelled.
     */
    protected final void publishProgress(final Progress... values) {
        if (cancelled) {
            return;
        }
        getMainHandler().post(new Runnable() {
            public void run() {
                if (!cancelled) {
                    onProgressUpdate(values);
                }
            }
        });
    }

    /**
     * Marks the task cancelled, interrupting a running doInBackground when mayInterruptIfRunning.
     * Returns false when it was already cancelled.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        if (cancelled) {
            return false;
        }
        cancelled = true;
        Thread t = worker;
        if (mayInterruptIfRunning && t != null) {
            t.interrupt();
        }
        return true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }
}
