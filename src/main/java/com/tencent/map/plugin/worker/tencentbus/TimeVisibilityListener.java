/*
 * Keeps the time label in step with the time tree: the label is light blue and selected while the
 * tree is visible, and neutral grey and unselected when it is hidden. The type argument is not
 * used.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;
import com.tencent.qrom.map.R;

class TimeVisibilityListener implements SelectTreeLikeView.onVisibilityChangeListener {
	final BusSearchView searchView;

	TimeVisibilityListener(BusSearchView view) {
		this.searchView = view;
	}

	@Override
	public void onVisiable(int type) {
		this.searchView.timeView.setTextColor(PluginRes.getIns().getColor(
				4,
				R.color.plugin_all_text_lightblue));
		this.searchView.timeView.setSelected(true);
	}

	@Override
	public void onInvisiable(int type) {
		this.searchView.timeView.setTextColor(PluginRes.getIns().getColor(
				4,
				R.color.plugin_all_text_neutralgrey));
		this.searchView.timeView.setSelected(false);
	}
}
