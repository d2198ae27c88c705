/*
 * On click, hides the view captured at construction, which need not be the clicked view, and opens
 * the system Wi-Fi/GPS settings through SystemUtil with request code 1.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;

import com.tencent.map.ama.util.SystemUtil;

class WifiSettingClickListener implements View.OnClickListener
{
    final MapStateLocationShare state;
    final View view;

    WifiSettingClickListener(MapStateLocationShare state, View view)
    {
        this.state = state;
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        this.view.setVisibility(View.GONE);
        SystemUtil.openWifiGpsSetting(this.state.mMapActivity, 1);
    }
}
