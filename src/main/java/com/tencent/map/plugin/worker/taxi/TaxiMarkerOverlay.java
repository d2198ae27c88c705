/*
 * Map overlay that draws taxis as markers using two bitmaps cached by resource id.
 * taxi_marker_poi_2 is used for available taxis and for resetting, taxi_marker_poi_1 for busy
 * taxis and the single highlighted marker. The show methods replace all markers with one per
 * TaxiInfo, while setItemIcon and resetIcons only change icons on existing markers; each change
 * requests a render so the map redraws.
 */
package com.tencent.map.plugin.worker.taxi;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.gl.GLOverlayItem;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.comm.inf.PluginWorkerOverlay;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.TaxiInfo;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

/**
 * 出租车MarkerOverlay
 * 
 * 
 */
public class TaxiMarkerOverlay extends PluginWorkerOverlay {

	private Resources resources;

	public TaxiMarkerOverlay(MapView mapView, PluginWorkerMapState pluginWorkerMapState) {
		super(mapView, pluginWorkerMapState);
		// Uses the same resource index that TaxiMapState passes to getInflater for its layout.
		resources = PluginRes.getIns().getResources(1);
	}
	
	@Override
	public void initOverlay(MapView mapView) {
		loadIcon(mapView);
	}

	/**
	 * 显示可用出租车
	 * 
	 * @param taxiInfoList
	 *            TaxiInfo列表
	 */
	public void showAvailableTaxis(ArrayList taxiInfoList) {
		GeoPoint pt; // 坐标
		GLOverlayItem overlayItem;
		// A null list leaves the current markers and skips the render; an empty list clears every
		// marker.
		if (taxiInfoList != null) { // 检查输入参数
            // 清除已有的Items
            getItems().clear();
			for (int i = 0; i < taxiInfoList.size(); i++) {
				TaxiInfo taxi = (TaxiInfo) taxiInfoList.get(i);
				// Degrees become integer microdegrees, e.g. latitude 39.5 gives 39500000; the cast
				// truncates toward zero.
				pt = new GeoPoint((int) (taxi.fLat * 1E6), (int) (taxi.fLng * 1E6));
				// 创建一个点标记
				overlayItem = new GLOverlayItem(
						pt, taxi.strDriverName, taxi.strTaxiNo, false);
				overlayItem.setIcon(false, loadBitmap(R.drawable.taxi_marker_poi_2), "Taxi_Home_Car2", 1);

				// 添加点标记
				getItems().add(overlayItem);
			}
			mMapView.getMapController().requestRender();
        }
	}
	
	public void showBusyTaxis(ArrayList taxiInfoList) {
		GeoPoint pt; // 坐标
		GLOverlayItem overlayItem;
		if (taxiInfoList != null) { // 检查输入参数
            // 清除已有的Items
            getItems().clear();
			for (int i = 0; i < taxiInfoList.size(); i++) {
				TaxiInfo taxi = (TaxiInfo) taxiInfoList.get(i);
				// Built the same way as in showAvailableTaxis; only the icon differs.
				pt = new GeoPoint((int) (taxi.fLat * 1E6), (int) (taxi.fLng * 1E6));
				// 创建一个点标记
				overlayItem = new GLOverlayItem(
						pt, taxi.strDriverName, taxi.strTaxiNo, false);
				overlayItem.setIcon(false, loadBitmap(R.drawable.taxi_marker_poi_1), "Taxi_Home_Car1", 1);
				// 添加点标记
				getItems().add(overlayItem);
			}
			mMapView.getMapController().requestRender();
        }
	}
	
	public void setItemIcon(GLOverlayItem item) {
		if (item != null) {
			// A null item is ignored and no render is requested.
			item.setIcon(false, loadBitmap(R.drawable.taxi_marker_poi_1), "Taxi_Home_Car1", 1);
			mMapView.getMapController().requestRender();
		}
	}
	
	public void resetIcons() {
		// Every existing marker gets the poi_2 image, then one render is requested for all of
		// them.
		for (GLOverlayItem item: (ArrayList<GLOverlayItem>) getItems()) {
			item.setIcon(false, loadBitmap(R.drawable.taxi_marker_poi_2), "Taxi_Home_Car2", 1);
		}
		mMapView.getMapController().requestRender();
	}
	
	public void clearItems() {
        getItems().clear();
        mMapView.getMapController().requestRender();;
	}

	@Override
	public void loadIcon(MapView mapView) {
		// Both bitmaps are decoded into the icon cache when the overlay initialises, so later icon
		// swaps find them cached.
		loadBitmap(R.drawable.taxi_marker_poi_1);
		loadBitmap(R.drawable.taxi_marker_poi_2);
	}

	private Bitmap loadBitmap(int resId) {
		Bitmap item = (Bitmap) icon.get(resId);
		// A missing or recycled entry is decoded again and replaces the cached one, so a recycled
		// bitmap is not handed out from here.
		if (item == null || item.isRecycled()) {
			item = BitmapFactory.decodeResource(resources, resId);
			icon.put(resId, item);
		}
		return item;
	}
}
