/*
 * Binds the activity's storageList to list rows. Each row shows a full-space mask, a phone or SD
 * icon, the name and size text from the activity, a selected check, and a used-space bar. The
 * count and items are read live from the activity on each call.
 */
package com.tencent.map.ama.multisdcard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.map.ama.util.MathUtil;
import com.tencent.qrom.map.R;

/**
 * [Adapter]
 * 
 */
class SdcardListAdapter extends BaseAdapter {
	final MultiSdcardActivity activity;

	SdcardListAdapter(MultiSdcardActivity multiSdcardActivity) {
		this.activity = multiSdcardActivity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused and only inflated when the list has none to give.
		if (convertView == null) {
			convertView = this.activity.inflate(R.layout.sdcard_list_item);
		}
		// Unlike getCount and getItem, this line does not check storageList for null.
		SdcardInfo sdcard = (SdcardInfo) this.activity.storageList.get(position);
		if (sdcard != null) {
			View mask = convertView.findViewById(R.id.mask);
			// 可用空间不超过150MB时显示遮罩
			if (sdcard.freeSize <= 157286400L) {
				mask.setVisibility(View.VISIBLE);
			} else {
				mask.setVisibility(View.GONE);
			}

			ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
			if (sdcard.isPhone) {
				icon.setBackgroundResource(R.drawable.icon_phone);
			} else {
				icon.setBackgroundResource(R.drawable.icon_sd);
			}

			TextView name = (TextView) convertView.findViewById(R.id.item_name);
			name.setText(this.activity.getStorageName(sdcard));
			TextView sizeSummary = (TextView) convertView.findViewById(R.id.item_info);
			sizeSummary.setText(this.activity.getSizeSummary(sdcard));

			ImageView used = (ImageView) convertView.findViewById(R.id.item_used);

			if (sdcard.selected) {
				used.setVisibility(View.VISIBLE);
				used.setBackgroundResource(R.drawable.sdcard_checkbox_on);
			} else {
				used.setVisibility(View.INVISIBLE);
			}

			ProgressBar rate = (ProgressBar) convertView.findViewById(R.id.item_used_rate);
			// 换算成GB，保留两位小数
			float freeRate = MathUtil.getFloatByDecimalNum(((float) sdcard.freeSize) / 1.0737418E09F, 2);
			float total = MathUtil.getFloatByDecimalNum(((float) sdcard.totalSize) / 1.0737418E09F, 2);
			float alreadyUse = total - freeRate;
			// For example, a 32 GB total with 8 GB free gives 24 used and 75 percent; a zero total
			// gives NaN, which the int cast turns into 0.
			float percent = (alreadyUse * 100.0f) / total;
			rate.setProgress((int) percent);
		}
		// The tag carries the row's SdcardInfo (or null) for click handlers to read back.
		convertView.setTag(sdcard);

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public Object getItem(int position) {
		return this.activity.storageList != null ? this.activity.storageList.get(position) : null;
	}

	@Override
	public int getCount() {
		return this.activity.storageList != null ? this.activity.storageList.size() : 0;
	}
}
