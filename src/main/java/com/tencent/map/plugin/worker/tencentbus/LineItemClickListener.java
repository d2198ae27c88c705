/*
 * Handles a tap on a search result, and the tapped LineInfo is always saved to the state manager
 * first. With saved type 1, the line name goes to settings and the state switches to 258 at once.
 * With type 3, a match request is sent instead, and BusResponseHandler makes the switch when the
 * reply succeeds. Any other type only saves the line.
 */
package com.tencent.map.plugin.worker.tencentbus;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.LineInfo;
import com.tencent.qrom.map.R;

class LineItemClickListener implements AdapterView.OnItemClickListener {
	final BusSearchView searchView;

	LineItemClickListener(BusSearchView view) {
		this.searchView = view;
	}

	@Override
	public void onItemClick(AdapterView parent, View itemView, int itemInx, long id) {
		LineInfo info = (LineInfo) parent.getAdapter()
				.getItem(itemInx);
		// A null item, for example a position the adapter does not cover, does nothing.
		if (info != null) {
			this.searchView.getStateManager().saveLine(info);

			if (1 == PluginUtil.getSavedQQType()) {
				PluginUtil.putToSettings(
						"TENCENTBUS_LINENAME",
						info.getStrLineName());
				this.searchView.getStateManager().changeState(
						258, null);
			} else if (3 == PluginUtil
					.getSavedQQType()) {
				this.searchView.showProgress(PluginRes.getIns().getString(
						4,
						R.string.tencentbus_commiting));
				// selectedLine is assigned before the request, since the match reply updates and
				// saves this object.
				this.searchView.selectedLine = info;
				this.searchView.getStateManager().requestMatchLine(
						this.searchView.responseListener);
			}
		}
	}
}
