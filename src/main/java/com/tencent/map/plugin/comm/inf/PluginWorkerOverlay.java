/*
 * Map overlay base for plugin states. Subclasses fill items, which populateItemList hands to the
 * overlay, and each tap is passed to the owning state before the normal item tap handling runs.
 */
package com.tencent.map.plugin.comm.inf;

import android.util.SparseArray;

import com.tencent.map.app.MapView;
import com.tencent.map.gl.GLItemizedOverlay;

import java.util.ArrayList;

public abstract class PluginWorkerOverlay extends GLItemizedOverlay {
	/** ItemizedOverlay中真正的数据容器 */
	protected ArrayList items = new ArrayList();
	/** ItemizedOverlay中点的Icon */
	protected SparseArray icon = new SparseArray();
	/** 状态实例 */
	protected PluginWorkerMapState state;

	public PluginWorkerOverlay(MapView mapView, PluginWorkerMapState state) {
		super(mapView);
		this.state = state;
	}

	@Override
	protected ArrayList populateItemList() {
		return items;
	}

	@Override
	public void releaseData() {
		// Only the icon cache is cleared; items stay in place.
		icon.clear();
	}

	public abstract void initOverlay(MapView mapView);

	public abstract void loadIcon(MapView mapView);

	public ArrayList getItems() {
		return items;
	}

	@Override
	public boolean onTap(float x, float y) {
		// The state's return value is ignored; the result comes from the base overlay's tap
		// handling.
		state.onTap(x, y);
		return super.onTap(x, y);
	}
}
