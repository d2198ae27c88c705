package com.tencent.map.plugin.worker.taxi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * One wheel of a date/time picker: a label between an up and a down button. Type 1 picks the
 * day, 2 the hour, 3 a 10-minute step. Chained pickers (setNextControl) that are limited start no
 * earlier than the current time: a later picker is held to the current value only while the
 * pickers before it are.
 */
public class PickControl extends LinearLayout implements View.OnClickListener {

	private long currentRealTime;
	private boolean limited;
	private String[] labels = new String[0];
	private int index;
	private PickControl prevControl;
	private PickControl nextControl;
	private int nowIndex;
	private TextView labelView;
	private Button upButton;
	private Button downButton;

	public PickControl(Context context) {
		super(context);
		init(context);
	}

	public PickControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		upButton = new Button(context);
		upButton.setText("+");
		upButton.setOnClickListener(this);
		labelView = new TextView(context);
		labelView.setGravity(Gravity.CENTER);
		downButton = new Button(context);
		downButton.setText("-");
		downButton.setOnClickListener(this);
		addView(upButton);
		addView(labelView);
		addView(downButton);
	}

	public void setCurrentRealTime(long currentRealTime) {
		this.currentRealTime = currentRealTime;
	}

	/** Picks the labels for the type; limited pickers start at the current time's value. */
	public void setTimeType(int type, boolean limited) {
		this.limited = limited;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(currentRealTime);
		switch (type) {
		case 1:
			labels = DateTimeControl.dayLabels;
			nowIndex = 0;
			break;
		case 2:
			labels = new String[24];
			for (int i = 0; i < labels.length; i++) {
				labels[i] = DateTimeControl.getHourLabel(i);
			}
			nowIndex = c.get(Calendar.HOUR_OF_DAY);
			break;
		case 3:
			labels = new String[6];
			for (int i = 0; i < labels.length; i++) {
				labels[i] = DateTimeControl.getMinuteLabel(i);
			}
			nowIndex = Math.min(5, (c.get(Calendar.MINUTE) + 9) / 10);
			break;
		}
		setCurrentIndex(limited ? nowIndex : 0);
	}

	/** Other labels than the time types' (no current-time limit). */
	public void setLabels(String[] labels) {
		this.labels = labels;
		this.limited = false;
		setCurrentIndex(0);
	}

	public void setNextControl(PickControl next) {
		nextControl = next;
		next.prevControl = this;
	}

	public void setCurrentIndex(int newIndex) {
		index = Math.max(minIndex(), Math.min(newIndex, labels.length - 1));
		if (index < 0) {
			index = 0;
		}
		labelView.setText(labels.length > 0 ? labels[index] : "");
		if (nextControl != null) {
			nextControl.setCurrentIndex(nextControl.index);
		}
	}

	public int getSelectedIndex() {
		return index;
	}

	private int minIndex() {
		if (!limited) {
			return 0;
		}
		if (prevControl != null && prevControl.index > prevControl.minIndex()) {
			return 0;
		}
		return nowIndex;
	}

	@Override
	public void onClick(View v) {
		setCurrentIndex(v == upButton ? index + 1 : index - 1);
	}
}
