/*
 * Groups one GLLinesOverlay per route and forwards drawing, assistant drawing, taps and dirty
 * flags to each visible child; releaseData reaches every child and then empties the group. The
 * overlays list is also the lock for all these passes, and its elements are cast to
 * GLLinesOverlay. selectRoute marks one child as selected with arrows, clears the rest, and
 * animates the map to that route's bounds.
 */
package com.tencent.map.gl;

import android.graphics.Rect;

import com.tencent.map.app.MapView;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.common.Observer;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * 新的线路模块
 * 
 *
 */
public class GLLinesGroupOverlay extends GLLinesOverlay {

	private Observer selectedListener;

	/**
	 * selectRoute compares against this value; only setActiveIndex changes it.
	 */
	private int activeIndex = -1;

	public static final int sINVALID_INDEX = -1;

	protected boolean visible = true;

	/**
	 * 各路线的显示元素
	 */
	protected ArrayList overlays = new ArrayList();

	/**
	 * 路线信息列表
	 */
	protected List routes;

	public GLLinesGroupOverlay(MapView mapView, List routes) {
		super(mapView);
		this.routes = routes;
	}

	/**
	 * 绘制
	 */
	public void draw(GL10 gl) {
		synchronized (overlays) {
			Iterator<GLLinesOverlay> iter = overlays.iterator();
			while (iter.hasNext()) {
				GLLinesOverlay gll = iter.next();
				if (gll.isVisible()) {
					gll.draw(gl);
				}
			}
		}
	}

	@Override
	public void drawAssistantOverlays(GL10 gl) {
		synchronized (overlays) {
			Iterator<GLLinesOverlay> iter = overlays.iterator();
			while (iter.hasNext()) {
				GLLinesOverlay gll = iter.next();
				if (gll.isVisible()) {
					gll.drawAssistantOverlays(gl);
				}
			}
		}

	}

	@Override
	public boolean onTap(float x, float y) {
		synchronized (overlays) {
			Iterator<GLLinesOverlay> iter = overlays.iterator();
			while (iter.hasNext()) {
				GLLinesOverlay gll = iter.next();
				if (gll.isVisible()) {
					gll.onTap(x, y);
				}
			}
		}
		return false;
	}

	@Override
	public void setDirtyFlag() {
		synchronized (overlays) {
			Iterator<GLLinesOverlay> iter = overlays.iterator();
			while (iter.hasNext()) {
				GLLinesOverlay gll = iter.next();
				if (gll.isVisible()) {
					gll.setDirtyFlag();
				}
			}
		}
	}

	public void clearDirtyFlag() {
		synchronized (overlays) {
			Iterator<GLLinesOverlay> iter = overlays.iterator();
			while (iter.hasNext()) {
				GLLinesOverlay gll = iter.next();
				if (gll.isVisible()) {
					gll.clearDirtyFlag();
				}
			}
		}
	}

	public void releaseData() {
		synchronized (overlays) {
			Iterator<GLLinesOverlay> iter = overlays.iterator();
			while (iter.hasNext()) {
				GLLinesOverlay gll = iter.next();
				gll.releaseData();
			}
			overlays.clear();
		}
	}

	/**
	 * 选中指定位置的路线，并将地图移动到该路线的范围
	 * 
	 * @param position
	 */
	public void selectRoute(int position) {
		// Does nothing for the active index, for a position outside routes, or for one with no
		// matching child overlay.
		if (position != getActiveIndex() && position >= 0
				&& position < routes.size()) {
			synchronized (overlays) {
				if (position >= overlays.size()) {
					return;
				}

				int len = overlays.size();
				for (int i = 0; i < len; i++) {
					GLLinesOverlay gll = (GLLinesOverlay) overlays.get(i);
					boolean selected = position == i;

					// Every other child loses its selection and arrows before the chosen one gains
					// them.
					if (!selected) {
						gll.setSelected(selected);
						gll.setArrow(selected);
					}
				}

				GLLinesOverlay gll = (GLLinesOverlay) overlays.get(position);

				gll.setSelected(true);
				gll.setArrow(true);
			}

			Route route = ((Route) routes.get(position));
			// Copies the route's bounding rectangle before passing it to animateToBound with the
			// view's screen padding.
			Rect br = new Rect(route.br);

			MapView map = this.mapView;
			Rect paddingRect = map.getScreenPaddingRect();
			map.getMapController().animateToBound(br, paddingRect, null);
			super.requestRender();
		}
	}

	@Override
	protected GLLinesOverlay.Line createLine() {
		return null;
	}

	@Override
	protected float getLineWidth() {
		return mapView.getContext().getResources().getDimension(R.dimen.line_width);
	}

	@Override
	public void clearFocus() {
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		// Updates the visibility of the inherited wrapper as well as the local flag that isVisible
		// reads.
		super.setVisible(visible);
		this.visible = visible;
	}

	public void setSelectedListener(Observer selectedListener) {
		this.selectedListener = selectedListener;

	}

	public Observer getSelectedListener() {
		return selectedListener;
	}

	public int getActiveIndex() {
		return activeIndex;
	}

	public void setActiveIndex(int activeIndex) {
		this.activeIndex = activeIndex;
	}

	public List getRoutes() {
		return routes;
	}

}
