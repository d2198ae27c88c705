/*
 * Thread that sets its own Android thread priority from its factory before running the wrapped
 * runnable.
 */
package com.tencent.map.plugin.util.thread;

class PriorityThread extends Thread
{
  final PriorityThreadFactory factory;

  PriorityThread(PriorityThreadFactory factory, Runnable runnable, String name)
  {
    super(runnable, name);
    this.factory = factory;
  }

  public void run()
  {
    android.os.Process.setThreadPriority(this.factory.priority);
    super.run();
  }
}
