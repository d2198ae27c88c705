/*
 * Plugin worker that supplies the discount map page to the host activity. initWorker loads its
 * name and detail strings and, given a MapActivity, either posts creation of the page state to the
 * UI thread or refreshes that state's back state. doWork with function 1 builds or refreshes the
 * same state, configures it from two flags and returns it; other function ids return an output
 * with nothing added.
 */
package com.tencent.map.plugin.worker.discount;

import android.content.Context;
import android.os.Bundle;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginWorkerInPara;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.qrom.map.R;

public class Discount extends SimplePluginWorker
{
  /**
   * Shared page state; it can still be null just after initWorker, because creation is posted to
   * the UI thread.
   */
  DiscountWorkerState mapPage = null;

  public Discount()
  {
    this.id = 3;
    this.sort = 3;
    this.ver = 3;
    this.screen = true;
    this.type = 1048834;
  }

  public void initWorker(Context context)
  {
    this.name = PluginRes.getIns().getString(3, R.string.discount_app_name);
    this.detail = PluginRes.getIns().getString(3, R.string.discount_app_detail);
    if ((context instanceof MapActivity))
    {
      MapActivity mapActivity = (MapActivity)context;
      if (this.mapPage == null) {
        mapActivity.runOnUiThread(new DiscountViewInitializer(this, mapActivity));
      }
      else {
        this.mapPage.setBackState(mapActivity.getState());
      }
    }
  }

  protected PluginWorkerOutPara doWork(PluginWorkerInPara inPara)
  {
    PluginWorkerOutPara outPara = new PluginWorkerOutPara(inPara);
    switch (inPara.funcID)
    {
    case 1:
    {
      MapActivity mapActivity = (MapActivity)inPara.getFirstPara();
      if (this.mapPage == null) {
        this.mapPage = new DiscountWorkerState(mapActivity, mapActivity.getState(), null, this);
      }
      else {
        this.mapPage.setBackState(mapActivity.getState());
      }
      // Parameters 1 and 2 must be Booleans; a null or another type throws on the cast or the
      // unboxing.
      boolean disBack = ((Boolean)inPara.getParaAt(1)).booleanValue();
      boolean hideRange = ((Boolean)inPara.getParaAt(2)).booleanValue();
      Bundle bundle = new Bundle();
      bundle.putBoolean("dis_back", disBack);
      bundle.putBoolean("hide_range", hideRange);
      this.mapPage.initMapState(bundle);
      outPara.addPara(this.mapPage);
      break;
    }
    default:
      break;
    }
    return outPara;
  }
}
