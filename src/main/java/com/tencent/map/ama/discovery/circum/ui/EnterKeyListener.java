/*
 * Key listener on the search input that treats an Enter or Search key release as a tap on the go
 * button, recording a statistic and consuming the event.
 */
package com.tencent.map.ama.discovery.circum.ui;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.map.ama.statistics.UserActionStat;

class EnterKeyListener implements View.OnKeyListener {
    final CircumSearchActivity activity;

    EnterKeyListener(CircumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-up counts, so each press fires once.
        if (event.getAction() != KeyEvent.ACTION_UP)
            return false;
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
            UserActionStat.statSimpleEvent("dis_nea_a_s_kb");

            activity.onClick(activity.goButton);
            return true;
        }

        return false;
    }
}
