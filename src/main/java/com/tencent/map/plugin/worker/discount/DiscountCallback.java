package com.tencent.map.plugin.worker.discount;

public abstract interface DiscountCallback
{
  public abstract void onDiscountLoaded(int paramInt1, DiscountResult paramDiscountResult, int paramInt2);
}
