/*
 * Controls the shared LocationAPI. scheduleStop arranges two independent stops two seconds ahead:
 * an AlarmManager broadcast picked up by a MapReceiver observer, and a Handler post.
 * restartLocation cancels both before starting location again. Creating the singleton also
 * schedules a one-off push of the account's QQ number to LocationAPI after five seconds.
 */
package com.tencent.map.ama.locationx;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.app.MapApplication;
import com.tencent.map.app.MapReceiver;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.Observer;
import com.tencent.map.location.LocationAPI;

public class GpsLocationKeeper
{
    /**
     * Created on the first getInstance call, without locking.
     */
    private static GpsLocationKeeper instance;

    /**
     * Observer for the stop broadcast; it is added to MapReceiver on each scheduleStop and removed
     * on restartLocation.
     */
    private Observer stopObserver;
    private PendingIntent stopIntent;
    private Runnable stopRunnable;
    private Handler handler;

    private static class UserQQHandler extends Handler
    {
        public UserQQHandler(Looper looper)
        {
            super(looper);
        }

        /**
         * Ignores the message contents. It sends the account's QQ number only when it is non-null
         * and non-empty, and otherwise gives up without retrying.
         */
        @Override
        public void handleMessage(Message msg)
        {
            String qq = null;
            Account account = AccountJceManager.getInstance().getAccount();
            if ((account != null) && (account.qq != null) && (account.qq.length() != 0)) {
                qq = account.qq;
            }
            if (qq == null) {
                return;
            }
            LocationAPI.getInstance().setUserQQNum(qq);
        }
    }

    public static GpsLocationKeeper getInstance()
    {
        if (instance == null) {
            instance = new GpsLocationKeeper();
        }
        return instance;
    }

    private GpsLocationKeeper() {
        // One-off message delivered on the main thread after 5000 ms.
        Handler adapter = new UserQQHandler(Looper.getMainLooper());
        adapter.sendEmptyMessageDelayed(0, 5000L);
        // Bound to the Looper of the thread that first calls getInstance, so that thread needs a
        // Looper; stopRunnable runs there.
        this.handler = new Handler();
    }

    /**
     * Pending stops are cancelled first; otherwise a stop scheduled up to 2 s earlier would end
     * the location session that is being restarted.
     */
    public void restartLocation()
    {
        if (this.stopIntent != null) {
           AlarmManager alarmManager = (AlarmManager)MapApplication.getContext().getSystemService(Context.ALARM_SERVICE);
           alarmManager.cancel(this.stopIntent);
        }

        if (this.stopObserver != null) {
            MapReceiver.getInstance().removeObserver(this.stopObserver);
        }
        if (this.stopRunnable != null) {
            this.handler.removeCallbacks(this.stopRunnable);
        }
        // Mock GPS is only turned on here, when the setting is true, and is never turned off by
        // this method.
        if (Settings.getInstance().getBoolean("NAV_GPS_NO_BROADCAST")) {
            LocationAPI.getInstance().setMockGpsEnable(true);
        }
        LocationAPI.getInstance().startLocation(MapApplication.getContext());
    }

    /**
     * Stops location about 2 s from now unless restartLocation runs first. Both paths call
     * stopLocation, so whichever fires second repeats the call.
     */
    public void scheduleStop()
    {
        // The PendingIntent is created once with FLAG_CANCEL_CURRENT and reused by later alarms
        // and cancellations.
        if (this.stopIntent == null) {
            Intent intent = new Intent("com.tencent.map.stoplocate");
            this.stopIntent = PendingIntent.getBroadcast(MapApplication.getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        if (this.stopObserver == null) {
            this.stopObserver = new StopLocationReceiver(this);
        }
        MapReceiver.getInstance().addObserver(this.stopObserver);
        AlarmManager alarmManager = (AlarmManager)MapApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        // Type 0 is RTC_WAKEUP, so the trigger time is wall-clock time, 2000 ms after now.
        alarmManager.set(0, 2000L + System.currentTimeMillis(), this.stopIntent);

        if (this.stopRunnable == null) {
            this.stopRunnable = new StopLocationTask(this);
        }
        this.handler.postDelayed(this.stopRunnable, 2000L);
    }
}
