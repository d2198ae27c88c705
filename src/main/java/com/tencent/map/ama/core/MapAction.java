/*
 * Describes one queued map operation: a numeric type plus, depending on the constructor,
 * coordinates, a Runnable or a list of items. The shared constants cover fixed types, and only
 * ACTION_REDRAW is persistent. A renderer keeps persistent actions when it flushes its queue and
 * calls release on the rest. After performing an action, it removes it only if isOneShot returns
 * true.
 */
package com.tencent.map.ama.core;

import java.util.ArrayList;

public class MapAction
{
  public static final MapAction ACTION_UPDATE = new MapAction(1, null);
  public static final MapAction ACTION_REDRAW = new MapAction(2, null, true);
  public static final MapAction ACTION_SCREEN = new MapAction(104, null);
  public static final MapAction ACTION_SURFACE = new MapAction(105, null);
  
  public int type;
  public Runnable task;
  public double[] coords;
  public ArrayList items;
  public long timestamp = -1;
  /**
   * Persistent actions survive MapRenderer.flushActions; any others are released and dropped
   * there.
   */
  public boolean persistent;
  public boolean pending = false;
  
  public MapAction(int type, double[] coords, boolean persistent)
  {
    this.type = type;
    this.coords = coords;
    this.persistent = persistent;
  }
  
  public MapAction(int type, double[] coords)
  {
    this(type, coords, false);
  }
  
  public MapAction(Runnable task)
  {
    this.type = 6;
    this.task = task;
  }
  
  public MapAction(ArrayList items)
  {
    this.type = 106;
    this.items = items;
  }
  
  // Called when a non-persistent action is discarded; does nothing by default.
  public void release()
  {
  }
  
  /**
   * MapAction's own answer is true, so a performed action is removed from the queue unless a
   * subclass returns false.
   */
  public boolean isOneShot()
  {
    return true;
  }
}
