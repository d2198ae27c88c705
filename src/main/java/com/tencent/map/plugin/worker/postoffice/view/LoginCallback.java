/*
 * Turns login and verification-image results into messages for LoginView's handler. 8003
 * re-enables the inputs, 8001 carries a Bitmap that shows the code area, and 8002 hides the code
 * area. A successful login ends the login state by going back, and a failure also shows the login
 * error toast. The other callbacks are empty.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.worker.postoffice.PostOfficeCallback;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateWeather;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

class LoginCallback implements PostOfficeCallback {
	final LoginView loginView;
	
	LoginCallback(LoginView loginView) {
		this.loginView = loginView;
	}


	@Override
	public void onShareSent(int retCode, String shareUrl, String orgUrl, String audioUrl, int shareType) {
	}

	@Override
	public void onBitmapLoaded(int retCode, Bitmap bitmap) {
		// 8003 is sent first on every outcome, so the controls LoginView locked are re-enabled
		// whether the request succeeded or not.
		loginView.handler.sendEmptyMessage(8003);
		if (retCode == 0) {

			Message showCodeMsg = loginView.handler
					.obtainMessage(8001);
			showCodeMsg.obj = bitmap;
			loginView.handler.sendMessage(showCodeMsg);
			return;
		} else {
			loginView.handler
					.sendEmptyMessage(8002);
			loginView.getStateManager().showToast(
					PluginRes.getIns().getString(
							5,
							R.string.postoffice_login_err));
			return;
		}

	}

	@Override
	public void onLoginResult(int retCode, String synckey, byte[] img) {
		loginView.handler.sendEmptyMessage(8003);
		if (retCode == 0) {
			Intent data = new Intent();
			data.putExtra("loginresult", true);
			// Success leaves the login state with loginresult true, while LoginView's own back
			// paths send false.
			loginView.getStateManager().backState(data);
			return;
		} else if (1 == retCode) {
			// a verification code is required; the view shows it as a bitmap
			Message showCodeMsg = loginView.handler
					.obtainMessage(8001);
			// decodeByteArray returns null for bytes it cannot decode, so the message may carry no
			// bitmap.
			showCodeMsg.obj = img == null ? null : BitmapFactory.decodeByteArray(img, 0, img.length);
			loginView.handler.sendMessage(showCodeMsg);

			return;
		} else {
			loginView.handler
					.sendEmptyMessage(8002);
			loginView.getStateManager().showToast(
					PluginRes.getIns().getString(
							5,
							R.string.postoffice_login_err));
			return;
		}

	}

	@Override
	public void onWeatherLoaded(int retCode, TemplateWeather weather) {
		
	}

	@Override
		public void onTeamsLoaded(int retCode, ArrayList list) {
		
	}

	@Override
	public void onFriendsLoaded(int retCode, ArrayList list) {
		
	}

	@Override
	public void onFriendInfosLoaded(int retCode, ArrayList list) {
		
	}

	@Override
	public void onTemplatesLoaded(int retCode, ArrayList list) {
		
	}

}
