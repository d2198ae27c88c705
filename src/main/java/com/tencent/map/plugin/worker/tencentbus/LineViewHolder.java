/*
 * Holds a row's two text views and its record; bind fills the views, so all three fields must be
 * set first.
 */
package com.tencent.map.plugin.worker.tencentbus;

import android.widget.TextView;

import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.LineInfo;

class LineViewHolder {
	TextView nameView;
	TextView detailView;
	LineInfo line;

	public void bind() {
		nameView.setText(line.getStrLineName());
		detailView.setText(line.getStrLineDetail());
	}
}
