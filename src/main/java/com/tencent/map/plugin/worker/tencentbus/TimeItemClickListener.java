/*
 * Handles a pick in the time tree by posting message 1005 with arg1 2, so the handler shows the
 * chosen name on the time label, and then closes the tree. The pick is not stored here; a search
 * reads the time tree's current pressed index.
 */
package com.tencent.map.plugin.worker.tencentbus;

import android.os.Message;

import com.tencent.map.plugin.comm.view.CategoryData;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;

class TimeItemClickListener implements SelectTreeLikeView.onItemClickListener {
	final BusSearchView searchView;

	TimeItemClickListener(BusSearchView view) {
		this.searchView = view;
	}

	@Override
	public void onLastSubItemClick(CategoryData data) {
		Message msg = this.searchView.handler
				.obtainMessage(1005);
		msg.arg1 = 2;
		msg.obj = data.getName();
		this.searchView.handler.sendMessage(msg);
		this.searchView.hideCategory();
	}
}
