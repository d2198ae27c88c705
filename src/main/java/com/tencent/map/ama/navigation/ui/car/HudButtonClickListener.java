/*
 * Records an event and, if a HUD view exists, paints the status bar black, shows the HUD and
 * pauses the controller's UI refresh. With no HUD view, only the event is recorded.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.graphics.Color;
import android.view.View;

import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.qrom.map.R;

class HudButtonClickListener implements View.OnClickListener {

	final MapStateCarNav nav;
	
	HudButtonClickListener(MapStateCarNav nav) {
		this.nav = nav;
	}
	
	@Override
	public void onClick(View v) {
        UserActionStat.statSimpleEvent("nav_dr_v_m_rp");
		if (nav.hudView != null) {
			nav.mMapActivity.baseView.findViewById(R.id.status_bar).setBackgroundColor(Color.BLACK);//更改状态栏颜色为黑色
			nav.hudView.show();
			if (nav.navController != null) {
				nav.navController.setUiRefreshPaused(true);;
			}
		}
	}
	
}
