package com.tencent.map.gl;

import com.tencent.map.ama.basemap.GeoPoint;

/**
 * One point of a GLItemizedOverlay: where it is, its title and snippet for the bubble, and its
 * icons. hasStreetView tells whether the place has street view (not drawn).
 */
public class GLOverlayItem extends GLIconItem {

	protected GeoPoint point;

	protected String title;

	protected String snippet;

	public GLOverlayItem(GeoPoint point, String title, String snippet, boolean hasStreetView) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}
}
