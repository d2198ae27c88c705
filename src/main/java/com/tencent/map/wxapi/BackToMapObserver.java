/*
 * Listens once for the back-to-map broadcast that WXManager.backToMap registers it for. When the
 * broadcast arrives, it unregisters itself and, unless this app's package owns the top running
 * task, starts WelcomeActivity to bring the map forward. Other intents leave it registered.
 */
package com.tencent.map.wxapi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.map.WelcomeActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.app.MapReceiver;
import com.tencent.map.common.Observer;

import java.util.List;

class BackToMapObserver implements Observer {

    final WXManager wxManager;

    BackToMapObserver(WXManager manager) {
        this.wxManager = manager;
    }

    @Override
    public void onResult(int id, Object param) {
        // The param is assumed to be an Intent; any other object throws ClassCastException.
        Intent intent = (Intent) param;
        if (WXManager.ACTION_BACK_SOSOMAP.equals(intent.getAction())) {
            // Removed before the foreground check, so each addObserver yields at most one
            // reaction.
            MapReceiver.getInstance().removeObserver(this);
            // 判断map是不是在前台
            ActivityManager am = (ActivityManager) MapApplication.getContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
            if (!MapApplication.getContext().getPackageName()
                    .equals(taskInfos.get(0).topActivity.getPackageName())) {
                // 通过WelcomeActivity来打开地图
                Intent mapIntent = new Intent(MapApplication.getContext(),
                        WelcomeActivity.class);
                // NEW_TASK is needed because the start comes from the application context rather
                // than an Activity. CLEAR_TOP drops activities above an existing WelcomeActivity.
                mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MapApplication.getContext().startActivity(mapIntent);
            }
        }
    }
}
