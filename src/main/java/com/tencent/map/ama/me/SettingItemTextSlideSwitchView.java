/*
 * Settings row built around a slide Switch: onFinishInflate binds the text, icon, switch, new
 * marker and info icon by id, and the row forwards checked state, enabled state and listeners to
 * the inner switch. SettingActivity relies on getSwitch returning that same inner switch when it
 * identifies which row fired a change.
 */
package com.tencent.map.ama.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.common.view.Switch;
import com.tencent.qrom.map.R;

public class SettingItemTextSlideSwitchView extends LinearLayout{
	private TextView textView;
	private ImageView iconView;
	private Switch switchView;
	private TextView newIconView;
	private ImageView infoIconView;
	public SettingItemTextSlideSwitchView(Context context) {
		super(context);
	}

	public SettingItemTextSlideSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		textView = (TextView) this.findViewById(R.id.tv);
		iconView = (ImageView) this.findViewById(R.id.iv);
		switchView = (Switch) this.findViewById(R.id.checkIV);
		newIconView = (TextView) this.findViewById(R.id.item_new);
		infoIconView = (ImageView)this.findViewById(R.id.why);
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
	 * Only the inner switch is enabled or disabled; the row's own enabled state is left unchanged.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if(switchView != null) {
			switchView.setEnabled(enabled);
		}
	}
	
	public void setChecked(boolean v) {
		if(switchView != null) {
			switchView.setChecked(v);
		}
	}
	public boolean isChecked() {
		// Reports false when there is no switch to ask.
		return switchView != null ? switchView.isChecked() : false;
	}
	public void setNewIconVisible(boolean isVisible) {
		if (newIconView != null) {
			if (isVisible) {
				newIconView.setVisibility(View.VISIBLE);
			} else {
				newIconView.setVisibility(View.GONE);
			}
		}
	}
	
	public View getInfoIcon(){
		return infoIconView;
	}
	/**
	 * Returns the view that receives the checked-change listener, so callers can compare the
	 * listener's argument against it by identity.
	 */
	public View getSwitch(){
		return switchView;
	}
	/**
	 * Unlike the setters above, this and the two listener methods below use their child views
	 * directly, so they must be called after onFinishInflate has found them.
	 */
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
		switchView.setOnCheckedChangeListener(listener);
	}
	@Override
	public void setOnTouchListener(OnTouchListener touchListener){
		// Touches go to the inner switch rather than to the whole row.
		switchView.setOnTouchListener(touchListener);
	}
	public void setInfoOnClickListener(OnClickListener listener){
		infoIconView.setOnClickListener(listener);
	}
}
