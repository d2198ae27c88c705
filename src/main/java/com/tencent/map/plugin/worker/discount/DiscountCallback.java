/*
 * Notified when a discount load ends, with a status, the parsed result and a total.
 */
package com.tencent.map.plugin.worker.discount;

public abstract interface DiscountCallback
{
  public abstract void onDiscountLoaded(int status, DiscountResult result, int total);
}
