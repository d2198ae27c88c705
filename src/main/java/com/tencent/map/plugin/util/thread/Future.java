/*
 * Handle to an asynchronous job: cancel it, poll or block for its result, and flag its cache for
 * deletion.
 */
package com.tencent.map.plugin.util.thread;

public abstract interface Future
{
  public abstract void cancel();

  public abstract Object get();

  public abstract boolean isCancelled();

  public abstract boolean isDone();

  public abstract void waitDone();

  public abstract void deleteCache();

  public abstract boolean isDeleteCache();
}
