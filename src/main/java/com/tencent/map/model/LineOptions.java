package com.tencent.map.model;

import com.tencent.map.ama.basemap.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * What a RouteOverlay draws: the points of the line and its segments, each segment starting at a
 * point index and drawn in a colour (an index into the engine's line colours), plus whether it is
 * shown, can be tapped and carries direction arrows.
 */
public class LineOptions {

	private ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
	private int[] segmentStarts = new int[] {0};
	private int[] segmentColors = new int[] {0};
	private boolean visible = true;
	private boolean clickable;
	private boolean arrow;

	public LineOptions setPoints(List points) {
		this.points = points == null ? new ArrayList<GeoPoint>() : new ArrayList<GeoPoint>(points);
		return this;
	}

	public ArrayList<GeoPoint> getPoints() {
		return points;
	}

	public LineOptions setSegmentStarts(int[] starts) {
		this.segmentStarts = starts;
		return this;
	}

	public int[] getSegmentStarts() {
		return segmentStarts;
	}

	public LineOptions setSegmentColors(int[] colors) {
		this.segmentColors = colors;
		return this;
	}

	public int[] getSegmentColors() {
		return segmentColors;
	}

	public LineOptions setVisible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public boolean isVisible() {
		return visible;
	}

	public LineOptions setClickable(boolean clickable) {
		this.clickable = clickable;
		return this;
	}

	public boolean isClickable() {
		return clickable;
	}

	public LineOptions setArrow(boolean arrow) {
		this.arrow = arrow;
		return this;
	}

	public boolean hasArrow() {
		return arrow;
	}
}
