/*
 * Runs discount searches on background threads and builds their query strings. search() starts a
 * thread running a SearchTask. That task stores the current city and location in this manager's
 * fields and calls buildSearchParams to build the URL parameters. getLocation returns the location
 * stored by the most recent run, or null before any run has stored one.
 */
package com.tencent.map.plugin.worker.discount;

import android.content.Context;

import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginViewStateManager;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;

public class DiscountStateManager extends PluginViewStateManager {
   /**
    * Written by SearchTask on its own thread (location may be null), so a reader on another thread
    * sees whatever the latest search stored.
    */
   LocationObserver.LocationResult location;
   String cityName;

   public DiscountStateManager(PluginWorkerMapState state) {
      super(state);
   }

   public void search(Context context, DiscountCallback callback, int radius, String ext, String keyword, int pageNo, boolean circum) {
      (new Thread(new SearchTask(this, callback, circum, pageNo, keyword, ext, radius, context))).start();
   }

   /**
    * Appends "&key=value" pairs and requests a fixed 10 results per page. px/py are added only
    * when at least one is nonzero, ext only when it is non-null, and r only for circum searches.
    * For example, circum=true with radius 0 gives "&r=1000", while radius 500 gives "&r=500".
    */
   final StringBuffer buildSearchParams(String city, int px, int py, int pageNo, String keyword, String ext, int radius, boolean circum) {
      StringBuffer buffer = new StringBuffer();
      buffer.append("&c=");
      buffer.append(StringUtil.toUTF8(city));
      buffer.append("&wd=");
      // Asterisks are removed from the keyword after it has been through StringUtil.toUTF8.
      buffer.append(StringUtil.toUTF8(keyword).replaceAll("\\*", ""));
      if(px != 0 || py != 0) {
         buffer.append("&px=" + px);
         buffer.append("&py=" + py);
      }

      buffer.append("&pn=");
      buffer.append(pageNo);
      if(ext != null) {
         buffer.append("&ext=");
         buffer.append(ext);
      }

      buffer.append("&nf=1");
      buffer.append("&dc=1");
      buffer.append("&rn=");
      buffer.append(10);
      if(circum) {
         if(radius > 0) {
            buffer.append("&r=");
            buffer.append(radius);
         } else {
            buffer.append("&r=1000");
         }
      }

      return buffer;
   }

   public LocationObserver.LocationResult getLocation() {
      return this.location;
   }
}
