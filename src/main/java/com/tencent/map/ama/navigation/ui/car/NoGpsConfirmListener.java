/*
 * On click, if the dialog's checkbox is ticked, sets one bit in the persisted
 * HAS_NO_GPS_CONFIRMED_IN_ROUTE integer, saves it and runs the callback. Bit 0 is set when gpsFlag
 * is 0, and bit 1 otherwise. The dialog is dismissed whether or not the box is ticked.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.view.View;

import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.view.ConfirmCheckDialog;

final class NoGpsConfirmListener implements View.OnClickListener {
	
	final ConfirmCheckDialog dialog;
	final int gpsFlag;
	final CarNavUtil.OnFinishedCallback callback;
	
	NoGpsConfirmListener(ConfirmCheckDialog d, int flag, CarNavUtil.OnFinishedCallback cb) {
		dialog = d;
		gpsFlag = flag;
		callback = cb;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.isSettingChecked()) {
			int flag = Settings.getInstance().getInt("HAS_NO_GPS_CONFIRMED_IN_ROUTE");
			if (gpsFlag == 0) {
				// Bits are OR-ed in, so earlier choices are kept: a stored 2 with gpsFlag 0
				// becomes 3.
				flag |= 1;
			} else {
				flag |= (1 << 1);
			}

			Settings.getInstance().put("HAS_NO_GPS_CONFIRMED_IN_ROUTE", flag);
			if (callback != null) {
				callback.onFinished();
			}
		}
		dialog.dismiss();
	}
	
}
