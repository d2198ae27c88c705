/*
 * Process-wide single holder for the last POI search's keyword, map bound, selected index and
 * result list. set replaces all four together, and reset clears everything except the keyword.
 */
package com.tencent.map.ama.poi.data;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchCache {

	public static PoiSearchCache INSTANCE = new PoiSearchCache();
	
	private PoiSearchCache() {
		pois = new ArrayList();
	}
	
	private String keyword;
	private Rect bound;
	/**
	 * -100 marks that no item is selected, both at start and after reset.
	 */
	private int selectedIndex = -100;
	
	private List pois;
	
	public String getKeyword() {
		return keyword;
	}
	
	public Rect getBound() {
		return bound;
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	public List getPois() {
		return pois;
	}
	
	public void set(String word, Rect b, int selected, List p) {
		keyword = word;
		bound = b;
		selectedIndex = selected;
		// The caller's list is stored by reference, so a later reset empties that same list in
		// place.
		pois = p;
	}
	
	public void reset() {
		bound = null;
		selectedIndex = -100;
		pois.clear();
	}
}
