package com.tencent.map.plugin.util.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class ThreadPool
{
  public static final int MODE_NONE = 0;
  public static final int MODE_CPU = 1;
  public static final int MODE_NETWORK = 2;
  public static final ThreadPool.JobContext JOB_CONTEXT_STUB = new StubJobContext();
  static final AtomicLong sequence = new AtomicLong(0L);
  /**
   * Each counter lets at most three jobs of this pool hold that mode at once.
   */
  Counter cpuCounter = new Counter(3);
  Counter networkCounter = new Counter(3);
  private final Executor executor;

  public ThreadPool(String paramString, int paramInt1, int paramInt2)
  {
    // Core size is at least 1 and max size is never below core; for example (name, 0, 0) becomes 1
    // and 1.
    if (paramInt1 <= 0) {
      paramInt1 = 1;
    }
    if (paramInt2 <= paramInt1) {
      paramInt2 = paramInt1;
    }
    // Queued jobs are taken in PriorityJob order; everything queued must be a PriorityJob, since
    // compareTo casts to it.
    this.executor = new ThreadPoolExecutor(paramInt1, paramInt2, 1L, TimeUnit.SECONDS, new PriorityBlockingQueue(), 
      new PriorityThreadFactory(paramString, 10));
  }

  public ThreadPool()
  {
    this("thread-pool", 4, 8);
  }

  /**
   * Queues the job and returns its handle at once; the listener may be null.
   */
  public Future submit(final Job paramJob, FutureListener paramFutureListener, Priority paramPriority)
  {
    ThreadPool.JobFuture localJobFuture = createTask(paramJob, paramFutureListener, paramPriority);
    this.executor.execute(localJobFuture);
    return localJobFuture;
  }

  public Future submit(final Job paramJob, FutureListener paramFutureListener)
  {
    return submit(paramJob, paramFutureListener, Priority.NORMAL);
  }

  public Future submit(final Job paramJob, Priority paramPriority)
  {
    return submit(paramJob, null, paramPriority);
  }

  public Future submit(final Job paramJob)
  {
    return submit(paramJob, null, Priority.NORMAL);
  }

  private ThreadPool.JobFuture createTask(Job paramJob, FutureListener paramFutureListener, Priority paramPriority)
  {
    ThreadPool.PriorityJob localPriorityJob;
    // A null priority throws NullPointerException here. Only HIGH is LIFO, so the newest HIGH job
    // runs first among HIGH jobs.
    switch (paramPriority)
    {
    case LOW:
      localPriorityJob = new PriorityJob(paramJob, paramFutureListener, paramPriority.value, false);
      break;
    case NORMAL:
      localPriorityJob = new PriorityJob(paramJob, paramFutureListener, paramPriority.value, false);
      break;
    case HIGH:
      localPriorityJob = new PriorityJob(paramJob, paramFutureListener, paramPriority.value, true);
      break;
    default:
      localPriorityJob = new PriorityJob(paramJob, paramFutureListener, paramPriority.value, false);
      break;
    }
    return localPriorityJob;
  }

  public static ThreadPool getInstance()
  {
    return InstanceHolder.instance;
  }

  /**
   * Holder class: the shared pool is built on the first getInstance call, and class initialization
   * builds it exactly once.
   */
  private static class InstanceHolder
  {
    public static final ThreadPool instance = new ThreadPool();
  }

  /**
   * One object serves as the runnable, the caller's handle and the job's context; result and done
   * are guarded by its monitor.
   */
  private class JobFuture
    implements Future, ThreadPool.JobContext, Runnable
  {
    private ThreadPool.Counter heldCounter;
    private volatile boolean cancelled;
    private Object result;
    private boolean done;
    private ThreadPool.CancelListener cancelListener;
    private int mode;
    private ThreadPool.Job job;
    private volatile boolean cacheDeleted = false;
    private FutureListener listener;

    public JobFuture(ThreadPool.Job paramJob, FutureListener paramFutureListener)
    {
      this.job = paramJob;
      this.listener = paramFutureListener;
    }

    public void run()
    {
      Object localObject = null;
      // Waits for a CPU permit; it fails only if cancelled first, so a cancelled job never runs
      // and finishes with a null result.
      if (setMode(1)) {
        try
        {
          // A Throwable from the job leaves the result null, and waiters are still released below.
          localObject = this.job.run(this);
        }
        catch (Throwable localThrowable) {}
      }
      synchronized (this)
      {
        // Gives back any permit the job still holds before it is marked done.
        setMode(0);
        this.result = localObject;
        this.done = true;
        notifyAll();
      }
      // Called outside the lock, after done is already visible to get and isDone.
      if (this.listener != null) {
        this.listener.onFutureDone(this);
      }
    }

    /**
     * Repeat calls do nothing. Waking the held counter's waiters makes acquire recheck the flag
     * and give up. Cancelling does not mark the job done.
     */
    public synchronized void cancel()
    {
      if (!this.cancelled)
      {
        this.cancelled = true;
        if (this.heldCounter != null) {
          synchronized (this.heldCounter)
          {
            this.heldCounter.notifyAll();
          }
        }
        if (this.cancelListener != null) {
          this.cancelListener.onCancel();
        }
      }
    }

    public boolean isCancelled()
    {
      return this.cancelled;
    }

    public synchronized boolean isDone()
    {
      return this.done;
    }

    /**
     * Waits until run reaches its end, even for a cancelled job; an interrupt is swallowed and the
     * wait resumes.
     */
    public synchronized Object get()
    {
      while (!this.done) {
        try
        {
          wait();
        }
        catch (Exception localException) {}
      }
      return this.result;
    }

    public void waitDone()
    {
      get();
    }

    /**
     * A listener set after cancel is called at once, so a late listener still hears about it.
     */
    public synchronized void setCancelListener(ThreadPool.CancelListener paramCancelListener)
    {
      this.cancelListener = paramCancelListener;
      if ((this.cancelled) && (this.cancelListener != null)) {
        this.cancelListener.onCancel();
      }
    }

    /**
     * Always releases the old mode's permit first, then takes the new one. It returns false only
     * when cancelled while waiting, leaving mode 0 with nothing held. Modes other than 1 and 2
     * need no permit.
     */
    public boolean setMode(int paramInt)
    {
      boolean bool = false;
      Counter localCounter = counterForMode(this.mode);
      if (localCounter != null) {
        release(localCounter);
      }
      this.mode = 0;
      localCounter = counterForMode(paramInt);
      if (localCounter != null)
      {
        if (!acquire(localCounter)) {
          return bool;
        }
        this.mode = paramInt;
      }
      bool = true;
      return bool;
    }

    private ThreadPool.Counter counterForMode(int paramInt)
    {
      if (paramInt == 1) {
        return ThreadPool.this.cpuCounter;
      }
      if (paramInt == 2) {
        return ThreadPool.this.networkCounter;
      }
      return null;
    }

    // Blocks until a permit is free or the job is cancelled.
    private boolean acquire(Counter paramCounter)
    {
      // heldCounter is set under this object's lock, so cancel knows which counter to notify.
      while (true)
      {
        synchronized (this)
        {
          if (this.cancelled)
          {
            this.heldCounter = null;
            return false;
          }
          this.heldCounter = paramCounter;
        }
        synchronized (paramCounter)
        {
          // No permit free: wait, then loop back so cancellation is checked again before retrying.
          if (paramCounter.permits <= 0)
          {
            try
            {
              paramCounter.wait();
            }
            catch (InterruptedException localInterruptedException) {}
            continue;
          }
          paramCounter.permits -= 1;
        }
        synchronized (this)
        {
          this.heldCounter = null;
        }
        return true;
      }
    }

    private void release(Counter paramCounter)
    {
      // notifyAll wakes every waiter; each one rechecks permits, and only one takes the freed
      // permit.
      synchronized (paramCounter)
      {
        paramCounter.permits += 1;
        paramCounter.notifyAll();
      }
    }

    public void deleteCache()
    {
      this.cacheDeleted = true;
    }

    public boolean isDeleteCache()
    {
      return this.cacheDeleted;
    }
  }

  /**
   * Queue order key: priority first, then submission sequence.
   */
  private class PriorityJob extends ThreadPool.JobFuture
    implements Comparable
  {
    private final int priority;
    private final boolean lifo;
    private final long sequence;

    public int compareTo(Object paramObject)
    {
      return compareWithPriority((ThreadPool.PriorityJob)paramObject);
    }

    public PriorityJob(Job paramJob, FutureListener paramFutureListener, int paramInt, boolean paramBoolean)
    {
      super(paramJob, paramFutureListener);
      this.priority = paramInt;
      this.lifo = paramBoolean;
      // The counter is static, so sequence numbers follow submission order across every pool.
      this.sequence = ThreadPool.sequence.getAndIncrement();
    }

    // Higher priority first; equal priorities fall back to submission order.
    public int compareWithPriority(PriorityJob paramPriorityJob)
    {
      // For example HIGH (3) against NORMAL (2) returns -1, so the HIGH job is taken first.
      if (this.priority > paramPriorityJob.priority) {
        return -1;
      }
      if (this.priority < paramPriorityJob.priority) {
        return 1;
      }
      return compareBySequence(paramPriorityJob);
    }

    // Older jobs first, or newer jobs first when lifo is set.
    private int compareBySequence(PriorityJob paramPriorityJob)
    {
      int i;
      if (this.sequence < paramPriorityJob.sequence) {
        i = -1;
      } else if (this.sequence > paramPriorityJob.sequence) {
        i = 1;
      } else {
        i = 0;
      }
      // Equal priority implies equal lifo, since lifo follows from priority. With HIGH sequences 5
      // and 7, job 5 gets -1 negated to 1, so job 7 goes first.
      return this.lifo ? -i : i;
    }
  }

  /**
   * permits is read and changed only while holding this counter's monitor.
   */
  private static class Counter
  {
    public int permits;

    public Counter(int paramInt)
    {
      this.permits = paramInt;
    }
  }

  /**
   * A higher value is taken from the queue first.
   */
  public static enum Priority
  {
    LOW(1),
    NORMAL(2),
    HIGH(3);

    int value;

    private Priority(int paramInt)
    {
      this.value = paramInt;
    }
  }

  /**
   * Context for running a Job outside the pool: it is never cancelled, setMode always succeeds
   * without a permit, and the listener is ignored.
   */
  private static class StubJobContext
    implements ThreadPool.JobContext
  {
    public boolean isCancelled()
    {
      return false;
    }

    public boolean setMode(int paramInt)
    {
      return true;
    }

    public void setCancelListener(ThreadPool.CancelListener paramCancelListener)
    {
    }

    public boolean isDeleteCache()
    {
      return false;
    }
  }

  public static abstract interface CancelListener
  {
    public abstract void onCancel();
  }

  public static abstract interface JobContext
  {
    public abstract boolean isCancelled();

    public abstract void setCancelListener(ThreadPool.CancelListener paramCancelListener);

    /**
     * Returns false if the job was cancelled while waiting for a permit.
     */
    public abstract boolean setMode(int paramInt);

    public abstract boolean isDeleteCache();
  }

  public static abstract interface Job
  {
    public abstract Object run(ThreadPool.JobContext paramJobContext);
  }
}
