/*
 * Fills the commit screen's start and destination from a tapped route-history row, writing
 * straight into CommitOrderView's package fields.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.HistoryForInput;

class RouteHistoryClickListener implements AdapterView.OnItemClickListener {
	final CommitOrderView owner;

	RouteHistoryClickListener(CommitOrderView commitOrderView) {
		this.owner = commitOrderView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Refreshes the list, then copies the chosen entry's start and end into the text fields,
		// the stored addresses and the POIs.
		CommitOrderView.HistoryAdapter adapter = (CommitOrderView.HistoryAdapter) owner.historyList.getAdapter();
		adapter.notifyDataSetChanged();
		// The clicked position is read back from the same adapter, and the cast requires its item
		// there to be a HistoryForInput.
		HistoryForInput history = (HistoryForInput) owner.historyList.getAdapter().getItem(position);
		owner.fromLocationView.setText(history.getStrRouteStart());
		owner.destinationView.setText(history.getStrRouteEnd());
		owner.fromAddress = history.getStrRouteStart();
		owner.toAddress = history.getStrRouteEnd();
		owner.fromPoi = history.getStFromPoi();
		owner.toPoi = history.getStToPoi();
	}
}
