package com.tencent.map.ama.storage;

/**
 * Listener whose callbacks both do nothing.
 */
public class QStorageStateHandler
  implements QStorageManager.IStorageStateListener
{
  private QStorageStateHandler instance = null;

  private QStorageStateHandler()
  {
  }

  public QStorageStateHandler getInstance()
  {
    if (this.instance == null)
      this.instance = new QStorageStateHandler();
    return this.instance;
  }

  public void onNoSpace()
  {
  }

  public void onUnmounted()
  {
  }
}
