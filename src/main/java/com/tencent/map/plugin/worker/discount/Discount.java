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
  DiscountWorkerState mapPage = null;

  public Discount()
  {
    this.id = 3;
    this.sort = 3;
    this.ver = 3;
    this.screen = true;
    this.type = 1048834;
  }

  public void initWorker(Context paramContext)
  {
    this.name = PluginRes.getIns().getString(3, R.string.discount_app_name);
    this.detail = PluginRes.getIns().getString(3, R.string.discount_app_detail);
    // Only a MapActivity gets a page; any other context only has the name and detail set.
    if ((paramContext instanceof MapActivity))
    {
      MapActivity localMapActivity = (MapActivity)paramContext;
      if (this.mapPage == null) {
        // runOnUiThread runs at once on the UI thread and otherwise posts, so mapPage can still be
        // null until then.
        localMapActivity.runOnUiThread(new DiscountViewInitializer(this, localMapActivity));
      }
      else {
        // An existing page only gets its back state refreshed.
        this.mapPage.setBackState(((MapActivity)paramContext).getState());
      }
    }
  }

  protected PluginWorkerOutPara doWork(PluginWorkerInPara paramPluginWorkerInPara)
  {
    PluginWorkerOutPara localPluginWorkerOutPara = new PluginWorkerOutPara(paramPluginWorkerInPara);
    // Only funcID 1 is handled; any other id returns the output with no added parameters.
    switch (paramPluginWorkerInPara.funcID)
    {
    case 1:
    {
      // The first parameter must be a MapActivity, and parameters 1 and 2 non-null Booleans, or
      // the cast or unboxing throws.
      MapActivity localMapActivity = (MapActivity)paramPluginWorkerInPara.getFirstPara();
      if (this.mapPage == null) {
        this.mapPage = new DiscountWorkerState(localMapActivity, localMapActivity.getState(), null, this);
      }
      else {
        this.mapPage.setBackState(localMapActivity.getState());
      }
      boolean bool1 = ((Boolean)paramPluginWorkerInPara.getParaAt(1)).booleanValue();
      boolean bool2 = ((Boolean)paramPluginWorkerInPara.getParaAt(2)).booleanValue();
      Bundle localBundle = new Bundle();
      localBundle.putBoolean("dis_back", bool1);
      localBundle.putBoolean("hide_range", bool2);
      this.mapPage.initMapState(localBundle);
      localPluginWorkerOutPara.addPara(this.mapPage);
      break;
    }
    default:
      break;
    }
    return localPluginWorkerOutPara;
  }
}
