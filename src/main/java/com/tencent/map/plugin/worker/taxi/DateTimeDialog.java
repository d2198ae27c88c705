/*
 * Dialog anchored at the bottom of the screen that hosts a DateTimeControl with OK, cancel and an
 * optional now button. The constructor sets up the window and the control from the given time.
 * Each button dismisses the dialog and then reports to the listener: OK passes the three selected
 * picker indexes, while cancel and now pass no data.
 */
package com.tencent.map.plugin.worker.taxi;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

public class DateTimeDialog extends Dialog implements View.OnClickListener {

	private View okButton;
	private View cancelButton;
	private View nowButton;
	private DateTimeControl dateTimeControl;
	private DateTimeListener listener;
	private boolean showNowButton;

	public DateTimeDialog(Context context, long currentRealTime,
			boolean showNowButton) {
		super(context, R.style.plugin_all_DateTimeDialog);
		// Must be set before initViews, which reads it to show or hide the now button.
		this.showNowButton = showNowButton;
		initViews(currentRealTime);
	}

	private void initViews(long currentRealTime) {
		// 弹出的动画，放置位置
		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.style.plugin_all_ShareDialog);
		dialogWindow.getAttributes().x = 0;
		// The window sits at the screen's foot by its gravity, inside the screen.
		dialogWindow.getAttributes().gravity = android.view.Gravity.BOTTOM;
		dialogWindow.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		setContentView(PluginRes.getIns().getInflater(1,
				R.layout.taxi_date_time_dialog));

		dateTimeControl = (DateTimeControl) findViewById(R.id.date_time);
		// The time has to reach the control before setup, which copies it into the three pickers.
		dateTimeControl.setCurrentRealTime(currentRealTime);
		dateTimeControl.setup();
		
		
		okButton = findViewById(R.id.ok);
		okButton.setOnClickListener(this);

		cancelButton = findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);

		nowButton = findViewById(R.id.now);
		if (showNowButton) {
			nowButton.setVisibility(View.VISIBLE);
			nowButton.setOnClickListener(this);
		} else {
			// A hidden now button gets no click listener, so onClick never receives it.
			nowButton.setVisibility(View.GONE);
		}
	}

	public void setListener(DateTimeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			// The dialog closes before the listener runs; when no listener has been set, the click
			// only closes it.
			dismiss();
			if (listener != null) {
				listener.onConfirm(dateTimeControl,
						dateTimeControl.getSelectedDate(),
						dateTimeControl.getSelectedHour(),
						dateTimeControl.getSelectedMinute());
			}
		} else if (v == cancelButton) {
			dismiss();
			if (listener != null) {
				listener.onCancel();
			}
		} else if (v == nowButton) {
			dismiss();
			if (listener != null) {
				listener.onNow();
			}
		}
	}

	public interface DateTimeListener {
		void onConfirm(DateTimeControl dateTimeControl, int dateIndex,
				int hourIndex, int minuteIndex);

		void onCancel();

		void onNow();
	}
}
