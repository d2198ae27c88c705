/*
 * Timer task that on each run builds message code 15 carrying the captured time value and hands it
 * to the street activity's static sendMessage.
 */
package com.tencent.map.ama.street.main;

import android.os.Message;

import java.util.TimerTask;

class StreetTimerTask extends TimerTask {

    final StreetActivity activity;
    final long time;

    StreetTimerTask(final StreetActivity activity, final long time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public void run() {
        final Message msg = new Message();
        msg.what = 15;
        msg.obj = time;
        StreetActivity.sendMessage(msg);
    }
}
