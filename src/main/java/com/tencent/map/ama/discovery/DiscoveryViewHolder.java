/*
 * Caches one discovery row's child views and, in bind, paints them from the item the adapter
 * assigned. Icons, the new badge and the greyed offline style are chosen by item id through the
 * private lookups, which read switches and push flags from Settings. The row background comes from
 * the item's background code. The offline branch at the end of bind sets the final icon, name
 * colour and badge, replacing what was set earlier in the method.
 */
package com.tencent.map.ama.discovery;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.world.citymap.WorldCityStore;
import com.tencent.map.ama.world.citymap.WorldMapSettings;
import com.tencent.qrom.map.R;

class DiscoveryViewHolder {

	ImageView icon;
	ImageView notifyIcon;
	ImageView indicator;
	
	TextView nameView;
	TextView newView;
	TextView infoView;
	
	View divider;
	View itemView;

	/**
	 * Assigned by the adapter before each bind call; bind dereferences it without a null check.
	 */
	DiscoveryItem item;

	public void bind(View view, Context context) {

		if (item.icon == 0) {
			icon.setImageResource(getIconRes(item.id));
		} else {
			icon.setImageResource(item.icon);
		}
		
		notifyIcon.setVisibility(View.GONE);
		if (hasNewPush(item.id)) {
			newView.setVisibility(View.VISIBLE);
		} else {
			newView.setVisibility(View.INVISIBLE);
		}
		
		// Blank items show their divider, and the others hide it with GONE so it takes no space.
		if (item.blank) {
			divider.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.GONE);
		}
			indicator.setVisibility(View.VISIBLE);
		    nameView.setText(item.name);
			infoView.setText(item.info);
			itemView.setBackgroundResource(getButtonBackground(item.id, item.background));

		
		// 离线模式下功能开关关闭时，显示置灰样式
		boolean isOfflineMode = !isSwitchOn(item.id) && OfflineModeHelper.isOfflineMode();
		
		// The greyed style applies only when the item's switch is off and the app is in offline
		// mode; ids without a switch count as on and are never greyed.
		if (isOfflineMode) {
			icon.setImageResource(getOfflineIconRes(item.id));
			infoView.setText(item.info);
			nameView.setTextColor(context.getResources().getColor(R.color.offline_mode_closing));
			newView.setVisibility(View.INVISIBLE);

		} else {
			icon.setImageResource(getIconRes(item.id));
			infoView.setText(item.info);
			nameView.setTextColor(context.getResources().getColor(R.color.title));
			
			if (hasNewPush(item.id)) {
				newView.setVisibility(View.VISIBLE);
			} else {
				newView.setVisibility(View.INVISIBLE);
			}
		}
		
	}

	/**
	 * Ids without an entry here, including 28 and 29, fall back to the circum grey icon.
	 */
	private int getOfflineIconRes(int id) {
		int drawableId = R.drawable.discovery_circum_dis;
		switch (id) {
		case 26:
			drawableId = R.drawable.discovery_groupbuy_dis;
			break;
		case 24:
			drawableId = R.drawable.discovery_postoffice_dis;
			break;
		case 21:
			drawableId = R.drawable.discovery_streetview_dis;
			break;
		case 25:
			drawableId = R.drawable.discovery_favorable_dis;
			break;
		case 27:
			drawableId = R.drawable.discovery_taxi_dis;
			break;
		}
		return drawableId;
	}
	
	
	// 是否打开
	private boolean isSwitchOn(int id) {
		// Defaults to true, so ids with no switch key are treated as enabled.
		boolean isSwitchOpened = true;
		switch (id) {
		case 21:
			isSwitchOpened = Settings.getInstance().getBoolean("TYPE_STREET_SWITCH");
			break;
		case 24:
			isSwitchOpened = Settings.getInstance().getBoolean("TYPE_POSTOFFICE_SWITCH");
			break;
		case 25:
			isSwitchOpened = Settings.getInstance().getBoolean("TYPE_DISCOUNT_SWITCH");
			break;
		case 26:
			isSwitchOpened = Settings.getInstance().getBoolean("TYPE_GROUPBUY_SWITCH");
			break;
		case 27:
			isSwitchOpened = Settings.getInstance().getBoolean("TYPE_TAXI_SWITCH");
			break;
		case 28:
			isSwitchOpened = Settings.getInstance().getBoolean("TYPE_AROUND_SWITCH");
			break;
		}
		return isSwitchOpened;
	}

	/**
	 * Ids not listed, such as 28, get the circum icon.
	 */
	private int getIconRes(int id) {
		int drawableId = R.drawable.discovery_circum;
		switch (id) {
		case 26:
			drawableId = R.drawable.discovery_groupbuy;
			break;
		case 24:
			drawableId = R.drawable.discovery_postoffice;
			break;
		case 21:
			drawableId = R.drawable.discovery_streetview;
			break;
		case 25:
			drawableId = R.drawable.discovery_favorable;
			break;
		case 27:
			drawableId = R.drawable.discovery_taxi;
			break;
		case 29:
			drawableId = R.drawable.discovery_world_map;
			break;
		}
		return drawableId;
	}

	private boolean hasNewPush(int id) {
		boolean result = false;
		switch (id) {
		case 26:
			result = Settings.getInstance().getBoolean("PUSH_GROUPBUY_NEW");
			break;
		case 24:
			result = Settings.getInstance().getBoolean("PUSH_POSTOFFICE_NEW");
			break;
		case 21:
			result = Settings.getInstance().getBoolean("PUSH_STREET_NEW");
			break;
		case 25:
			result = Settings.getInstance().getBoolean("PUSH_DISCOUNT_NEW");
			break;
		case 27:
			result = Settings.getInstance().getBoolean("PUSH_TAXI_NEW");
			break;
		case 28:
			result = Settings.getInstance().getBoolean("PUSH_AROUND_NEW");
			break;
		case 29:
			// Id 29 shows the badge only until the world map button is marked as clicked, and only
			// when there are world offline items or recent world POIs.
			if (!WorldMapSettings.getInstance().getFlag("HAS_CLICKED_WORLD_MAP_BUTTON")
					&& (OfflineDataManager.getInstance().getAllWorldItems().size() > 0
					|| WorldCityStore.getInstance().getRecentPois().size() > 0)) {
				result = true;
			}
			break;
		}
		return result;
	}

	private int getButtonBackground(int id, int background) {
		// Codes 0 to 3 select the top, bottom, top-and-bottom and middle drawables; any other code
		// leaves -1.
		int res = -1;
		switch (background) {
			case 0:
				res = R.drawable.detail_button_top_bg;
			break;
			case 1:
				res = R.drawable.detail_button_bottom_bg;
			break;
			case 2:
				res = R.drawable.detail_button_top_bottom_bg;
			break;
			case 3:
				res = R.drawable.detail_button_mid_bg;
			break;
		}
		return res;
	}

}
