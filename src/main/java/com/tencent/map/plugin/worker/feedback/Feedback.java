/*
 * Plugin entry point for place feedback. The constructor sets fixed identity values. initWorker
 * loads the name and detail strings, then either posts the creation of the PoiFeedbackWorker to
 * the UI thread or points an existing worker's back state at the current map state. doWork handles
 * two function IDs: 1 opens the feedback screen, filled from a Poi when one is given, and 1008
 * switches the existing worker to state 262. Both paths share the one state field, which is reused
 * across calls.
 */
package com.tencent.map.plugin.worker.feedback;

import android.content.Context;
import android.os.Bundle;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginWorkerInPara;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.qrom.map.R;

public class Feedback extends SimplePluginWorker {
   public static final int ID_FUNC_FEEDBACK_HISTORY = 1008;
   public static final String POI_ADDRESS = "poi_addr";
   public static final String POI_ID = "poi_id";
   public static final String POI_NAME = "poi_name";
   public static final String POI_PHONE = "poi_phone";
   public static final String POI_X = "poi_x";
   public static final String POI_Y = "poi_y";
   public static final String CONTACT_NUM = "contact_num";
   /**
    * Created by either initWorker, through CreateStateTask, or doWork funcID 1, whichever comes
    * first. Kept until this Feedback object is dropped.
    */
   PoiFeedbackWorker state = null;

   public Feedback() {
      super.id = 7;
      super.sort = 7;
      super.ver = 7;
      super.screen = true;
      super.type = 1048834;
   }

   @Override
   public void initWorker(Context context) {
      super.name = PluginRes.getIns().getString(7, R.string.feedback_app_name);
      super.detail = PluginRes.getIns().getString(7, R.string.feedback_app_detail);
      // Nothing is created for a Context that is not a MapActivity. doWork funcID 1 still creates
      // the worker later.
      if(context instanceof MapActivity) {
         MapActivity activity = (MapActivity)context;
         if(this.state == null) {
            activity.runOnUiThread(new CreateStateTask(this, activity));
         } else {
            this.state.setBackState(activity.getState());
         }

      }
   }

   @Override
   protected PluginWorkerOutPara doWork(PluginWorkerInPara para) {
      PluginWorkerOutPara outPara = new PluginWorkerOutPara(para);
      switch(para.funcID) {
      case 1:
    	  // funcID 1 expects the MapActivity at parameter 0 and the Poi, if any, at parameter 1.
    	  MapActivity activity = (MapActivity)para.getFirstPara();
          Poi poi = (Poi)para.getParaAt(1);
          // Covers the case where initWorker's posted task has not run yet or never ran, so the
          // worker is built here on the calling thread.
          if(this.state == null) {
        	 this.state = new PoiFeedbackWorker(activity, activity.getState(), null, this);
          } else {
              this.state.setBackState(activity.getState());
          }

          // Opened without a place (from the Me page) the screen starts with empty place fields.
          Bundle bundle = poi != null ? this.buildBundle(poi) : new Bundle();
          this.state.initMapState(bundle);
          outPara.addPara(this.state);
          break;
      // Uses the existing worker without a null check, so funcID 1 or initWorker must have created
      // it first.
      case ID_FUNC_FEEDBACK_HISTORY:
    	 this.state.switchState(262, null);
         outPara.addPara(this.state);
      }

      return outPara;
   }

   private Bundle buildBundle(Poi poi) {
      // The phone field may hold several numbers separated by ";". Only the first is kept,
      // trimmed. For example, "12345 ;678" gives "12345".
      int separatorIndex = poi.phone.indexOf(";");
      String lPhone;
      if(separatorIndex == -1) {
         lPhone = poi.phone.trim();
      } else {
         lPhone = poi.phone.substring(0, separatorIndex).trim();
      }

      Bundle bundle = new Bundle();
      bundle.putString("poi_id", poi.uid);
      bundle.putString("poi_name", poi.name);
      bundle.putString("poi_addr", poi.addr);
      bundle.putString("poi_phone", lPhone);
      // Converts microdegrees back to degrees. For example, 116397000 gives 116.397 as a float,
      // stored as poi_x (longitude), with latitude stored as poi_y.
      bundle.putFloat("poi_x", (float)((double)poi.point.getLongitudeE6() / 1000000.0D));
      bundle.putFloat("poi_y", (float)((double)poi.point.getLatitudeE6() / 1000000.0D));
      return bundle;
   }

   @Override
   public void destoryWorker() {
      super.destoryWorker();
   }
}
