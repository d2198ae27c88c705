/*
 * Thread factory whose threads all take one Android thread priority and are named prefix-N, with N
 * counting from 0 per factory, so a prefix of pool gives pool-0, pool-1 and so on.
 */
package com.tencent.map.plugin.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory
  implements ThreadFactory
{
  private final AtomicInteger threadCount = new AtomicInteger();
  private final String namePrefix;
  final int priority;

  public PriorityThreadFactory(String namePrefix, int priority)
  {
    this.namePrefix = namePrefix;
    this.priority = priority;
  }

  public Thread newThread(Runnable runnable)
  {
    return new PriorityThread(this, runnable, 
      this.namePrefix + "-" + this.threadCount.getAndIncrement());
  }
}
