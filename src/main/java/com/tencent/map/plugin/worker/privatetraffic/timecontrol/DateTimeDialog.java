/*
 * Builds its content in code: the DateTimeControl above a row of three equal-width buttons, all
 * routed to this dialog's onClick. Every button closes the dialog and then reports to the
 * listener, if one is set. Back reaches the listener through the cancel listener instead.
 */
package com.tencent.map.plugin.worker.privatetraffic.timecontrol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.qrom.map.R;

/**
 * Dialog for a route's push time. OK reports the chosen day offset, hour and minute step, the
 * off button turns the push off, cancel (or back) reports a cancel.
 */
public class DateTimeDialog extends Dialog implements View.OnClickListener {

	public interface OnDateTimeListener {
		void onCanceled();

		void onPushDisabled();

		void onDateTimeSelected(DateTimeControl control, int dayOffset, int hour, int minuteIndex);
	}

	private DateTimeControl control;
	private Button okButton;
	private Button cancelButton;
	private Button offButton;
	private OnDateTimeListener listener;

	public DateTimeDialog(Context context, long currentRealTime, boolean showOffButton) {
		super(context, R.style.plugin_all_DateTimeDialog);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		control = new DateTimeControl(context, currentRealTime);
		root.addView(control);
		LinearLayout buttons = new LinearLayout(context);
		okButton = addButton(buttons, android.R.string.ok);
		// The off button uses the platform's "no" string as its label.
		offButton = addButton(buttons, android.R.string.no);
		cancelButton = addButton(buttons, android.R.string.cancel);
		// With GONE the other two buttons share the whole row.
		offButton.setVisibility(showOffButton ? View.VISIBLE : View.GONE);
		root.addView(buttons);
		setContentView(root);
		// dismiss() in onClick does not fire this listener, so the cancel button reports
		// onCanceled once.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.onCanceled();
				}
			}
		});
	}

	private Button addButton(LinearLayout parent, int text) {
		Button b = new Button(getContext());
		b.setText(text);
		b.setOnClickListener(this);
		parent.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return b;
	}

	public void setOnDateTimeSetListener(OnDateTimeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Called before the listener check, so any button closes the dialog even with no listener.
		dismiss();
		if (listener == null) {
			return;
		}
		if (v == okButton) {
			// The values go out as indexes (minuteIndex 3 means 30 minutes), with the control
			// itself for further reads.
			listener.onDateTimeSelected(control, control.getSelectedDay(), control.getSelectedHour(), control.getSelectedMinute());
		} else if (v == offButton) {
			listener.onPushDisabled();
		} else {
			// Reached only by the cancel button, the one view left.
			listener.onCanceled();
		}
	}
}
