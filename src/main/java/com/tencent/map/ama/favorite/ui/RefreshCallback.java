/*
 * Callback with one method, refresh, that is called to bring a screen up to date.
 */
package com.tencent.map.ama.favorite.ui;

public interface RefreshCallback
{
  public abstract void refresh();
}
