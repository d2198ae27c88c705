/*
 * Paints the status bar black, shows the HUD and pauses the controller's UI refresh, but only when
 * a HUD view exists.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.graphics.Color;
import android.view.View;

import com.tencent.qrom.map.R;

class HudClickListener implements View.OnClickListener {
	
	final MapStateCarNav nav;
	
	HudClickListener(MapStateCarNav nav) {
		this.nav = nav;
	}

	@Override
	public void onClick(View v) {
		if (nav.hudView != null) {
			
			nav.mMapActivity.baseView.findViewById(R.id.status_bar).setBackgroundColor(Color.BLACK);//更改状态栏颜色为黑色
			nav.hudView.show();
			nav.navController.setUiRefreshPaused(true);
		}
	}
	
}
