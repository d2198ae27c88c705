/*
 * Settings row with a text label, a check image and a new marker, all bound by id in
 * onFinishInflate. The check state is shown by swapping the image's background drawable rather
 * than through a checkable widget.
 */
package com.tencent.map.ama.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.map.R;

public class SettingItemTextCheckView extends LinearLayout{
	private TextView textView;
	private ImageView checkIcon;
	private boolean checked;
	private TextView newIconView;
	public SettingItemTextCheckView(Context context) {
		super(context);
	}

	public SettingItemTextCheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		textView = (TextView) this.findViewById(R.id.tv);
		checkIcon = (ImageView) this.findViewById(R.id.checkIV);
		newIconView = (TextView) this.findViewById(R.id.item_new);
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
	 * The checked field only changes when the check image exists, so a call made before inflation
	 * is ignored completely. True shows the active check drawable and false shows the plain one.
	 */
	public void setChecked(boolean v) {
		if(checkIcon != null) {
			checked = v;
			if(checked) {
				checkIcon.setBackgroundResource(R.drawable.check_box_active);
			} else {
				checkIcon.setBackgroundResource(R.drawable.check_box);
			}
		}
	}
	
	/**
	 * The marker is set to GONE rather than INVISIBLE, so it frees its space when hidden.
	 */
	public void setNewIconVisible(boolean isVisible) {
		if (newIconView != null) {
			if (isVisible) {
				newIconView.setVisibility(View.VISIBLE);
			} else {
				newIconView.setVisibility(View.GONE);
			}
		}
	}
}
