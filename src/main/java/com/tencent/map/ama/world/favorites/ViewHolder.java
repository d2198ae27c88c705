/*
 * Holds the child views of one favorites row, filled on each call to the adapter's getView.
 */
package com.tencent.map.ama.world.favorites;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项视图
 * 
 */
class ViewHolder {
	/** 名字 */
	public TextView nameView;
	/** 地址 */
	public TextView addressView;
	/** 复选 */
	public CheckBox checkBox;
	/**
	 * Shown together with the edit controls and hidden together with the normal icons.
	 */
	public View gapView;
	/** 收藏星星图片 */
	public ImageView starView;
	/** 修改显示出来的图标*/
	public ImageView settingView;
	/** 导航图片 */
	public ImageView navView;

}
