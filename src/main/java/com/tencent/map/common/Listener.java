/*
 * Callback that receives a result as two integer codes plus an untyped payload.
 */
package com.tencent.map.common;

public abstract interface Listener
{
  public abstract void onResult(int type, int value, Object data);
}
