/*
 * A list-row layout holding an icon and two text lines. onFinishInflate looks up the three child
 * views by id, and each setter writes to its child only if that lookup found it. Calls made before
 * inflation, or on a layout missing a child, are ignored.
 */
package com.tencent.map.ama.discovery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qrom.map.R;

public class MapStateDiscoveryItemInfo extends RelativeLayout {
	private ImageView icon = null;
	private TextView nameView = null;
	private TextView infoView = null;

	public MapStateDiscoveryItemInfo(Context context) {
		super(context);
	}

	public MapStateDiscoveryItemInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		icon = (ImageView) findViewById(R.id.item_icon);
		nameView = (TextView) findViewById(R.id.item_name);
		infoView = (TextView) findViewById(R.id.item_info);
	}

	public void setIcon(int res) {
		if (icon != null) {
			icon.setImageResource(res);
		}
	}

	/**
	 * The int overloads pass a string resource id to TextView.setText; the String overloads set
	 * the text directly.
	 */
	public void setName(int message) {
		if (nameView != null) {
			nameView.setText(message);
		}
	}

	public void setName(String message) {
		if (nameView != null) {
			nameView.setText(message);
		}
	}

	public void setInfo(int message) {
		if (infoView != null) {
			infoView.setText(message);
		}
	}

	public void setInfo(String message) {
		if (infoView != null) {
			infoView.setText(message);
		}
	}
}
