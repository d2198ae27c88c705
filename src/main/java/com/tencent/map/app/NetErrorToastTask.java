/*
 * Runnable that shows a long toast of the given string resource in the activity.
 */
package com.tencent.map.app;

import android.widget.Toast;

class NetErrorToastTask implements Runnable {
    final MapActivity mActivity;
    final int mResId;
    
    NetErrorToastTask(MapActivity activity, int resId) {
        this.mActivity = activity;
        this.mResId = resId;
    }
    
    @Override
    public void run() {
        Toast.makeText(mActivity, mResId, Toast.LENGTH_LONG).show();
    }
}
