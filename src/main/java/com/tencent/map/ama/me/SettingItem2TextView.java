/*
 * Two-line settings row: onFinishInflate binds the title and info text views from its inflated
 * children, and each setter writes only to a bound view, so calls made before inflation, or when
 * the layout lacks that child, do nothing.
 */
package com.tencent.map.ama.me;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.map.R;

public class SettingItem2TextView extends LinearLayout {
	private TextView titleView;
	private TextView infoView;
	public SettingItem2TextView(Context context) {
		super(context);
	}

	public SettingItem2TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		titleView = (TextView) this.findViewById(R.id.title);
		infoView = (TextView) this.findViewById(R.id.info);
	}
	/**
	 * Both overloads of each setter share the same null guard.
	 */
	public void setTitle(String title) {
		if(titleView != null) {
			titleView.setText(title);
		}
	}
	public void setTitle(int resourceId) {
		if(titleView != null) {
			titleView.setText(resourceId);
		}
	}
	public void setInfo(String info) {
		if(infoView != null) {
			infoView.setText(info);
		}
	}
	public void setInfo(int resourceId) {
		if(infoView != null) {
			infoView.setText(resourceId);
		}
	}
}
