/*
 * Tracks one download task's status and tells its registered listeners about each change.
 * updateTaskStatus stores the new status and dispatches it to the matching notifier. Each notifier
 * posts a Runnable to the main handler, which calls the listener callback with the task. The
 * posted Runnable walks the live listener list when it runs, not a snapshot taken at post time.
 * Completion differs from the others: onTaskPreHandle runs at once on the caller's thread and is
 * timed into appCompleteTime, and only then is onTaskCompleted posted. Detected and received
 * notifications are public and are called directly, not through a status change.
 */
package com.tencent.halley.downloader.task;

import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.DownloaderTaskStatus;
import com.tencent.halley.downloader.manager.DownloaderBaseInfo;
import com.tencent.halley.downloader.utils.DownloaderLog;

import java.util.ArrayList;
import java.util.List;

public class TaskStatusController {
  /**
   * The task object handed to every listener callback.
   */
  DownloaderTaskImpl task;
  private volatile DownloaderTaskStatus status = DownloaderTaskStatus.PENDING;

  /**
   * addListener keeps nulls and duplicates out of this list. Posted runnables read it only when
   * they run, so a listener added after a post but before it runs still gets that callback.
   */
  List<DownloaderTaskListener> listeners = new ArrayList<DownloaderTaskListener>();

  public void addListener(DownloaderTaskListener listener) {
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(DownloaderTaskListener listener) {
    if (listeners.contains(listener)) {
      listeners.remove(listener);
    }
  }

  public void removeAllListeners() {
    listeners.clear();
  }

  public TaskStatusController(DownloaderTaskImpl task) {
    this.task = task;
  }

  public synchronized DownloaderTaskStatus getStatus() {
    return this.status;
  }

  /**
   * The status is stored and dispatched under the same lock. This keeps the order of the
   * dispatches the same as the order of the updates made through this controller.
   */
  public synchronized void updateTaskStatus(DownloaderTaskStatus status) {
    this.status = status;
    dispatchStatus();
  }

  /**
   * A status that matches none of these branches is stored but dispatches nothing.
   */
  private synchronized void dispatchStatus() {
    if (status == DownloaderTaskStatus.PENDING) {
      notifyTaskPending();
    } else if (status == DownloaderTaskStatus.STARTED) {
      notifyTaskStarted();
    } else if (status == DownloaderTaskStatus.COMPLETE) {
      notifyTaskCompleted();
    } else if (status == DownloaderTaskStatus.FAILED) {
      notifyTaskFailed();
    } else if (status == DownloaderTaskStatus.CANCELLING) {
      notifyTaskCancelling();
    } else if (status == DownloaderTaskStatus.CANCELLED) {
      notifyTaskCanceled();
    }
  }

  /**
   * No status value triggers this; callers invoke it directly. With no listeners nothing is
   * posted.
   */
  public synchronized void notifyTaskDetected() {
    if (listeners.size() > 0) {
      DownloaderBaseInfo.getMainHandler().post(new Runnable() {
        @Override
        public void run() {
          for (final DownloaderTaskListener listener : listeners) {
            listener.onTaskDetected(task);
          }
        }
      });
    }
  }

  private synchronized void notifyTaskStarted() {
    if (listeners.size() > 0) {
      DownloaderBaseInfo.getMainHandler().post(new Runnable() {
        @Override
        public void run() {
          for (final DownloaderTaskListener listener : listeners) {
            listener.onTaskStarted(task);
          }
        }
      });
    }
  }

  private synchronized void notifyTaskPending() {
    if (listeners.size() > 0) {
      DownloaderBaseInfo.getMainHandler().post(new Runnable() {
        @Override
        public void run() {
          for (final DownloaderTaskListener listener : listeners) {
            listener.onTaskPending(task);
          }
        }
      });
    }
  }

  /**
   * One Runnable is shared by every notifyTaskReceived call rather than a new one per call. The
   * null branch only logs, because addListener never inserts null.
   */
  private Runnable receivedNotifier = new Runnable() {
    @Override
    public void run() {
      for (final DownloaderTaskListener listener : listeners) {
        if (listener != null) {
          listener.onTaskReceived(task);
        } else {
          DownloaderLog.w("TaskStatusController", "notifyTaskReceived...listener null, task key:" + task.getUniqueKey());
        }
      }
    }
  };

  /**
   * Each call posts the shared runnable again, so N calls deliver onTaskReceived N times to each
   * listener.
   */
  public synchronized void notifyTaskReceived() {
    if (listeners.size() > 0) {
      DownloaderBaseInfo.getMainHandler().post(receivedNotifier);
    }
  }

  private synchronized void notifyTaskCancelling() {
    if (listeners.size() > 0) {
      DownloaderBaseInfo.getMainHandler().post(new Runnable() {
        @Override
        public void run() {
          for (final DownloaderTaskListener listener : listeners) {
            listener.onTaskCancelling(task);
          }
        }
      });
    }
  }

  private synchronized void notifyTaskCanceled() {
    if (listeners.size() > 0) {
      DownloaderBaseInfo.getMainHandler().post(new Runnable() {
        @Override
        public void run() {
          for (final DownloaderTaskListener listener : listeners) {
            listener.onTaskCanceled(task);
          }
        }
      });
    }
  }

  /**
   * Milliseconds the listeners spent in onTaskPreHandle during the last completion. It stays 0 if
   * no completion ever ran with listeners.
   */
  private int appCompleteTime = 0;

  /**
   * Pre-handling runs on the calling thread while the lock is held. So onTaskCompleted is queued
   * only after every pre-handle has returned. If one throws, the remaining pre-handles are
   * skipped, but completion is still posted. Example: pre-handles taking 120 ms leave
   * appCompleteTime at 120.
   */
  private synchronized void notifyTaskCompleted() {
    if (listeners.size() > 0) {
      long tick = System.currentTimeMillis();
      try {
        for (final DownloaderTaskListener listener : listeners) {
          listener.onTaskPreHandle(task);
        }
      } catch (Exception e) {
        DownloaderLog.w("TaskStatusController", e);
      }
      appCompleteTime = (int) (System.currentTimeMillis() - tick);
      DownloaderBaseInfo.getMainHandler().post(new Runnable() {
        @Override
        public void run() {
          for (final DownloaderTaskListener listener : listeners) {
            listener.onTaskCompleted(task);
          }
        }
      });
    }
  }

  private synchronized void notifyTaskFailed() {
    if (listeners.size() > 0) {
      DownloaderBaseInfo.getMainHandler().post(new Runnable() {
        @Override
        public void run() {
          for (final DownloaderTaskListener listener : listeners) {
            listener.onTaskFailed(task);
          }
        }
      });
    }
  }

  public int getAppCompleteTime() {
    return appCompleteTime;
  }
}
