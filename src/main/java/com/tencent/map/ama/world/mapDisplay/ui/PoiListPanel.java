/*
 * Shows the current scale group's search results as category markers and animates the one picked.
 * refreshForScale maps the map's scale level to a group and, when the group changes, replaces the
 * markers with that group's ResultCache items. selectPoi grows a marker or shrinks it back. A tap
 * on empty map clears the selection and hides the detail view. destroy removes the panel from the
 * map and must be the last call.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import android.content.res.Resources;
import android.view.Gravity;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.core.engine.projection.ScreenProjection;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.world.mapDisplay.BitmapPair;
import com.tencent.map.ama.world.mapDisplay.DisplayDelayCalculator;
import com.tencent.map.ama.world.mapDisplay.MapBitmapModel;
import com.tencent.map.ama.world.mapDisplay.PoiCategory;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.ama.world.mapDisplay.cache.ResultCache;
import com.tencent.map.model.BitmapMarkerElement;
import com.tencent.map.model.MapElement;
import com.tencent.map.model.SimpleElementOverlay;
import com.tencent.map.model.animator.AnimatorSet;
import com.tencent.map.model.animator.PropertyAnimator;
import com.tencent.qrom.map.R;

import java.util.List;

public class PoiListPanel extends SimpleElementOverlay {
	
	private MapActivity activity = null;
	
	/**
	 * -1 for none; clearMarkers and onTap reset it, and selectPoi reads it to unselect the
	 * previous marker.
	 */
	int selectedIndex = -1;

	/**
	 * 0 after construction and reset, so a first group of 0 loads nothing until refresh.
	 */
	private int currentLevel = 0;
	
	public PoiListPanel (MapActivity _activity) {
		activity = _activity;
		activity.mapView.getMap().addElement(this);
	}
	
	public void addMarker (WorldPoi WorldPoi, boolean selected) {
		if (activity == null || WorldPoi == null) {
			return;
		}
		if (size() >= 300) {
			remove(0);
		}
		BitmapMarkerElement element = createMarker(WorldPoi, selected);
		element.setTag(WorldPoi);
		add(element);
		activity.mapView.getMap().render();
	}
	
	public void addMarkers (List pois) {
		if (activity == null || pois == null) {
			return;
		}
		
		clearMarkers();
		// Non-WorldPoi entries are skipped, so marker indexes shift from list indexes when the
		// list mixes types.
		for (int i = 0, size = pois.size(); i < size; i++) {
			if (pois.get(i) instanceof WorldPoi) {
				addMarker((WorldPoi) pois.get(i), false);
			}
		}
	}
	
	public List refreshForScale () {
		if (activity == null) {
			return null;
		}
		// If the scale maps to group 3 while group 2 is shown, group 3's cached items replace the
		// markers and are returned; an unchanged group returns null and keeps the markers.
		int curLevel = DisplayDelayCalculator.getDisplayDelay(activity.tencentMap.getCurScaleLevel());
		if (currentLevel != curLevel) {
			List items = ResultCache.getInstance().getItems(curLevel);
			// change data
			addMarkers(items);
			currentLevel = curLevel;
			return items;
		}
		return null;
	}
	
	/**
	 * Reloads the markers of the current scale group from the result cache, also when the group
	 * did not change (new results arrived).
	 */
	public void refresh () {
		// -1 differs from any group of 0 or above, so the call below reloads even at the same
		// scale.
		currentLevel = -1;
		refreshForScale();
	}

	/**
	 * The results shown for the current scale group.
	 */
	public List getPois () {
		return ResultCache.getInstance().getItems(currentLevel);
	}

	public void reset () {
		clearMarkers();
		// Group 0 now counts as shown, so a later refreshForScale at group 0 leaves the map empty
		// until refresh.
		currentLevel = 0;
	}
	
	public boolean selectPoi (int index, Poi WorldPoi) {
		if (index < 0 || index >= size()) {
			return false;
		}
		MapElement element = getItem(index);
		setSelection(index);
		if (element instanceof MapBitmapModel) {
			MapBitmapModel markerModel = (MapBitmapModel) element;
			// A marker already selected shrinks instead, scaling from 1 to 1/1.95 in 200 ms, then
			// to 1/1.5 in 100 ms, with DeselectAnimationListener on the set; the call returns
			// false.
			if (markerModel.isIconSelected()) {
				// cancel animation
				AnimatorSet set = new AnimatorSet();
				PropertyAnimator anim = markerModel.createAnimator(2, new DoublePoint(1, 1), new DoublePoint(0.5128205128205129, 0.5128205128205129));
				anim.setDuration(200);
				PropertyAnimator anim2 = markerModel.createAnimator(2, new DoublePoint(0.5128205128205129, 0.5128205128205129), new DoublePoint(0.6666666666666666, 0.6666666666666666));
				anim2.setDuration(100);
				set.play(anim).before(anim2);
				set.addListener(new DeselectAnimationListener(this, markerModel));
				set.start();
				return false;
			} else {
				// The previous choice loses its selected icon first, then the new marker grows
				// from 1 to 1.95 in 200 ms and settles at 1.5 in 100 ms; SelectAnimationListener
				// gets the index.
				if (selectedIndex >= 0) {
					/* reset marker */
					MapElement selectedElement = getItem(selectedIndex);
					if (selectedElement instanceof MapBitmapModel) {
						((MapBitmapModel)selectedElement).setIconSelected(false);
					}
				}
				// create animation
				AnimatorSet set = new AnimatorSet();
				PropertyAnimator anim = markerModel.createAnimator(2, new DoublePoint(1, 1), new DoublePoint(1.95, 1.95));
				anim.setDuration(200);
				PropertyAnimator anim2 = markerModel.createAnimator(2, new DoublePoint(1.95, 1.95), new DoublePoint(1.5, 1.5));
				anim2.setDuration(100);
				set.play(anim).before(anim2);
				set.addListener(new SelectAnimationListener(this, markerModel, index));
				set.start();
				return true;
			}
		}
		return false;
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
	
	private BitmapMarkerElement createMarker (WorldPoi WorldPoi, boolean selected) {
		if (WorldPoi == null) {
			return null;
		}
		Resources res = activity.getResources();
		BitmapPair pair = (BitmapPair) new BitmapPair().setPosition(WorldPoi.point).setGravity(Gravity.CENTER).setDraggable(false);
		// Unselected markers take the normal and pressed icons of category index 0 to 4; any other
		// index leaves the pair without bitmaps.
		if (selected) {
			pair.setBitmaps(res.getDrawable(R.drawable.marker_selected), res.getDrawable(R.drawable.marker_selected));
		} else {
			switch (PoiCategory.getCategoryIndex(WorldPoi.classes)) {
			case 0:
				// pois category: foods icon
				pair.setBitmaps(res.getDrawable(R.drawable.marker_foods_normal), res.getDrawable(R.drawable.marker_foods_press));
				break;
			case 1:
				// pois category: hotel icon
				pair.setBitmaps(res.getDrawable(R.drawable.marker_hotel_normal), res.getDrawable(R.drawable.marker_hotel_press));
				break;
			case 2:
				// pois category: landscape icon
				pair.setBitmaps(res.getDrawable(R.drawable.marker_landscape_normal), res.getDrawable(R.drawable.marker_landscape_press));
				break;
			case 3:
				pair.setBitmaps(res.getDrawable(R.drawable.marker_entertainment_normal), res.getDrawable(R.drawable.marker_entertainment_press));
				break;
			case 4:
				pair.setBitmaps(res.getDrawable(R.drawable.marker_shpping_normal), res.getDrawable(R.drawable.marker_shpping_press));
				break;
			}
		}
		MapBitmapModel marker = new MapBitmapModel(pair);
		return marker;
	}
	
	@Override
	public synchronized boolean onTap (ScreenProjection proj, float x, float y) {
		// A tap on no marker returns false only when nothing is selected; otherwise it clears the
		// selection and hides the detail view. Every other case returns true, so the tap stops
		// here.
		if (!super.onTap(proj, x, y)) {
			if (selectedIndex < 0) {
				return false;
			}
			MapElement selectedElement = getItem(selectedIndex);
			if (selectedElement != null) {
				((MapBitmapModel)selectedElement).setIconSelected(false);
				/* hide detail view */
				hideDetail();
				selectedIndex = -1;
			}
		}
		return true;
	}
	
	private void hideDetail () {
		if (activity != null) {
			activity.hideDetailView();
		}
	}

}
