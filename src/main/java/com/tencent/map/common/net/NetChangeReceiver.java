/*
 * Forwards connectivity-change broadcasts to registered listeners: when onResult gets an Intent
 * with the connectivity-change action, it reads the current type once through NetUtil.getNetType
 * and passes it to each non-null NetTypeListener. The single instance is created lazily on first
 * getInstance call.
 */
package com.tencent.map.common.net;

import android.content.Intent;

import com.tencent.map.common.Observer;

import java.util.ArrayList;
import java.util.List;

public class NetChangeReceiver implements Observer {
   private static NetChangeReceiver instance = null;
   private List listeners = new ArrayList();

   private NetChangeReceiver() {
   }

   public static NetChangeReceiver getInstance() {
      if(instance == null) {
         instance = new NetChangeReceiver();
      }

      return instance;
   }

   @Override
   public void onResult(int code, Object data) {
      // Any non-null data must be an Intent, or the cast throws.
      if(data != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(((Intent)data).getAction())) {
         int netType = NetUtil.getNetType();
         if(this.listeners != null) {
            for(NetChangeReceiver.NetTypeListener listener : (List<NetChangeReceiver.NetTypeListener>)this.listeners) {
               if(listener != null) {
                  listener.onNetTypeChanged(netType);
               }
            }
         }
      }

   }

   public interface NetTypeListener {
      void onNetTypeChanged(int netType);
   }
}
