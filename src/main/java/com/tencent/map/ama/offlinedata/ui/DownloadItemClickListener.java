/*
 * Handles a tap on an offline data row of OfflineDataDownloadActivity.RecommendAdapter by opening
 * OfflineDataDetailActivity for that item. Type 2 items always open it, and type 1 or 3 items open
 * it only when their CityData exists and has no children. Other types only record the event.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.statistics.UserActionStat;

/**
 * 离线数据条目点击事件
 * 
 * 
 */
class DownloadItemClickListener implements OnClickListener {
	/**
	 * 所属的列表适配器
	 */
	final OfflineDataDownloadActivity.RecommendAdapter itemHolder;
	/**
	 * 被点击的离线数据对象
	 */
	final OfflineDataItem offlineData;

	DownloadItemClickListener(OfflineDataDownloadActivity.RecommendAdapter itemHolder,OfflineDataItem offlineData) {
		this.itemHolder = itemHolder;
		this.offlineData = offlineData;
	}
	public void onClick(View v) {
		UserActionStat.statSimpleEvent("per_om_dl_x");
		if (2 == offlineData.type) {
			Intent intent = new Intent(itemHolder.activity, OfflineDataDetailActivity.class);
			// Content is cleared on the object returned by copy() before it goes into the intent
			// as a Serializable extra; the detail screen looks up the full item again by name.
			OfflineDataItem item = offlineData.copy();
			item.content = null;
			intent.putExtra("offlinedata", item);
			itemHolder.activity.startActivity(intent);
		} else if (offlineData.type == 1 || offlineData.type == 3) {
			CityData city = (CityData) offlineData.content;
			if (city != null && !city.hasChild()) {
				Intent intent = new Intent(itemHolder.activity, OfflineDataDetailActivity.class);
				OfflineDataItem item = offlineData.copy();
				item.content = null;
				intent.putExtra("offlinedata", item);
				itemHolder.activity.startActivity(intent);
			}
		}
	}

}
