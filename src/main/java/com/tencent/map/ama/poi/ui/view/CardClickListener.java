/*
 * Callback a front card invokes when its whole card body is tapped.
 */
package com.tencent.map.ama.poi.ui.view;

/**
 * 卡片点击接口
 */
public interface CardClickListener {
	public void onCardClick();
}
