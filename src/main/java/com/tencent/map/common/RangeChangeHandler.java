/*
 * Delays data refreshes while the map view keeps moving. onRangeChanged works out the visible
 * rectangle in E6 longitude and latitude. When that rectangle leaves the stored, enlarged
 * lastRange, it calls reset, stores a new enlarged range and posts a DelayedRefreshTask. Only the
 * task whose time matches the latest change calls refresh, and subclasses supply reset and
 * refresh.
 */
package com.tencent.map.common;

import android.graphics.Rect;

import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.basemap.RangeChangeListener;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.gl.GLRenderUtil;

/**
 * ClassName：RangeChangeHandler
 * Function：用于延迟刷新地图视野范围内的显示数据，避免因为地图快速移动以及缩放带来的频繁刷新的效率低下问题
 */
public abstract class RangeChangeHandler implements RangeChangeListener {
	
	//记录上次视野范围变化的时间
	private long lastChangeTime;
	//地图视野范围变化时，等待1秒进行刷新
	private static final int interval = 1000; 
	protected MapView mapView;
	protected Rect lastRange;
	
	private static class DelayedRefreshTask implements Runnable {

		private RangeChangeHandler handlerRangeHandler;
		long timestamp;
		
		public DelayedRefreshTask(long timestamp, RangeChangeHandler owner) {
			this.timestamp = timestamp;
			this.handlerRangeHandler = owner;
		}

		@Override
		public void run() {
			// Any later change overwrites lastChangeTime, so only the most recent task refreshes,
			// one second after the last change.
			if (timestamp == handlerRangeHandler.lastChangeTime) {
				handlerRangeHandler.refresh();
			}
		}

	}
	
	public RangeChangeHandler(MapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public void onRangeChanged() {
		MapController mapController = mapView.getMapController();
		DoublePoint glDoublePoint = new DoublePoint(GLRenderUtil.SCREEN_WIDTH, GLRenderUtil.SCREEN_HEIGHT);
		// The screen's bottom-right and top-left corners are converted to geographic points,
		// reusing glDoublePoint for both.
		GeoPoint rightBottom = mapController.pixelToGeo(mapController.glScreen2Pixel(glDoublePoint, glDoublePoint), null);
		glDoublePoint.set(0, 0);
		GeoPoint leftTop = mapController.pixelToGeo(mapController.glScreen2Pixel(glDoublePoint, glDoublePoint), null);
		
		Rect currentRect = new Rect(leftTop.getLongitudeE6(), leftTop.getLatitudeE6(),
				rightBottom.getLongitudeE6(), rightBottom.getLatitudeE6());
		if(isRangeChanged(currentRect)){
			reset();
			int extWidth = (currentRect.right - currentRect.left) / 2;
			int extHeight = (currentRect.top - currentRect.bottom) / 2;
			// The rectangle is enlarged before it is stored, so later views that lie inside it are
			// not treated as changes.
			currentRect = new Rect(currentRect.left - extHeight, currentRect.top + extWidth, currentRect.right + extHeight, currentRect.bottom - extWidth);
			lastRange = currentRect;
			lastChangeTime = System.currentTimeMillis();
			mapView.postDelayed(new DelayedRefreshTask(lastChangeTime, this), interval);
		}
	}
	/**
	 * 判断当前的视野范围是否有变化
	 * @param range
	 * @return
	 */
	protected boolean isRangeChanged(Rect range) {
		// True when there is no stored range or the new one reaches past it on any side; top holds
		// the larger latitude, so a higher top means the view extends further north.
		if (lastRange == null || lastRange.left > range.left
				|| lastRange.right < range.right || lastRange.top < range.top
				|| lastRange.bottom > range.bottom) {
			return true;
		}
		return false;

	}
	/**
	 * 重置操作
	 */
	public abstract void reset();
	/**
	 * 刷新显示数据
	 */
	public abstract void refresh();
	
	/**
	 * 从MapController中注销变化监听器
	 */
	public void unregister() {
		// Moving lastChangeTime forward means tasks posted earlier no longer match it, so they
		// skip refresh.
		lastChangeTime = System.currentTimeMillis();
		reset();
		mapView.getMapController().removeRangeChangeListener(this);
	}
}
