/*
 * Handles a pick in the city tree. For city id 1 it sends a position-by-line request at once. For
 * any other city it empties the result list and, if the search box is blank, prompts for a query
 * without searching. In both cases the chosen city becomes selectedCity, message 1005 with arg1 1
 * updates the city label, and the tree closes without animation.
 */
package com.tencent.map.plugin.worker.tencentbus;

import android.os.Message;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.view.CategoryData;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CityInfo;
import com.tencent.qrom.map.R;

class CityItemClickListener implements SelectTreeLikeView.onItemClickListener {
	final BusSearchView searchView;

	CityItemClickListener(BusSearchView view) {
		this.searchView = view;
	}

	@Override
	public void onLastSubItemClick(CategoryData data) {
		// data must carry a CityInfo, as BusSearchView sets on each entry when handling message
		// 1003.
		CityInfo info = ((CityInfo) data.getobject());
		if (info.getICityId() == 1) {
			this.searchView.showProgress(null);
			this.searchView.getStateManager().requestPosByLine(
					this.searchView.responseListener);
		} else {
			// 传给adapter一个空列表，使它的item数为0
			this.searchView.lines.clear();
			this.searchView.adapter.setLines(this.searchView.lines);
			this.searchView.adapter.notifyDataSetChanged();
			if (this.searchView.searchEdit.getText().toString()
					.equalsIgnoreCase("")) {
				this.searchView.getStateManager()
						.showToast(
								PluginRes.getIns()
										.getString(
												4,
												R.string.tencentbus_sugg_search_input));
			}
		}
		// selectedCity is updated after the request is sent, for both kinds of city.
		this.searchView.selectedCity = (CityInfo) data.getobject();
		Message msg = this.searchView.handler
				.obtainMessage(1005);
		msg.arg1 = 1;
		msg.obj = data.getName();
		this.searchView.handler.sendMessage(msg);
		this.searchView.hideCategory();
	}
}
