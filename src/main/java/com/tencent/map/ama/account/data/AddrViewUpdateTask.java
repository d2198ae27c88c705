/*
 * Runnable posted by initAddrs to the UI thread that copies the shared home and company POIs into
 * the given views. A null view is skipped, and a null POI gives empty text.
 */
package com.tencent.map.ama.account.data;

import android.view.View;
import android.widget.TextView;

class AddrViewUpdateTask implements Runnable {
    final CommonAddrManager owner;
    final TextView homeView;
    final TextView companyView;
    final View homeMark;
    final View companyMark;

    AddrViewUpdateTask(CommonAddrManager owner, TextView homeView, TextView companyView, View homeMark,
                       View companyMark) {
        this.owner = owner;
        this.homeView = homeView;
        this.companyView = companyView;
        this.homeMark = homeMark;
        this.companyMark = companyMark;
    }

    @Override
    public void run() {
        if (homeView != null) {
            homeView.setText(CommonAddrManager.homePoi == null ? "" : CommonAddrManager.homePoi.sName);
        }
        if (companyView != null) {
            companyView.setText(CommonAddrManager.companyPoi == null ? "" : CommonAddrManager.companyPoi.sName);
        }
        // Marks are hidden in scene 0; in any other scene a mark shows only when its POI is set.
        // The scene is read from the manager when the task runs.
        if (homeMark != null) {
            if (owner.scene == 0) {
                homeMark.setVisibility(View.INVISIBLE);
            } else {
                homeMark.setVisibility(CommonAddrManager.homePoi == null ? View.INVISIBLE : View.VISIBLE);
            }
        }
        if (companyMark != null) {
            if (owner.scene == 0) {
                companyMark.setVisibility(View.INVISIBLE);
            } else {
                companyMark.setVisibility(CommonAddrManager.companyPoi == null ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }
}
