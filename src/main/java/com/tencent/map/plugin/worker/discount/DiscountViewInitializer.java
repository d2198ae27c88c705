/*
 * Runnable that Discount.initWorker posts to the UI thread; it builds the DiscountWorkerState
 * there and stores it in the worker's mapPage field.
 */
package com.tencent.map.plugin.worker.discount;

import com.tencent.map.app.MapActivity;

class DiscountViewInitializer
  implements Runnable
{
  final Discount discount;
  final MapActivity activity;

  DiscountViewInitializer(Discount discount, MapActivity activity)
  {
    this.discount = discount;
    this.activity = activity;
  }

  public void run() {
    this.discount.mapPage = new DiscountWorkerState(
      this.activity, this.activity.getState(), null, this.discount);
  }
}
