/*
 * Callback for when map data stops arriving for STABLE_INTERVAL milliseconds.
 */
package com.tencent.map.ama.core.engine;

public interface IMapStabledListener
{
  public static final long STABLE_INTERVAL = 500;
  public void onStable();
}
