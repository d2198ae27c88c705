/*
 * Runs plugin UI requests on the handler's thread. PluginWorkerMapState posts message codes 1 to 4
 * with their arguments, and each code is forwarded to a PluginUtil helper for the map activity.
 */
package com.tencent.map.plugin.comm.inf;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginUtil;

import java.util.ArrayList;

class PluginWorkerMessageHandler extends Handler {
	final PluginWorkerMapState state;
	final MapActivity activity;

	PluginWorkerMessageHandler(final PluginWorkerMapState state, MapActivity mapActivity) {
		this.state = state;
		activity = mapActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 显示提示框
		case 1:
			// Expects the list built by showAlert: title, message and callback at indexes 0 to 2.
			ArrayList data = (ArrayList) msg.obj;
			String title = (String) data.get(0);
			String message = (String) data.get(1);
			PluginWorkerCallBack callBack = (PluginWorkerCallBack) data.get(2);
			PluginUtil.showAlertDialog(activity, title, message, callBack);
			break;
		// 显示进度条
		case 3:
			String txt = null;
			View.OnClickListener action = null;
			data = (ArrayList) msg.obj;
			// A one-element list gives text only, and a two-element list adds the click listener;
			// any other size leaves both the text and the listener null.
			switch (data.size()) {
			case 1:
				txt = (String) data.get(0);
				break;
			case 2:
				txt = (String) data.get(0);
				action = (View.OnClickListener) data.get(1);
				break;
			default:
				break;
			}
			PluginUtil.showProcessBar(activity, txt, action);
			break;
		// 关闭进度条
		case 4:
			PluginUtil.dismissProcessBar();
			break;
		// 显示toast
		case 2:
			// String.valueOf turns a null payload into the text "null" instead of throwing.
			String msgData = String.valueOf(msg.obj);
			PluginUtil.showMessage(activity, msgData);
			break;
		}
	}
}
