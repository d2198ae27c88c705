/*
 * Singleton storage listener whose callbacks do nothing, so passing it to QStorageManager silences
 * no-space and unmounted notifications.
 */
package com.tencent.map.ama.storage;

public class QStorageStateHandler
  implements QStorageManager.IStorageStateListener
{
  private static QStorageStateHandler instance = null;

  private QStorageStateHandler()
  {
  }

  public static QStorageStateHandler getInstance()
  {
    if (instance == null)
      instance = new QStorageStateHandler();
    return instance;
  }

  public void onNoSpace()
  {
  }

  public void onUnmounted()
  {
  }
}
