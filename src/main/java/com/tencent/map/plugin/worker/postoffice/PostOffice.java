/*
 * Plugin worker that registers fixed id, sort, version and type values and shares one
 * PostOfficeState across calls. initWorker loads the display name and detail from plugin
 * resources. It then either queues creation of the state on the UI thread or points an existing
 * state at the activity's current state. doWork with funcID 1 does the same work at once,
 * initializes the state and returns it in the result. destoryWorker also releases the shared
 * PostOfficeDatabase.
 */
package com.tencent.map.plugin.worker.postoffice;

import android.content.Context;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginWorkerInPara;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.qrom.map.R;

public class PostOffice extends SimplePluginWorker
{
  /**
   * Created lazily by PostOfficeStateStarter or by doWork, then reused, so later calls only update
   * its back state.
   */
  PostOfficeState mapState = null;

  public PostOffice()
  {
    super.id = 5;
    super.sort = 5;
    super.ver = 5;
    super.screen = true;
    super.type = 1048834;
  }

  public void initWorker(Context context) {
    // Resource lookups pass 5, the same value the constructor sets as the worker id.
    super.name = PluginRes.getIns().getString(5, R.string.postoffice_app_name);
    super.detail = PluginRes.getIns().getString(5, R.string.postoffice_app_detail);
    if (context instanceof MapActivity) {
      MapActivity activity = (MapActivity)context;
      // The state is built through runOnUiThread, so mapState stays null until that runnable has
      // run.
      if (this.mapState == null)
        activity.runOnUiThread(new PostOfficeStateStarter(this, activity));
      else
        this.mapState.setBackState(activity.getState());
    }
  }

  protected PluginWorkerOutPara doWork(PluginWorkerInPara inPara)
  {
    PluginWorkerOutPara result = new PluginWorkerOutPara(inPara);
    switch (inPara.funcID) {
    case 1:
      // funcID 1 requires the first parameter to be the MapActivity. Any other funcID returns a
      // result with no parameters added.
      MapActivity activity = (MapActivity)inPara.getFirstPara();
      if (this.mapState == null)
        this.mapState = new PostOfficeState(activity, activity.getState(), null, this);
      else {
        this.mapState.setBackState(activity.getState());
      }

      // initMapState runs on every funcID 1 call, including when an existing state is reused.
      this.mapState.initMapState(null);
      result.addPara(this.mapState);
      break;
    default:
      break;
    }

    return result;
  }

  public void destoryWorker()
  {
    super.destoryWorker();
    // Releasing closes the database factory and clears it, so the next database access builds a
    // new one.
    PostOfficeDatabase.getInstance().release();
  }
}
