/*
 * Receives PageControl's per-frame paint area, its live scroll offsets, and the page index that
 * each move settles on.
 */
package com.tencent.map.plugin.comm.view;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract interface PageControlNavigation
{
  public abstract void onPaint(Canvas canvas, Rect rect, int count, int currentIndex);
  
  public abstract void onScrollOffset(int offsetX, int offsetY);
  
  public abstract void onChange(int nextIndex, int currentIndex, int count);
}
