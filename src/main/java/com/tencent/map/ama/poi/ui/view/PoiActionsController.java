/*
 * Runs the favorite, share and nav buttons inside the view of whichever card creates it. bind
 * stores the POI and mode, sets the favorite toggle from FavoriteManager.findSimilar and releases
 * the share helper. Until bind supplies a non-null POI, every click is ignored. onResult re-reads
 * the favorite state for message 2.
 */
package com.tencent.map.ama.poi.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.ama.favorite.data.FavoriteObserver;
import com.tencent.map.ama.navigation.ui.car.CarNavUtil;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.share.ShareHelper;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.CardContent;
import com.tencent.qrom.map.R;

/**
 * 搜索结果卡片的分享分部和地图卡片导航按钮区域共用的控制逻辑，目前负责收藏和分享逻辑
 *
 */
public class PoiActionsController implements View.OnClickListener, FavoriteObserver {

	private Context context;
	private ToggleButton favButton;
	private Poi poi;
	private int mode;
	private ShareHelper shareHelper = new ShareHelper();

	/**
	 * Package-visible so NavFinishListener can hide it when navigation finishes.
	 */
	View navView;
	
	public PoiActionsController(Context context, CardContent content) {
		this.context = context;
		// The content's view must contain add_fav, share and nav, or these lookups return null and
		// the calls after them throw.
		favButton = (ToggleButton) content.getView().findViewById(R.id.add_fav);
		favButton.setOnClickListener(this);

		content.getView().findViewById(R.id.share).setOnClickListener(this);

		navView = content.getView().findViewById(R.id.nav);
		navView.setOnClickListener(this);
		// When hasConfirmedNoGps(1) is true, the nav button is hidden from the start.
		if (CarNavUtil.hasConfirmedNoGps(1)) {
			this.layoutButtons();
		}
	}

	public void bind(int mode, Poi poi) {
		this.poi = poi;
		this.mode = mode;
		FavoriteItem item = FavoriteManager.instance.findSimilar(this.poi);
		favButton.setChecked(item != null);
		// The share helper is released on every bind, before any share of the new POI.
		this.shareHelper.release(context);
	}

	public void layoutButtons() {
		// Hides the nav button; cards call this to drop navigation from their button row.
		this.navView.setVisibility(View.GONE);
		int left = this.favButton.getPaddingLeft();
		int top = this.favButton.getPaddingTop();
		int right = this.favButton.getPaddingRight();
		int bottom = this.favButton.getPaddingBottom();
		this.favButton.setPadding(left, top, right, bottom);
	}

	@Override
	public void onClick(View v) {
		if (this.poi == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.add_fav:
			// A POI without a name is neither added nor removed. Otherwise a similar favorite is
			// removed or, if none exists, poi is added, and the toggle is set to match each
			// outcome explicitly.
			if (!StringUtil.isEmpty(this.poi.name)) {
				FavoriteItem item = FavoriteManager.instance.findSimilar(poi);
				if (item != null) {
					UserActionStat.statSimpleEvent("map_poi_pd_f_c");
					FavoriteManager.instance.remove(item);
					((ToggleButton) v).setChecked(false);
					Toast.makeText(v.getContext(), R.string.remove_favorite_success, Toast.LENGTH_SHORT).show();
				} else {
					UserActionStat.statSimpleEvent("map_poi_pd_f");
					FavoriteManager.instance.add(poi);
					((ToggleButton) v).setChecked(true);
					Toast.makeText(v.getContext(), R.string.add_favorite_success, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.share:
			// 分享
			UserActionStat.statSimpleEvent("map_poi_pd_s");
			shareHelper.showPoiShare(context, this.poi, mode);
			break;
		case R.id.nav:
			// A new NavFinishListener hides the nav button once navigation reports that it has
			// finished.
			CarNavUtil.startNavToPoi(this.poi, this.context, new NavFinishListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	public void onResult(int msg, Object obj) {
		switch (msg) {
		case 2:
			// Message 2 re-queries the store so the toggle follows favorite changes; other
			// messages are ignored.
			FavoriteItem item = FavoriteManager.instance.findSimilar(this.poi);
			favButton.setChecked(item != null);
			break;
		}
	}

}
