/*
 * Process-wide cache for bus line search results. It holds the result pages in the order they
 * arrive, the index of the page on screen, and line details and stations keyed by uid. Every
 * access except the page index and getDetail goes through one shared lock.
 */
package com.tencent.map.ama.bus.cache;

import java.util.ArrayList;
import java.util.HashMap;

public class BusLineCache {
	/**
	 * Created on the first call to getInstance and kept for the life of the process.
	 */
	private static BusLineCache instance = null;
	private ArrayList pages = new ArrayList();
	private int pageCount;
	/**
	 * A value of -1 means no page is selected, the state after construction or clear().
	 */
	private int pageIndex = -1;
	private HashMap stationsByUid;
	private HashMap detailsByKey;
	/**
	 * This empty array is used only as the monitor for the synchronized blocks.
	 */
	private byte[] lock = new byte[0];
	
	private BusLineCache() {
		
	}
	
	public static BusLineCache getInstance() {
		if(instance == null) {
			instance = new BusLineCache();
		}
		return instance;
	}
	
	public int getPageIndex() {
		return this.pageIndex;
	}
	
	public void setPageIndex(int index) {
		this.pageIndex = index;
	}
	
	public BusLinePage getPage(int index) {
		synchronized(this.lock) {
			// A non-negative index beyond the loaded pages returns null instead of a page.
			return index >= this.pages.size() ? null : (BusLinePage) this.pages.get(index);
		}
	}
	
	public int getPageCount() {
		synchronized(this.lock) {
			return this.pageCount;
		}
	}
	
	public void addPage(BusLinePage page) {
		synchronized(this.lock) {
			// The page being appended becomes the current page, because its slot index equals the
			// list size before the add.
			this.pageIndex = this.pages.size();
			this.pages.add(page);
			// total / 10, rounded up
			this.pageCount = (int) Math.ceil(page.total / 10.0);
		}
	}
	
	public BusLineDetail getDetail(String key) {
		return this.detailsByKey == null ? null : (BusLineDetail) this.detailsByKey.get(key);
	}
	
	public void putDetail(BusLineDetail detail) {
		synchronized(this.lock) {
			if(detailsByKey == null) {
				detailsByKey = new HashMap();
			}
			// A detail whose uid is already stored replaces the older entry.
			detailsByKey.put(detail.uid, detail);
		}
	}
	
	public BusStation getStationByUid(String uid) {
		synchronized(this.lock) {
			return this.stationsByUid == null ? null : (BusStation) this.stationsByUid.get(uid);
		}
	}
	
	public void putStation(BusStation station) {
		synchronized(this.lock) {
			if(stationsByUid == null) {
				stationsByUid = new HashMap();
			}
			stationsByUid.put(station.uid, station);
		}
	}
	
	public void clear() {
		synchronized(this.lock) {
			this.pages.clear();
			this.pageCount = 0;
			this.setPageIndex(-1);
			if(this.stationsByUid != null) {
				this.stationsByUid.clear();
				// Both maps are set to null, so lookups return null until the next put creates
				// them again.
				this.stationsByUid = null;
			}
			if(this.detailsByKey != null) {
				this.detailsByKey.clear();
				this.detailsByKey = null;
			}
		}
	}
}
