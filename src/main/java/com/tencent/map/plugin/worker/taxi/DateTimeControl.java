/*
 * Combines three pickers for day, hour and minute into one control, and supplies label strings for
 * hours and ten-minute steps. The constructors do not build the view. setCurrentRealTime must come
 * first; setup then inflates the layout, gives that time to each picker and links the pickers in
 * the order date, hour, minute. setCurrentDateTime and the getters work only after setup has run.
 */
package com.tencent.map.plugin.worker.taxi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

public class DateTimeControl extends FrameLayout {

	private long currentRealTime; // 当前日期
	static final String[] dayLabels = new String[] { "今天", "明天", "后天" };
	private static final String[] hourLabels = new String[] { "00时", "01时", "02时", "03时", "04时", "05时",
			"06时", "07时", "08时", "09时", "10时", "11时", "12时",
			"13时", "14时", "15时", "16时", "17时", "18时", "19时",
			"20时", "21时", "22时", "23时", };

	/**
	 * Six ten-minute steps, indexed 0 to 5.
	 */
	private static final String[] minuteLabels = new String[] { 
		"00分", "10分","20分", "30分","40分", "50分", 
		};

	private PickControl dateControl;

	private PickControl hourControl;

	private PickControl minuteControl;

	public void setCurrentRealTime(long currentRealTime) {
		this.currentRealTime = currentRealTime;
	}

	public DateTimeControl(Context context) {
		super(context);
	}

	public DateTimeControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DateTimeControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup() {
		// 视图
		PluginRes.getIns().getInflater(1, R.layout.taxi_date_time_control, this, true);

		dateControl = (PickControl) findViewById(R.id.date);
		hourControl = (PickControl) findViewById(R.id.hour);
		minuteControl = (PickControl) findViewById(R.id.minute);

		dateControl.setCurrentRealTime(currentRealTime);
		hourControl.setCurrentRealTime(currentRealTime);
		minuteControl.setCurrentRealTime(currentRealTime);
		
		// Chains each picker to the next; the minute picker has no successor.
		dateControl.setNextControl(hourControl);
		hourControl.setNextControl(minuteControl);

		dateControl.setTimeType(1, true);
		hourControl.setTimeType(2, true);
		minuteControl.setTimeType(3, true);

		setBackgroundColor(0xffffffff);
	}

	public void setCurrentDateTime(int dateIndex, int hourIndex, int minuteValue) {
		dateControl.setCurrentIndex(dateIndex);
		hourControl.setCurrentIndex(hourIndex);
		// 分钟按10分钟一档
		minuteControl.setCurrentIndex(minuteValue / 10);
	}

	public int getSelectedDate() {
		return dateControl.getSelectedIndex();
	}

	public int getSelectedHour() {
		return hourControl.getSelectedIndex();
	}

	public int getSelectedMinute() {
		return minuteControl.getSelectedIndex();
	}

	
	public static String getHourLabel(int hour) {
		// Out-of-range hours are clamped, so -3 returns hourLabels[0] and 30 returns
		// hourLabels[23].
		if (hour < 0) {
			hour = 0;
		}
		if (hour > hourLabels.length - 1) {
			hour = hourLabels.length - 1;
		}
		return hourLabels[hour];
	}

	/**
	 * Takes a step index, not minutes: 3 returns minuteLabels[3], while 30 is clamped to index 5.
	 */
	public static String getMinuteLabel(int minute) {
		if (minute < 0) {
			minute = 0;
		}
		if (minute > minuteLabels.length - 1) {
			minute = minuteLabels.length - 1;
		}
		return minuteLabels[minute];
	}
}
