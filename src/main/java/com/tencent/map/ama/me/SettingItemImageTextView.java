/*
 * Settings row with an icon and a text label: onFinishInflate binds both children by id, and every
 * setter does nothing until its view has been found, so calls made before inflation are dropped.
 */
package com.tencent.map.ama.me;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.map.R;

public class SettingItemImageTextView extends LinearLayout{
	private ImageView iconView;
	private TextView textView;
	public SettingItemImageTextView(Context context) {
		super(context);
	}

	public SettingItemImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		textView = (TextView) this.findViewById(R.id.tv);
		iconView = (ImageView) this.findViewById(R.id.iv);
	}
	public void setIcon(int resourceId) {
		if(iconView != null) {
			iconView.setBackgroundResource(resourceId);
		}
	}
	public void setText(String text) {
		if(textView != null) {
			textView.setText(text);
		}
	}
	public void setText(int resourceId) {
		if(textView != null) {
			textView.setText(resourceId);
		}
	}
	
	/**
	 * Only the label's color changes; the icon is left as is.
	 */
	public void setTextColor(int color) {
		if(textView != null) {
			textView.setTextColor(color);
		}
	}
}
