/*
 * Runs when the confirm dialog's positive button is pressed. It closes the dialog and gives the
 * line's uid and rev_uid to BusOverlay. It saves the line, its name, the reverse line, the
 * selected city and the show-location flag in Settings. It turns location display on and finishes
 * the activity with SettingActivity.resultOk.
 */
package com.tencent.map.ama.tencentbus.ui;

import android.view.View;

import com.tencent.map.ama.me.SettingActivity;
import com.tencent.map.ama.tencentbus.BusOverlay;
import com.tencent.map.ama.tencentbus.data.TencentBusLine;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.view.ConfirmDialog;

class LineConfirmListener implements View.OnClickListener{
	final CityBusSelectActivity activity;
	final ConfirmDialog dialog;
	final TencentBusLine line;
	LineConfirmListener(CityBusSelectActivity activity,ConfirmDialog d,TencentBusLine l){
		this.activity = activity;
		dialog = d;
		line = l;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		BusOverlay.lineName = line.uid;
		BusOverlay.revLineName = line.rev_uid;
		//将结果保存
		Settings.getInstance().put("TENCENTBUS_LINE", line.uid);
		Settings.getInstance().put("TENCENTBUS_LINENAME", line.name);
		Settings.getInstance().put("TENCENTBUS_REV_LINE", line.rev_uid);
		Settings.getInstance().put("TENCENTBUS_CITY", activity.selectedCity);
		SettingActivity.showBusLocation = true;
		BusOverlay.centerOnLoad = true;
		// The flag is stored after being set to true, so true is what gets saved.
		Settings.getInstance().put("TENCENTBUS_SHOW_LOCATION", SettingActivity.showBusLocation);
		activity.setResult(SettingActivity.resultOk);
		activity.finish();		
	}
	
}
