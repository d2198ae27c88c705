/*
 * Maps a menu position to an action. 0 turns voice on, 1 shows the route detail, 2 pauses the nav
 * UI, 3 opens the HUD with a black status bar and paused refresh, 4 flips the voice broadcast, and
 * any other position only records an event. Every case except 2 records its own user-action event
 * first.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.qrom.map.R;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	
	final MapStateCarNav nav;
	
	MenuItemClickListener(MapStateCarNav nav) {
		this.nav = nav;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
            UserActionStat.statSimpleEvent("nav_dr_v_m_r");
			if (nav.navController != null) {
				nav.navController.setVoiceEnabled(true);
			}
			break;
		case 1:
            UserActionStat.statSimpleEvent("nav_dr_v_m_f");
			nav.showRouteDetail();
			break;
		case 2:
			if (nav.navController != null) {
				nav.navController.pauseNavUi();
			}
			break;
		case 3:						
            UserActionStat.statSimpleEvent("nav_dr_v_m_hud");
			if (nav.hudView != null) {
				nav.mMapActivity.baseView.findViewById(R.id.status_bar).setBackgroundColor(Color.BLACK);
				// 更改状态栏颜色为黑色
				nav.hudView.show();						
				if (nav.navController != null) {
					nav.navController.setUiRefreshPaused(true);
				}

			}
			break;
		case 4:
            UserActionStat.statSimpleEvent("nav_dr_v_m_v");
			// The persisted pause flag is flipped before the controller is told to toggle, so a
			// stored false becomes true. The setting changes even when there is no controller.
			boolean boradcastPaused = Settings.getInstance().getBoolean("CAR_NAV_VOICE_BROADCAST_PAUSED");
            Settings.getInstance().put("CAR_NAV_VOICE_BROADCAST_PAUSED", !boradcastPaused);
            if (nav.navController != null) {
            	nav.navController.toggleVoiceBroadcast();
            }
			break;
		default:
            UserActionStat.statSimpleEvent("nav_dr_v_m_c");
			break;
		}

	}
	
}
