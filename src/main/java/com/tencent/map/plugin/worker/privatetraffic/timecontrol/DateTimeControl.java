/*
 * Lays out three PickControl wheels side by side at equal widths on a white background. The day
 * wheel uses the fixed label array; hour and minute use PickControl time types without the
 * current-time limit, so every wheel starts at index 0. The getters return raw wheel indexes, not
 * times.
 */
package com.tencent.map.plugin.worker.privatetraffic.timecontrol;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.map.plugin.worker.taxi.PickControl;

/**
 * Pickers for a route's push time: the day (today, tomorrow, the day after, workdays, every day:
 * offsets 0 to 4), the hour and a 10-minute step.
 */
public class DateTimeControl extends LinearLayout {

	private static final String[] dayLabels = new String[] { "Today", "Tomorrow", "Day after", "Workdays", "Every day" };

	private PickControl dateControl;
	private PickControl hourControl;
	private PickControl minuteControl;

	public DateTimeControl(Context context, long currentRealTime) {
		super(context);
		setOrientation(HORIZONTAL);
		dateControl = new PickControl(context);
		hourControl = new PickControl(context);
		minuteControl = new PickControl(context);
		// Width 0 with weight 1 splits the row evenly. The other two wheels get copies of lp, so
		// each child has its own params.
		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		addView(dateControl, lp);
		addView(hourControl, new LayoutParams(lp));
		addView(minuteControl, new LayoutParams(lp));
		// Each wheel gets the time before its type is set, because setTimeType reads it.
		dateControl.setCurrentRealTime(currentRealTime);
		hourControl.setCurrentRealTime(currentRealTime);
		minuteControl.setCurrentRealTime(currentRealTime);
		dateControl.setLabels(dayLabels);
		// false means not limited, so hours start at 0 rather than at the current hour.
		hourControl.setTimeType(2, false);
		minuteControl.setTimeType(3, false);
		setBackgroundColor(0xffffffff);
	}

	public int getSelectedDay() {
		return dateControl.getSelectedIndex();
	}

	public int getSelectedHour() {
		return hourControl.getSelectedIndex();
	}

	/** A 10-minute step index: 3 means 30. */
	public int getSelectedMinute() {
		return minuteControl.getSelectedIndex();
	}
}
