/*
 * Shows one POI on the map as a single selected marker with a flip-card detail view. The item list
 * holds at most one marker, built from the POI given at construction. Focusing the marker creates
 * the card lazily, fills it with the POI and attaches it. clearFocus drops the POI, so later
 * populations yield no marker. A tap first collapses an expanded card before it can reach the
 * marker.
 */
package com.tencent.map.ama.poi.ui;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.view.PoiCardFactory;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.FlipCardView;
import com.tencent.map.gl.GLItemizedOverlay;
import com.tencent.map.gl.GLOverlayItem;
import com.tencent.map.gl.model.GLIcon2D;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SinglePoiOverlay extends GLItemizedOverlay {

	MapActivity activity;

	/**
	 * Source of the only marker; clearFocus sets it to null.
	 */
	private Poi poi;

	FlipCardView detailView;

	public SinglePoiOverlay(MapActivity activity, Poi poi) {
		super(activity.mapView);
		this.activity = activity;
		this.poi = poi;
	}

	public Poi getPoi() {
		return poi;
	}

	@Override
	public void releaseData() {
	}

	@Override
	protected ArrayList populateItemList() {
		ArrayList list = new ArrayList();
		// getItemCount returns 1 only while a POI is set.
		int count = getItemCount();
		for (int i = 0; i < count; i++) {
			GLOverlayItem item = createItem(i);
			list.add(item);
		}
		return list;
	}

	protected int getItemCount() {
		return poi != null ? 1 : 0;
	}

	protected GLOverlayItem createItem(int index) {
		GLOverlayItem item = null;
		if (poi != null && poi.point != null) {
			item = new GLOverlayItem(poi.point, poi.name, null, poi.hasStreetView());
			item.setIcon(false, ((BitmapDrawable) mMapView.getResources().getDrawable(R.drawable.marker_selected)).getBitmap(), String.valueOf(String
					.valueOf(R.drawable.marker_selected)), 2);
		}
		return item;
	}

	@Override
	public boolean onTap(float screenX, float screenY) {
		if (detailView != null && detailView.isActive()) {
			detailView.dismiss();
			return true;
		}
		return super.onTap(screenX, screenY);
	}

	@Override
	public void focusOnItem(int index) {
		// A second focus on the focused marker while its card shows collapsed only expands the
		// card.
		if (mFocusIndex != -1 && index == mFocusIndex && detailView != null && detailView.isShowing() && !detailView.isActive()) {
			// 当前选择点，再次点击，打开详情。
			detailView.release();
			return;
		}
		super.focusOnItem(index);
		// A POI without a name or point still gets marker focus but no card.
		if (poi == null || StringUtil.isEmpty(poi.name) || poi.point == null) {
			return;
		}
		GLOverlayItem focusItem = getFocus();
		if (focusItem == null) {
			// When focus is lost, the detail view is hidden if there is no card or the card is
			// showing.
			if (detailView == null || detailView.isShowing()) {
				activity.hideDetailView();
			}
		} else {
			if (detailView == null) {
				detailView = new FlipCardView(activity, new PoiCardFactory());
				detailView.setSelectListener(new SelectedPoiDetailListener(this));
			}
			updateDetailPoi();
			// A refocused card always starts collapsed with the header shown.
			if (detailView.isActive()) {
				detailView.dismiss();
			}
			MapState state = activity.getState();
			if (state != null) {
				state.showHeader();
			}
			activity.showDetailView(detailView, null, false);
		}
	}

	@Override
	public void draw(GL10 gl) {
		// Only the focused marker is drawn and super.draw is not called, so nothing appears
		// without focus.
		GLOverlayItem focusItem = getFocus();
		if (focusItem != null) {
			GLIcon2D icon = focusItem.getGlIcon2D(gl, mMapView, false);
			drawIcon(gl, icon, focusItem.getPoint());
		}
	}

	@Override
	public boolean isDetailViewOpen() {
		if (detailView == null) {
			return false;
		}
		return detailView.isActive();
	}

	@Override
	public void closeDetailView() {
		if (detailView != null) {
			// The card is discarded, so the next focus builds a fresh one.
			detailView.dismiss();
			detailView = null;
		}
	}

	private void updateDetailPoi() {
		if (detailView != null && poi != null) {
			detailView.setItem(7, poi);
		}
	}

	@Override
	public void clearFocus() {
		super.clearFocus();
		poi = null;
	}
}
