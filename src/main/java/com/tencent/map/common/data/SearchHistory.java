/*
 * Keeps the user's search history in four in-memory lists, one per history type, mirrored in a
 * database through SearchHistoryDBManager. The singleton loads every stored row once and sorts the
 * rows into lists by type. Each add overload fills a SearchHistoryInfo and hands it to saveInfo.
 * saveInfo looks for an entry with the same name in the matching list, updates or inserts the
 * database row, and moves the entry to the list head, so lists run newest first. insertAtHead caps
 * each list at 50 by deleting the oldest entry from both the list and the database.
 */
package com.tencent.map.common.data;

import android.content.Context;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.database.SearchHistoryDBManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SearchHistory
{
	public static final int HISTORY_TYPE_POI = 1;
	public static final int HISTORY_TYPE_ROUTE = 2;
	public static final int HISTORY_TYPE_CIRCUM = 3;
	public static final int HISTORY_TYPE_TAXI = 4;

	private static SearchHistory instance;

	/**
	 * Each list holds SearchHistoryInfo entries, newest first for entries added through saveInfo.
	 */
	private List poiHistory = new ArrayList();
	private List circumHistory = new ArrayList();
	private List routeHistory = new ArrayList();
	private List taxiHistory = new ArrayList();
	private SearchHistoryDBManager dbManager = null;

	public static SearchHistory getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new SearchHistory(context);
		}

		return instance;
	}

	private SearchHistory(Context context)
	{
		if (dbManager == null)
		{
			dbManager = new SearchHistoryDBManager(context);
		}

		List totalList = dbManager.query();
		if (totalList != null)
		{
			for (int i = 0; i < totalList.size(); ++i)
			{
				SearchHistoryInfo history = (SearchHistoryInfo) totalList
						.get(i);
				// Loaded rows start as not used in the current session and are shown as history
				// entries, whatever source they were stored with.
				history.isCurLifeCircleUsed = false;
				history.smartboxType = SearchHistoryInfo.SMARTBOX_TYPE_HISTORY;
				// Rows whose type matches none of the four constants are not kept in memory.
				addToList(history);
			}
		}
	}

	private void addToList(SearchHistoryInfo info)
	{
		if (info != null)
		{
			switch (info.historyType)
			{
			case HISTORY_TYPE_POI:
				poiHistory.add(info);
				break;
			case HISTORY_TYPE_ROUTE:
				routeHistory.add(info);
				break;
			case HISTORY_TYPE_CIRCUM:
				circumHistory.add(info);
				break;
			case HISTORY_TYPE_TAXI:
				taxiHistory.add(info);
				break;
			}
		}
	}

	/**
	 * Returns the live list rather than a copy, so changes by the caller affect the history; an
	 * unknown type yields null.
	 */
	public List getHistory(int iHistoryType)
	{
		List tempHistory = null;

		switch (iHistoryType)
		{
		case HISTORY_TYPE_POI:
			tempHistory = poiHistory;
			break;
		case HISTORY_TYPE_ROUTE:
			tempHistory = routeHistory;
			break;
		case HISTORY_TYPE_CIRCUM:
			tempHistory = circumHistory;
			break;
		case HISTORY_TYPE_TAXI:
			tempHistory = taxiHistory;
			break;
		}

		return tempHistory;
	}

	/**
	 * 添加一个搜索记录
	 * 
	 * @param strKey
	 *            搜索关键字
	 * @param iHistoryType
	 *            HISTORY_TYPE_POI/HISTORY_TYPE_ROUTE.
	 * @param isGeneralSearch
	 *            0， 表示精确搜索；1， 表示普通搜索；
	 */
	public void add(String strKey, int iHistoryType, int isGeneralSearch)
	{
		SearchHistoryInfo info = null;
		// An existing entry with this name is reused and its time refreshed; otherwise a fresh
		// entry starts with a count of 1.
		HistoryItem item = findHistoryItem(strKey, iHistoryType);
		if (item == null)
		{
			info = new SearchHistoryInfo(strKey, iHistoryType);
		}
		else
		{
			info = item.info;
			info.lastedUsedTime = "" + System.currentTimeMillis();
		}

		info.isCurLifeCircleUsed = true;
		info.isSpecialForShow = false;
		info.isGeneralSearch = isGeneralSearch;
		if (info != null)
		{
			// saveInfo finds the reused entry again by name and raises its count, so repeating a
			// keyword increments the count each time.
			saveInfo(info);
		}
	}

	public void add(String strKey, int iHistoryType)
	{
		add(strKey, iHistoryType, 0);
	}

	public void add(Poi poi, int iHistoryType)
	{
		// A POI without a name is skipped, since entries are matched by name.
		if (null == poi || StringUtil.isEmpty(poi.name))
		{
			return;
		}

		SearchHistoryInfo info = new SearchHistoryInfo();
		info.smartboxType = SearchHistoryInfo.SMARTBOX_TYPE_HISTORY;
		info.name = poi.name;
		info.address = poi.addr;
		if (poi.point != null)
		{
			info.point = new GeoPoint(poi.point);
		}
		info.historyType = iHistoryType;
		info.searchCount = 1;
		info.lastedUsedTime = "" + System.currentTimeMillis();
		info.city = "";
		info.navInfo = poi.navInfo;

		info.isCurLifeCircleUsed = true;
		info.isSpecialForShow = false;
		info.isGeneralSearch = 0;

		saveInfo(info);
	}

	/**
	 * Reuses the caller's object and overwrites its type, time and display flags. The count it
	 * carries is kept for a new entry and replaced for an existing one.
	 */
	public void add(SearchHistoryInfo info, int iHistoryType)
	{
		if (info != null)
		{
			info.smartboxType = SearchHistoryInfo.SMARTBOX_TYPE_HISTORY;
			info.lastedUsedTime = "" + System.currentTimeMillis();
			info.isCurLifeCircleUsed = true;
			info.isSpecialForShow = false;
			info.historyType = iHistoryType;

			saveInfo(info);
		}
	}

	private void saveInfo(SearchHistoryInfo info)
	{
		if (info != null)
		{
			// Matching uses name and type only. The position of an existing entry decides between
			// update and insert, with -1 meaning no match.
			HistoryItem item = findHistoryItem(info.name, info.historyType);
			int iIndex = -1;
			if (item != null)
			{
				iIndex = item.index;
			}

			if (iIndex != -1)
			{
				// List.remove compares with SearchHistoryInfo.equals, so this drops the first
				// entry in the list with the same name and address.
				removeFromList(item.info);
				// The count carries over; for example, an entry searched 3 times becomes 4.
				info.searchCount = item.info.searchCount + 1;

				if (dbManager != null)
				{
					dbManager.update(info);
				}
			}
			else
			{
				if (dbManager != null)
				{
					dbManager.insert(info);
				}
			}

			// Both updated and newly inserted entries land at the head of their list.
			insertAtHead(info);
		}
	}

	private void insertAtHead(SearchHistoryInfo info)
	{
		int iSize = 0;
		if (info != null)
		{
			switch (info.historyType)
			{
			case HISTORY_TYPE_POI:
				if (poiHistory != null)
				{
					poiHistory.add(0, info);
					iSize = poiHistory.size();
					// With 50 entries, adding one makes 51, and the entry at index 50, the oldest,
					// is removed from the list and the database, so at most 50 remain.
					if (iSize > 50)
					{
						deleteInfo((SearchHistoryInfo) poiHistory
								.get(iSize - 1));
					}
				}
				break;
			case HISTORY_TYPE_ROUTE:
				if (routeHistory != null)
				{
					routeHistory.add(0, info);
					iSize = routeHistory.size();
					if (iSize > 50)
					{
						deleteInfo((SearchHistoryInfo) routeHistory
								.get(iSize - 1));
					}
				}
				break;
			case HISTORY_TYPE_CIRCUM:
				if (circumHistory != null)
				{
					circumHistory.add(0, info);
					iSize = circumHistory.size();
					if (iSize > 50)
					{
						deleteInfo((SearchHistoryInfo) circumHistory
								.get(iSize - 1));
					}
				}
				break;
			case HISTORY_TYPE_TAXI:
				if (taxiHistory != null)
				{
					taxiHistory.add(0, info);
					iSize = taxiHistory.size();
					if (iSize > 50)
					{
						deleteInfo((SearchHistoryInfo) taxiHistory
								.get(iSize - 1));
					}
				}
				break;
			}
		}
	}

	private void removeFromList(SearchHistoryInfo info)
	{
		if (info != null)
		{
			switch (info.historyType)
			{
			case HISTORY_TYPE_POI:
				if (poiHistory != null)
				{
					poiHistory.remove(info);
				}
				break;
			case HISTORY_TYPE_ROUTE:
				if (routeHistory != null)
				{
					routeHistory.remove(info);
				}
				break;
			case HISTORY_TYPE_CIRCUM:
				if (circumHistory != null)
				{
					circumHistory.remove(info);
				}
				break;
			case HISTORY_TYPE_TAXI:
				if (taxiHistory != null)
				{
					taxiHistory.remove(info);
				}
				break;
			}
		}
	}

	/**
	 * Drops the entry from its list and its row from the database.
	 */
	private void deleteInfo(SearchHistoryInfo info)
	{
		if (info != null)
		{
			removeFromList(info);
			if (dbManager != null)
			{
				dbManager.delete(info);
			}
		}
	}

	/**
	 * Returns the first entry in the type's list whose name equals the key; returns null for an
	 * unknown type, a null key or no match.
	 */
	public SearchHistoryInfo getHistoryInfoByKey(String strKey,
			int iHistoryType)
	{
		SearchHistoryInfo info = null;
		switch (iHistoryType)
		{
		case HISTORY_TYPE_POI:
			info = findInfoByName(poiHistory, strKey);
			break;
		case HISTORY_TYPE_ROUTE:
			info = findInfoByName(routeHistory, strKey);
			break;
		case HISTORY_TYPE_CIRCUM:
			info = findInfoByName(circumHistory, strKey);
			break;
		case HISTORY_TYPE_TAXI:
			info = findInfoByName(taxiHistory, strKey);
			break;
		}
		return info;
	}

	private SearchHistoryInfo findInfoByName(List list, String strKey)
	{
		if (list != null && strKey != null)
		{
			Iterator iterator = list.iterator();
			while (iterator.hasNext())
			{
				SearchHistoryInfo info = (SearchHistoryInfo) iterator.next();
				if (strKey.equals(info.name))
				{
					return info;
				}
			}
		}
		return null;
	}

	private HistoryItem findHistoryItem(String strKey, int iHistoryType)
	{
		HistoryItem item = null;
		switch (iHistoryType)
		{
		case HISTORY_TYPE_POI:
			item = findItemInList(poiHistory, strKey);
			break;
		case HISTORY_TYPE_ROUTE:
			item = findItemInList(routeHistory, strKey);
			break;
		case HISTORY_TYPE_CIRCUM:
			item = findItemInList(circumHistory, strKey);
			break;
		case HISTORY_TYPE_TAXI:
			item = findItemInList(taxiHistory, strKey);
			break;
		}

		return item;
	}

	/**
	 * The index counts the position from the head, so the newest entry is 0.
	 */
	private HistoryItem findItemInList(List list, String strKey)
	{
		if (list != null && strKey != null)
		{
			int iIndex = 0;
			Iterator iterator = list.iterator();
			while (iterator.hasNext())
			{
				SearchHistoryInfo info = (SearchHistoryInfo) iterator.next();
				if (strKey.equals(info.name))
				{
					return new HistoryItem(iIndex, info);
				}
				++iIndex;
			}
		}
		return null;
	}

	/**
	 * Database rows are deleted by type even when the type matches no in-memory list. Returns false
	 * only when the database delete fails.
	 */
	public boolean clear(int iHistoryType)
	{
		switch (iHistoryType)
		{
		case HISTORY_TYPE_POI:
			if (poiHistory != null)
			{
				poiHistory.clear();
			}
			break;
		case HISTORY_TYPE_ROUTE:
			if (routeHistory != null)
			{
				routeHistory.clear();
			}
			break;
		case HISTORY_TYPE_CIRCUM:
			if (circumHistory != null)
			{
				circumHistory.clear();
			}
			break;
		case HISTORY_TYPE_TAXI:
			if (taxiHistory != null)
			{
				taxiHistory.clear();
			}
			break;
		}

		if (dbManager != null)
		{
			try
			{
				dbManager.delete(SearchHistoryDBManager.TYPE, "" + iHistoryType);
			}
			catch (Exception e)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Replaces the in-memory POI list with the given entries without touching the database; a null
	 * collection leaves the list unchanged.
	 */
	public void updataPoiHistoryList(Collection col)
	{
		if (col != null)
		{
			if (poiHistory != null)
			{
				poiHistory.clear();
				poiHistory.addAll(col);
			}
		}
	}

	/**
	 * Pairs a found entry with its position in the list.
	 */
	private class HistoryItem
	{
		public int index;
		public SearchHistoryInfo info;

		public HistoryItem(int i, SearchHistoryInfo historyinfo)
		{
			index = i;
			info = historyinfo;
		}
	}
}
