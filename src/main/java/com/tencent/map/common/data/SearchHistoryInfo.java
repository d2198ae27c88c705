/*
 * Describes one entry shown in the search box, whether it comes from history, a favorite, a
 * suggestion or a POI, and which icon it shows. Each constructor copies fields from its source and
 * sets smartboxType to match. toString writes the entry as a JSON object, and formString reads
 * that form back, defaulting city, pinyin and uid when they are absent. equals lets an entry match
 * a plain String by name, or another entry by name and address; list removal in SearchHistory
 * relies on this.
 */
package com.tencent.map.common.data;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.Suggestion;
import com.tencent.map.ama.util.HanziToPinyin;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.common.view.ListFilter;
import com.tencent.map.service.poi.PoiNavInfo;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchHistoryInfo implements ListFilter.Valued
{
	public static final int SMARTBOX_TYPE_NONE = 0;
	public static final int SMARTBOX_TYPE_HISTORY = 1;
	public static final int SMARTBOX_TYPE_FAVORITE = 2;
	public static final int SMARTBOX_TYPE_SUGGESTION = 3;
	public static final int SMARTBOX_TYPE_INPUTLIST_LOCATION = 4;
	/**
	 * One of the SMARTBOX_TYPE constants; getIconResId uses it to choose the icon.
	 */
	public int smartboxType;
	public String name;
	public String address;
	public String city;
	public String pinyin;
	public int searchCount;
	/**
	 * Milliseconds since the epoch, kept as a decimal string.
	 */
	public String lastedUsedTime;
	public GeoPoint point;
	/**
	 * One of the HISTORY_TYPE constants in SearchHistory; it decides which history list holds the
	 * entry.
	 */
	public int historyType;
	public String uid;
	public int poiType;
	public boolean isCurLifeCircleUsed = false;    // 在历史表中不存储，只用于搜索框显示,表示东西是否 是一次搜索周期用过的
	public boolean isSpecialForShow = false;       // 在历史表中不存储，只用于搜索框显示,某些特殊项，要高亮保留显示。
	public int isGeneralSearch = 0;   // 是否是普通搜索结果， 0表示不是，1为是。
	public FavoriteItem favorite = null;
	/**
	 * When set, equals treats this entry as equal only to other entries that also have this flag.
	 */
	public boolean isGeneralRequestHeader;
	public PoiNavInfo navInfo;
	public boolean isFooter;

	public SearchHistoryInfo()
	{
		smartboxType = SMARTBOX_TYPE_HISTORY;
	}

	/**
	 * Entry for a typed keyword: empty address and city, pinyin derived from the name, and a count
	 * of 1.
	 */
	public SearchHistoryInfo(String strName, int iHistoryType)
	{
		smartboxType = SMARTBOX_TYPE_HISTORY;
		name = strName;
		address = "";
		pinyin = toPinyin(strName);
		city = "";
		historyType = iHistoryType;
		searchCount = 1;
		lastedUsedTime = "" + System.currentTimeMillis();
	}

	/**
	 * Built from a suggestion, the entry is marked as a suggestion rather than history and keeps
	 * the suggestion's uid, type and navigation data.
	 */
	public SearchHistoryInfo(Suggestion suggestion, int iHistoryType)
	{
		smartboxType = SMARTBOX_TYPE_SUGGESTION;
		name = suggestion.name;
		address = suggestion.address;
		pinyin = toPinyin(suggestion.name);
		city = suggestion.city;
		point = suggestion.point;
		historyType = iHistoryType;
		searchCount = 1;
		lastedUsedTime = "" + System.currentTimeMillis();
		uid = suggestion.uid;
		poiType = suggestion.type;
		navInfo = suggestion.navInfo;
	}

	public SearchHistoryInfo(Poi data, int iHistoryType)
	{
		smartboxType = SMARTBOX_TYPE_SUGGESTION;
		name = data.name;
		address = data.addr;
		city = "";
		pinyin = toPinyin(data.name);
		point = data.point;
		historyType = iHistoryType;
		searchCount = 1;
		lastedUsedTime = "" + System.currentTimeMillis();
		uid = data.uid;
		poiType = data.poiType;
		navInfo = data.navInfo;
	}

	/**
	 * If the favorite has no POI, nothing is set and smartboxType stays 0 (SMARTBOX_TYPE_NONE).
	 * historyType is not set in either case.
	 */
	public SearchHistoryInfo(FavoriteItem item, int iHistoryType)
	{
		Poi data = item.getPoi();
		if (data != null)
		{
			smartboxType = SMARTBOX_TYPE_FAVORITE;
			name = data.name;
			address = data.addr;
			// Pinyin comes from the favorite's own name, while the shown name comes from the POI.
			pinyin = toPinyin(item.name);
			// The city is looked up from the map for the POI's point.
			city = MapActivity.tencentMap.getCity(data.point);
			point = data.point;
			favorite = item;
			searchCount = 1;
			lastedUsedTime = "" + System.currentTimeMillis();
			navInfo = data.navInfo;
		}
	}

	@Override
	public String getValue()
	{
		return name;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj != null)
		{
			if (obj instanceof String)
			{
				// A String argument matches when it equals this entry's name.
				return obj.equals(name);
			}
			else if (obj instanceof SearchHistoryInfo)
			{
				if (isGeneralRequestHeader)
				{
					return ((SearchHistoryInfo) obj).isGeneralRequestHeader;
				}
				// A null address is replaced with an empty string on this object itself, so
				// calling equals can change its state.
				if (address == null)
				{
					address = "";
				}
				// Entries with the same name and address are equal whatever their source, count or
				// time.
				return name.equals(((SearchHistoryInfo) obj).name)
						&& address.equals(((SearchHistoryInfo) obj).address);
			}
			else
				return super.equals(obj);
		}
		return false;
	}

	@Override
	public String toString()
	{
		// A null city or uid is written as an empty string and a missing point as an empty
		// geopoint. On a JSON error the error is printed and the partly filled object is still
		// returned.
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("name", name);
			obj.put("smartboxtype", smartboxType);
			obj.put("address", address);
			obj.put("pinyin", pinyin);
			obj.put("count", searchCount);
			obj.put("lastedUse", lastedUsedTime);
			obj.put("historyType", historyType);
			obj.put("generalSearch", isGeneralSearch);
			obj.put("type", poiType);
			if (point != null)
			{
				obj.put("geopoint", point.toString());
			}
			else
			{
				obj.put("geopoint", "");
			}

			if (city == null)
			{
				obj.put("city", "");
			}
			else
			{
				obj.put("city", city);
			}

			if (uid == null)
			{
				obj.put("uid", "");
			}
			else
			{
				obj.put("uid", uid);
			}
			if (navInfo != null)
			{
				JSONObject navnode = new JSONObject();
				navnode.put("routeversion", navInfo.routeVersion);
				navnode.put("dirindex", navInfo.dirIndex);
				navnode.put("regionnumber", navInfo.regionNumber);
				navnode.put("linkcostrecordnumber", navInfo.linkCostRecordNumber);
				if(navInfo.navPoint != null)
					navnode.put("navpoint", navInfo.navPoint.latitude + "," + navInfo.navPoint.longtitude);
				obj.put("navinfo", navnode);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return obj.toString();
	}

	public static SearchHistoryInfo formString(String strValue)
	{
		SearchHistoryInfo info = new SearchHistoryInfo();
		try
		{
			JSONObject obj = new JSONObject(strValue);
			// The eight keys read with get methods are required. If one is missing, the
			// JSONException is caught and the entry is returned with only the fields read before
			// it.
			info.name = obj.getString("name");
			info.smartboxType = obj.getInt("smartboxtype");
			info.address = obj.getString("address");
			info.point = GeoPoint.formString(obj.getString("geopoint"));
			info.searchCount = obj.getInt("count");
			info.lastedUsedTime = obj.getString("lastedUse");
			info.historyType = obj.getInt("historyType");
			info.isGeneralSearch = obj.getInt("generalSearch");
			info.poiType = JsonUtil.getInt(obj, "type");
			if (obj.has("city"))
			{
				info.city = obj.getString("city");
			}
			else
			{
				info.city = "";
			}

			if (obj.has("pinyin"))
			{
				info.pinyin = obj.getString("pinyin");
			}
			else
			{
				info.pinyin = "";
			}

			if (obj.has("uid"))
			{
				info.uid = obj.getString("uid");
			}
			else
			{
				info.uid = "";
			}
			JSONObject jsonNavInfo = JsonUtil.getJSONObject(obj, "navinfo");
			if (jsonNavInfo != null)
			{
				info.navInfo = new PoiNavInfo();
				info.navInfo.routeVersion = JsonUtil.getInt(jsonNavInfo, "routeversion");
				info.navInfo.dirIndex = JsonUtil.getInt(jsonNavInfo, "dirindex");
				info.navInfo.regionNumber = JsonUtil.getInt(jsonNavInfo, "regionnumber");
				info.navInfo.linkCostRecordNumber = JsonUtil.getInt(jsonNavInfo, "linkcostrecordnumber");
				String navpointStr = JsonUtil.getString(jsonNavInfo, "navpoint");
				if(navpointStr != null)
				{
					String[] navpointArray =navpointStr.split(",");
					// The navigation point is set only when the text splits into exactly two
					// integers; otherwise it stays unset and no error is raised.
					if(navpointArray != null && navpointArray.length == 2)
					{
						try
						{
							int x = Integer.parseInt(navpointArray[0]);
							int y = Integer.parseInt(navpointArray[1]);
							info.navInfo.navPoint = new com.tencent.map.service.bus.GeoPoint(x, y);
						}
						catch (Exception e)
						{}
					}

				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Builds a lowercase search key by concatenating tokens in order: tokens of type 2 add their
	 * target text, and all others add their source text unchanged.
	 */
	private static String toPinyin(String str)
	{
		ArrayList<HanziToPinyin.Token> al = HanziToPinyin.getInstance().get(str);
		StringBuilder sb = new StringBuilder();
		if (al != null && al.size() > 0)
		{
			for (HanziToPinyin.Token t : al)
			{
				// Put Hanzi as target , other as source.
				if (2 == t.type)
				{
					sb.append(t.target);
				}
				else
				{
					sb.append(t.source);
				}
			}
		}
		return sb.toString().toLowerCase(Locale.CHINESE);
	}

	public int getIconResId()
	{
		// -1 means no icon; it is returned for SMARTBOX_TYPE_NONE or any unknown type.
		int resId = -1;
		switch (smartboxType)
		{
		case SearchHistoryInfo.SMARTBOX_TYPE_FAVORITE:
			resId = R.drawable.favorite_small;
			break;
		case SearchHistoryInfo.SMARTBOX_TYPE_HISTORY:
			resId = R.drawable.history_small;
			break;
		case SearchHistoryInfo.SMARTBOX_TYPE_SUGGESTION:
			resId = R.drawable.icon_search_gary;
			break;
		case SearchHistoryInfo.SMARTBOX_TYPE_INPUTLIST_LOCATION:
			resId = R.drawable.icon_inputlist_location;
			break;
		default:
			break;
		}
		return resId;
	}
}
