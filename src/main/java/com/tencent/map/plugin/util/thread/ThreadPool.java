/*
 * Runs Job objects on an executor whose queue orders work by priority, and returns each as a
 * Future the caller can wait on, poll or cancel. submit wraps the job in a PriorityJob and queues
 * it. A pool thread then runs it: the job runs under a CPU permit, its result is stored, waiters
 * are woken and the listener is called. Through its JobContext a job can switch between CPU and
 * network mode, and each mode draws on a per-pool counter of three permits. So at most three jobs
 * per mode hold a permit at once while others block, and cancelling wakes a blocked job so it
 * stops waiting.
 */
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
  /**
   * Context for calling a Job directly, outside the pool: it never reports cancellation, grants
   * every mode without blocking and never asks for cache deletion.
   */
  public static final ThreadPool.JobContext JOB_CONTEXT_STUB = new StubJobContext();
  /**
   * Static, so submission order is numbered across every ThreadPool instance; it breaks ties
   * between jobs of equal priority.
   */
  static final AtomicLong sequence = new AtomicLong(0L);
  /**
   * Each counter starts with three permits; a job must take one to enter the matching mode and
   * returns it when it leaves that mode.
   */
  Counter cpuCounter = new Counter(3);
  Counter networkCounter = new Counter(3);
  private final Executor executor;

  public ThreadPool(String name, int coreSize, int maxSize)
  {
    // A non-positive coreSize becomes 1 and a maxSize not above coreSize becomes coreSize, so (0,
    // 0) gives a pool of (1, 1).
    if (coreSize <= 0) {
      coreSize = 1;
    }
    if (maxSize <= coreSize) {
      maxSize = coreSize;
    }
    // The priority queue needs comparable elements; every task comes from createTask as a
    // PriorityJob, whose compareTo supplies the order. Idle threads above the core size end after
    // one second.
    this.executor = new ThreadPoolExecutor(coreSize, maxSize, 1L, TimeUnit.SECONDS, new PriorityBlockingQueue(), 
      new PriorityThreadFactory(name, android.os.Process.THREAD_PRIORITY_BACKGROUND));
  }

  public ThreadPool()
  {
    this("thread-pool", 4, 8);
  }

  public Future submit(final Job job, FutureListener listener, Priority priority)
  {
    // The returned Future is the very object that is queued, so cancelling it reaches the pending
    // or running task.
    ThreadPool.JobFuture task = createTask(job, listener, priority);
    this.executor.execute(task);
    return task;
  }

  public Future submit(final Job job, FutureListener listener)
  {
    return submit(job, listener, Priority.NORMAL);
  }

  public Future submit(final Job job, Priority priority)
  {
    return submit(job, null, priority);
  }

  public Future submit(final Job job)
  {
    return submit(job, null, Priority.NORMAL);
  }

  private ThreadPool.JobFuture createTask(Job job, FutureListener listener, Priority priority)
  {
    ThreadPool.PriorityJob task;
    // Only HIGH jobs are last-in-first-out among themselves, so the newest HIGH job runs first;
    // LOW and NORMAL jobs keep submission order.
    switch (priority)
    {
    case LOW:
      task = new PriorityJob(job, listener, priority.value, false);
      break;
    case NORMAL:
      task = new PriorityJob(job, listener, priority.value, false);
      break;
    case HIGH:
      task = new PriorityJob(job, listener, priority.value, true);
      break;
    default:
      task = new PriorityJob(job, listener, priority.value, false);
      break;
    }
    return task;
  }

  /**
   * The holder class is initialized on the first call, so the default pool is built lazily and
   * only once.
   */
  public static ThreadPool getInstance()
  {
    return InstanceHolder.instance;
  }

  private static class InstanceHolder
  {
    public static final ThreadPool instance = new ThreadPool();
  }

  /**
   * Serves as the queued task, its Future and the JobContext handed to the job, so a cancel is
   * seen by the job through isCancelled and setMode.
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

    public JobFuture(ThreadPool.Job job, FutureListener listener)
    {
      this.job = job;
      this.listener = listener;
    }

    public void run()
    {
      Object jobResult = null;
      // If the job is cancelled while waiting for a CPU permit, setMode returns false and the job
      // is skipped with a null result; a job that throws also ends with a null result.
      if (setMode(MODE_CPU)) {
        try
        {
          jobResult = this.job.run(this);
        }
        catch (Throwable t) {}
      }
      // Returning the permit and publishing result and done under the lock, then calling
      // notifyAll, wakes every thread blocked in get.
      synchronized (this)
      {
        setMode(MODE_NONE);
        this.result = jobResult;
        this.done = true;
        notifyAll();
      }
      // The listener runs on the pool thread outside the lock, after done is already true.
      if (this.listener != null) {
        this.listener.onFutureDone(this);
      }
    }

    public synchronized void cancel()
    {
      if (!this.cancelled)
      {
        this.cancelled = true;
        // heldCounter is non-null only while the job waits in acquire; waking that counter's
        // waiters lets acquire recheck cancelled and return false.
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
     * Blocks until run has set done; interruptions are swallowed and waiting resumes, so this
     * returns only after run finishes, cancelled or not.
     */
    public synchronized Object get()
    {
      while (!this.done) {
        try
        {
          wait();
        }
        catch (Exception e) {}
      }
      return this.result;
    }

    public void waitDone()
    {
      get();
    }

    public synchronized void setCancelListener(ThreadPool.CancelListener cancelListener)
    {
      this.cancelListener = cancelListener;
      // A listener set after cancellation fires at once, so it cannot miss the event.
      if ((this.cancelled) && (this.cancelListener != null)) {
        this.cancelListener.onCancel();
      }
    }

    /**
     * Always leaves the old mode first and returns its permit, then tries to take a permit for the
     * new mode; MODE_NONE needs none and always succeeds. Switching from CPU to NETWORK gives back
     * a CPU permit, then waits for a network permit.
     */
    public boolean setMode(int mode)
    {
      Counter counter = counterForMode(this.mode);
      if (counter != null) {
        release(counter);
      }
      this.mode = MODE_NONE;
      counter = counterForMode(mode);
      if (counter != null)
      {
        // On failure the job has been cancelled, holds no permit and stays in MODE_NONE.
        if (!acquire(counter)) {
          return false;
        }
        this.mode = mode;
      }
      return true;
    }

    private ThreadPool.Counter counterForMode(int mode)
    {
      if (mode == MODE_CPU) {
        return ThreadPool.this.cpuCounter;
      }
      if (mode == MODE_NETWORK) {
        return ThreadPool.this.networkCounter;
      }
      return null;
    }

    // Blocks until a permit is free or the job is cancelled.
    private boolean acquire(Counter counter)
    {
      while (true)
      {
        synchronized (this)
        {
          if (this.cancelled)
          {
            this.heldCounter = null;
            return false;
          }
          // Recording the counter under this lock lets cancel find it and wake it.
          this.heldCounter = counter;
        }
        synchronized (counter)
        {
          if (counter.permits <= 0)
          {
            try
            {
              counter.wait();
            }
            catch (InterruptedException e) {}
            // After any wake-up, whether from a release, a cancel or an interrupt, the loop
            // rechecks cancellation before trying again.
            continue;
          }
          counter.permits -= 1;
        }
        synchronized (this)
        {
          this.heldCounter = null;
        }
        return true;
      }
    }

    private void release(Counter counter)
    {
      synchronized (counter)
      {
        counter.permits += 1;
        counter.notifyAll();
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
   * Adds the ordering used by the pool's priority queue, which hands out its smallest element
   * first.
   */
  private class PriorityJob extends ThreadPool.JobFuture
    implements Comparable
  {
    private final int priority;
    private final boolean lifo;
    private final long sequence;

    public int compareTo(Object other)
    {
      return compareWithPriority((ThreadPool.PriorityJob)other);
    }

    public PriorityJob(Job job, FutureListener listener, int priority, boolean lifo)
    {
      super(job, listener);
      this.priority = priority;
      this.lifo = lifo;
      // Numbered at creation, so jobs created earlier get smaller sequence values.
      this.sequence = ThreadPool.sequence.getAndIncrement();
    }

    // Higher priority first; equal priorities fall back to submission order.
    public int compareWithPriority(PriorityJob other)
    {
      // Returning -1 for the higher value puts that job nearer the queue head: HIGH (3) against
      // NORMAL (2) gives -1, so the HIGH job runs first.
      if (this.priority > other.priority) {
        return -1;
      }
      if (this.priority < other.priority) {
        return 1;
      }
      return compareBySequence(other);
    }

    // Older jobs first, or newer jobs first when lifo is set.
    private int compareBySequence(PriorityJob other)
    {
      int order;
      if (this.sequence < other.sequence) {
        order = -1;
      } else if (this.sequence > other.sequence) {
        order = 1;
      } else {
        order = 0;
      }
      // For two HIGH jobs numbered 5 and 6, order for job 5 is -1, negated to 1, so job 6 runs
      // first.
      return this.lifo ? -order : order;
    }
  }

  /**
   * Permit count, read and written only while holding the counter's own monitor.
   */
  private static class Counter
  {
    public int permits;

    public Counter(int permits)
    {
      this.permits = permits;
    }
  }

  /**
   * The value drives queue order; a larger value is taken from the queue earlier.
   */
  public static enum Priority
  {
    LOW(1),
    NORMAL(2),
    HIGH(3);

    int value;

    private Priority(int value)
    {
      this.value = value;
    }
  }

  private static class StubJobContext
    implements ThreadPool.JobContext
  {
    public boolean isCancelled()
    {
      return false;
    }

    public boolean setMode(int mode)
    {
      return true;
    }

    public void setCancelListener(ThreadPool.CancelListener listener)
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

    public abstract void setCancelListener(ThreadPool.CancelListener listener);

    public abstract boolean setMode(int mode);

    public abstract boolean isDeleteCache();
  }

  public static abstract interface Job
  {
    public abstract Object run(ThreadPool.JobContext context);
  }
}
