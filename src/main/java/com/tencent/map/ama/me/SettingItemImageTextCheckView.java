/*
 * Check row with an icon: it lets the parent bind its text, check and new-mark views first, then
 * binds the icon, and setIcon does nothing until the icon has been found.
 */
package com.tencent.map.ama.me;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.qrom.map.R;

public class SettingItemImageTextCheckView extends SettingItemTextCheckView {
	private ImageView iconView;
	public SettingItemImageTextCheckView(Context context) {
		super(context);
	}

	public SettingItemImageTextCheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView) this.findViewById(R.id.iv);
	}
	public void setIcon(int resourceId) {
		if(iconView != null) {
			iconView.setBackgroundResource(resourceId);
		}
	}
}
