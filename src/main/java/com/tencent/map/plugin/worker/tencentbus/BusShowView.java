/*
 * Riding screen shown once a line is chosen. It puts the saved line name in the title and, while
 * active, runs a background LocationLoopRunnable on a single static refreshThread shared by all
 * instances. The change-line and cancel buttons open confirmation alerts handled by ExitCallback
 * and ResumeCallback. Leaving the screen with saved type 1 sets running to false and drops the
 * thread reference, so the next entry starts a fresh thread.
 */
package com.tencent.map.plugin.worker.tencentbus;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.qrom.map.R;

public class BusShowView extends BaseBusState {
	/**
	 * Static, so only one loop thread is tracked across instances; initStateView starts a new
	 * thread only while this is null.
	 */
	static Thread refreshThread = null;

	private View backButton;

	private View infoButton;

	private TextView titleView;

	private Button changeLineButton; // 更换线路按钮

	private Button cancelButton; // 取消公交坐车按钮

	boolean active;

	boolean running = true;

	int intervalMs = 10000;

	int limit = 1440;

	int count = 0;

	BusResponseListener responseListener = new LineResultHandler(this);

	public BusShowView(MapActivity activity, ViewGroup contentRoot,
			TencentBusStateManager stateManager) {
		super(activity, stateManager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) { // 左上角按钮响应
		case R.id.plugin_btn_back: {
			onBackKey();
			break;
		}
		case R.id.change_line: {
			this.getStateManager()
					.getBusState()
					.showAlert(
							PluginRes.getIns().getString(
									4,
									R.string.tencentbus_alert_change_title),
							PluginRes.getIns().getString(
									4,
									R.string.tencentbus_alert_change_info),
							new ExitCallback(this));
			break;
		}
		case R.id.cancel_bus: {
			this.getStateManager()
					.getBusState()
					.showAlert(
							PluginRes.getIns().getString(
									4,
									R.string.tencentbus_alert_change_title),
							PluginRes.getIns().getString(
									4,
									R.string.tencentbus_alert_exit_info),
							new ResumeCallback(this));
			break;
		}
		default:

		}
	}

	@Override
	public void onBackKey() {
		// With saved type 1, back stops the loop and returns to the previous state; any other type
		// keeps the loop running, shows a warning and returns to the map without clearing state.
		if (PluginUtil.getSavedQQType() == 1) {
			this.running = false;
			refreshThread = null;
			this.getStateManager().backState(null);
		} else {
			this.getStateManager().showToast(
					PluginRes.getIns().getString(4,
							R.string.tencentbus_warnning));
			this.getStateManager().back2MapWithoutClear();
		}
	}

	@Override
	public View initView()
	{
		if (contentView != null)
			return contentView;
		// 判断view是否已加载，已加载就直接返回
		contentView = PluginRes.getIns().getInflater(4,
				R.layout.tencentbus_show_main);

		backButton = (Button) contentView.findViewById(R.id.plugin_btn_back);
		backButton.setOnClickListener(this);

		infoButton = (Button) contentView.findViewById(R.id.plugin_info);
		infoButton.setVisibility(View.INVISIBLE);

		titleView = (TextView) contentView.findViewById(R.id.plugin_title);
		titleView.setText(PluginRes.getIns().getString(
				4, R.string.tencentbus_app_name));

		changeLineButton = (Button) contentView.findViewById(R.id.change_line);
		changeLineButton.setOnClickListener(this);

		cancelButton = (Button) contentView.findViewById(R.id.cancel_bus);
		cancelButton.setOnClickListener(this);
		return contentView;
	}

	@Override
	public void initStateView(Intent data) // 进入state界面时需要更新的数据放这里
	{
		this.active = true;
		this.getStateManager().resetState();
		this.titleView.setText(this.getStateManager().getSavedEntity().line_name);
		try {
			// A live thread is only interrupted here; a new one is started only when the reference
			// is null, that is, on first entry or after onBackKey or offStateView cleared it.
			if (refreshThread != null && refreshThread.isAlive())
				refreshThread.interrupt();
		} catch (Exception e) {
		}
		if (refreshThread == null) {
			running = true;
			refreshThread = new Thread(new LocationLoopRunnable(this));
			// The thread name includes the current date string, which tells one loop thread from
			// the next.
			refreshThread.setName("TencentBus "
					+ PluginUtil.getStringNowData());
			// As a daemon, the thread does not keep the process alive.
			refreshThread.setDaemon(true);
			refreshThread.start();
		}
	}

	@Override
	public void offStateView() // 退出state界面需要更新的数据放这里
	{
		// With any other saved type, the loop keeps running after the screen is left.
		if (PluginUtil.getSavedQQType() == 1) {
			running = false;
			refreshThread = null;
		}
	}

	@Override
	public boolean handleMessageImpl(Message m) {
		return super.handleMessageImpl(m);
	}

	@Override
	public int getStateType() {
		// Returns the title view's measured height when that view is found (0 before layout),
		// otherwise the superclass value.
		View v = this.contentView.findViewById(R.id.tencentbus_title);
		if (v != null) {
			return v.getMeasuredHeight();
		}
		return super.getStateType();
	}

}
