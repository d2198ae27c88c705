/*
 * Draws a route through a native line handle, lineId. draw creates the line from this overlay
 * through renderer.addLine when none exists or when setOptions or setWidth marked it dirty,
 * deleting the previous one first. Selection and the arrow flag are kept here and pushed to the
 * engine when they change and again after every rebuild, so they survive it. insertPoint and onTap
 * do nothing until a line exists. The turn arrow is built from the options' points and drawn after
 * the line. Methods that touch the handle are synchronized on the overlay.
 */
package com.tencent.map.model;

import android.graphics.Point;
import android.graphics.Rect;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapOverlayRenderer;
import com.tencent.map.ama.core.engine.projection.ScreenProjection;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.gl.JNI;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

/**
 * A route line on the map, drawn by the engine: the line is created in the engine from the
 * options on the next draw (again after the options change) and drawn there; selection, arrows
 * and inserted points go to the engine's line. A turn arrow can be shown at a point of the line.
 */
public class RouteOverlay implements MapElement {

	private LineOptions options;

	/**
	 * 0 means no engine line yet; it is set only in draw.
	 */
	private long lineId;

	/**
	 * True at construction and after setOptions or setWidth, which makes the next draw rebuild the
	 * line.
	 */
	private boolean lineDirty = true;

	private int width;

	private boolean selected;

	private SelectionListener selectedListener;

	private TurnArrowElement turnArrow;

	public RouteOverlay(LineOptions options) {
		this.options = options;
		// Default width in pixels, taken from the dimension resource.
		width = MapApplication.getContext().getResources().getDimensionPixelSize(R.dimen.line_width);
	}

	public synchronized void setOptions(LineOptions options) {
		this.options = options;
		lineDirty = true;
	}

	public ArrayList<GeoPoint> getPoints() {
		return options.getPoints();
	}

	public int[] getSegmentStartIndexes() {
		return options.getSegmentStarts();
	}

	public int[] getSegmentColors() {
		return options.getSegmentColors();
	}

	public int getWidth() {
		return width;
	}

	public synchronized void setWidth(int width) {
		this.width = width;
		lineDirty = true;
	}

	public synchronized void setArrow(boolean arrow) {
		options.setArrow(arrow);
		// Without a line, the flag stays in the options and is pushed when draw creates the line.
		if (lineId != 0) {
			JNI.nativeSetLineDrawArrow(lineId, arrow);
		}
	}

	/** Puts a point into the line after index (the car's position on the route). */
	public synchronized void insertPoint(int index, GeoPoint point) {
		// Before the first draw, insertions are dropped; the point is converted to engine
		// coordinates.
		if (lineId != 0 && point != null) {
			Point p = TransformUtil.geo2EnginePoint(point);
			JNI.nativeLineInsertPoint(lineId, index, p.x, p.y);
		}
	}

	/** Shows the turn arrow from the point at index along the line for about length metres. */
	public synchronized void setTurnArrow(int index, int length) {
		ArrayList<GeoPoint> points = getPoints();
		// An index outside the points removes the arrow instead of throwing.
		if (index < 0 || index >= points.size()) {
			clearTurnArrow();
			return;
		}
		ArrayList<GeoPoint> arrow = new ArrayList<GeoPoint>();
		// The arrow starts at the point before index, or at point 0 when index is 0.
		arrow.add(points.get(Math.max(0, index - 1)));
		double walked = 0;
		// Example: index 2, length 50, segments of 30 m each: p2 is added (walked 0), p3 (30),
		// then p4 (60 ≥ 50) and the loop stops, giving p1, p2, p3, p4.
		for (int i = index; i < points.size(); i++) {
			if (i > index) {
				walked += TransformUtil.distanceBetweenPoints(points.get(i - 1), points.get(i));
			}
			arrow.add(points.get(i));
			if (walked >= length) {
				break;
			}
		}
		if (turnArrow == null) {
			turnArrow = new TurnArrowElement();
		}
		turnArrow.setRoute(arrow);
	}

	public synchronized void clearTurnArrow() {
		turnArrow = null;
	}

	@Override
	public synchronized void draw(MapOverlayRenderer renderer) {
		// With fewer than two points nothing is drawn; an existing engine line is kept.
		if (!options.isVisible() || options.getPoints().size() < 2) {
			return;
		}
		if (lineDirty || lineId == 0) {
			if (lineId != 0) {
				// The old line is deleted first, so the engine holds one line per overlay.
				JNI.nativeDeleteLine(lineId);
			}
			lineId = renderer.addLine(this);
			lineDirty = false;
			if (lineId != 0) {
				// A new line does not carry the earlier state, so selection and the arrow flag are
				// reapplied.
				JNI.nativeSetLineSelected(lineId, selected);
				JNI.nativeSetLineDrawArrow(lineId, options.hasArrow());
			}
		}
		if (lineId != 0) {
			JNI.nativeDrawLine(lineId);
		}
		if (turnArrow != null) {
			turnArrow.draw(renderer);
		}
	}

	@Override
	public synchronized boolean onTap(ScreenProjection projection, float x, float y) {
		// && binds tighter than ||: the tap is refused with no line, or when the line is neither
		// clickable nor has a listener, so a listener alone makes it tappable.
		if (lineId == 0 || !options.isClickable() && selectedListener == null) {
			return false;
		}
		boolean hit = JNI.nativeOnTapLine(lineId, x, y);
		if (hit && selectedListener != null) {
			selectedListener.onSelected(this);
		}
		return hit;
	}

	@Override
	public synchronized void setSelected(boolean selected) {
		this.selected = selected;
		if (lineId != 0) {
			JNI.nativeSetLineSelected(lineId, selected);
		}
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelectedListener(SelectionListener listener) {
		selectedListener = listener;
	}

	@Override
	public Rect getBound(ScreenProjection projection) {
		ArrayList<GeoPoint> points = getPoints();
		if (points.isEmpty()) {
			return null;
		}
		// The bound is in E6 degrees, not screen pixels, and the projection is not used: left and
		// right are longitudes, top and bottom latitudes.
		int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE;
		int minLon = Integer.MAX_VALUE, maxLon = Integer.MIN_VALUE;
		for (GeoPoint p : points) {
			minLat = Math.min(minLat, p.getLatitudeE6());
			maxLat = Math.max(maxLat, p.getLatitudeE6());
			minLon = Math.min(minLon, p.getLongitudeE6());
			maxLon = Math.max(maxLon, p.getLongitudeE6());
		}
		return new Rect(minLon, minLat, maxLon, maxLat);
	}
}
