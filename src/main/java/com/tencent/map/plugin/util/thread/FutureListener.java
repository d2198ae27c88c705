/*
 * Callback the pool invokes with a Future once its job has finished.
 */
package com.tencent.map.plugin.util.thread;

public abstract interface FutureListener
{
  public abstract void onFutureDone(Future future);
}
