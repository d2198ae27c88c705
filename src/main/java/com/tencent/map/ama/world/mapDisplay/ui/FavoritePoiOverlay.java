/*
 * Keeps favourite places on the map as markers, plus one extra marker for the chosen favourite.
 * The constructor adds the overlay to the map. setPois replaces all markers with one
 * favourite-icon marker per WorldPoi, and setItem swaps the chosen marker. destroy clears the
 * markers and takes the overlay off the map, so it must be the last call.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import android.content.res.Resources;
import android.view.Gravity;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.core.engine.projection.ScreenProjection;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.world.mapDisplay.BitmapPair;
import com.tencent.map.ama.world.mapDisplay.MapBitmapModel;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.model.BitmapMarkerElement;
import com.tencent.map.model.MapElement;
import com.tencent.map.model.SimpleElementOverlay;
import com.tencent.qrom.map.R;

import java.util.List;

public class FavoritePoiOverlay extends SimpleElementOverlay {
	
	private MapActivity activity = null;
	
	/**
	 * -1 means nothing is chosen; clearMarkers and onTap put it back to -1, and onTap reads a
	 * marker at it only while it is 0 or more.
	 */
	private int selectedIndex = -1;
	
	/**
	 * Kept apart from the list markers so setItem can remove the previous one before adding the
	 * next, leaving at most one from setItem on the overlay.
	 */
	private BitmapMarkerElement selectedMarker = null;
	
	public FavoritePoiOverlay (MapActivity _activity) {
		activity = _activity;
		activity.mapView.getMap().addElement(this);
	}
	
	public void addMarker (WorldPoi WorldPoi, int type) {
		if (activity == null || WorldPoi == null) {
			return;
		}
		// With 300 markers held, the oldest at index 0 goes first, so the 301st favourite drops
		// the first and the count stays at 300.
		if (size() >= 300) {
			remove(0);
		}
		BitmapMarkerElement element = createMarker(WorldPoi, type);
		element.setTag(WorldPoi);
		add(element);
		// Renders after every marker, so setPois with n places renders n times.
		activity.mapView.getMap().render();
	}
	
	public void setPois (List pois) {
		if (activity == null || pois == null) {
			return;
		}
		
		clearMarkers();
		try {
			int size = pois.size();
			for (int i = 0; i < size; i++) {
				if (pois.get(i) instanceof WorldPoi) {
					addMarker((WorldPoi) pois.get(i), 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public boolean setItem (int index, Poi WorldPoi) {
		// index only has to lie within the markers held; the new marker is built from WorldPoi,
		// which must be a WorldPoi, at its own point.
		if (index < 0 || index >= size() || WorldPoi == null) {
			return false;
		}
		if (selectedMarker != null) {
			remove(selectedMarker);
		}
		selectedMarker = createMarker((WorldPoi) WorldPoi, 2);
		add(selectedMarker);		
		return true;
	}
	
	public void clearMarkers () {
		if (activity == null) {
			return;
		}
		this.selectedIndex = -1;
		clear();
		activity.mapView.getMap().render();
	}
	
	public void destroy () {
		clearMarkers();
		activity.mapView.getMap().removeElement(this);
	}
	
	private BitmapMarkerElement createMarker (WorldPoi WorldPoi, int type) {
		if (WorldPoi == null) {
			return null;
		}
		Resources res = activity.getResources();
		// Type 1 and any unknown type give the favourite icon centred horizontally on the point;
		// type 2 gives the selected icon centred both ways.
		BitmapPair pair = (BitmapPair) new BitmapPair().setPosition(WorldPoi.point).setGravity(Gravity.CENTER_HORIZONTAL).setDraggable(false);
		switch (type) {
		case 1:
			// pois
			pair.setBitmaps(res.getDrawable(R.drawable.fav_icon), res.getDrawable(R.drawable.fav_icon));
			break;
		case 2:
			// selected
			pair.setGravity(Gravity.CENTER);
			pair.setBitmaps(res.getDrawable(R.drawable.marker_selected), res.getDrawable(R.drawable.marker_selected));
			break;
		default:
			pair.setBitmaps(res.getDrawable(R.drawable.fav_icon), res.getDrawable(R.drawable.fav_icon));
			break;
		}
		MapBitmapModel marker = new MapBitmapModel(pair);
		return marker;
	}
	
	@Override
	public synchronized boolean onTap (ScreenProjection proj, float x, float y) {
		// A tap on no marker removes the chosen marker and returns false so the tap passes on; a
		// hit returns true.
		if (!super.onTap(proj, x, y)) {
			if (selectedMarker != null) {
				remove(selectedMarker);
			}
			if (selectedIndex >= 0) {
				/* reset marker */
				MapElement selectedElement = getItem(selectedIndex);
				if (selectedElement != null) {
					((MapBitmapModel)selectedElement).setIconSelected(false);
					/* hide detail view */
					hideDetail();
					selectedIndex = -1;
				}
			}
			return false;
		}
		
		return true;
	}
	
	private void hideDetail () {
		if (activity != null) {
			activity.hideDetailView();
		}
	}
}
