/*
 * Builds the URLs, titles and body text that the share channels send for places, routes and street
 * views. Coordinates stored as integer micro-degrees are divided by 1E6 into decimal degrees.
 * Free-text fields pass through StringUtil.toUTF8 before they are appended as query parameters,
 * and optional fields are appended only when non-empty.
 */
package com.tencent.map.ama.share;

import android.content.Context;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

public class ShareUtil {

	/**
	 * POI的分享的地址
	 * @param poi
	 * @param page_source 页面来源
	 * @return
	 */
	public static String poiShareUrl(Poi poi, int page_source) {
		// Longitude comes first: longitude E6 116400000 with latitude E6 39900000 gives
		// "116.4,39.9".
		String location = (poi.point.getLongitudeE6() / 1E6) + ","
				+ (poi.point.getLatitudeE6() / 1E6);
		String beyond_encode = StringUtil.toUTF8(location);
		String url = "http://map.share.example/loc/d.jsp?s=1&coord="
				+ beyond_encode;
		// coord and centercoord carry the encoded pair, while m and c further down carry the same
		// pair unencoded.
		url += "&centercoord=" + beyond_encode;
		// 地址名称
		if (!StringUtil.isEmpty(poi.name)) {
			url += "&n=" + StringUtil.toUTF8(poi.name);
		}
		url += "&pt=" + poi.poiType;
		// 地址描述
		if (!StringUtil.isEmpty(poi.addr)) {
			url += "&a=" + StringUtil.toUTF8(poi.addr);
		}
		// 地址编号
		if (!StringUtil.isEmpty(poi.uid)) {
			url += "&i=" + poi.uid;
		}
		// 电话号码
		if (!StringUtil.isEmpty(poi.phone)) {
			url += "&p=" + StringUtil.toUTF8(poi.phone);
		}
		//全景
		if (poi.streetViewInfo != null && !StringUtil.isEmpty(poi.streetViewInfo.streetViewId)) {
			url += "&pano=" + poi.streetViewInfo.streetViewId;
		}
		// 为倒铅笔标志 
		if (page_source == 4 || page_source == 3 || poi.isReversed) {
			// Set for page sources 3 and 4, or when the POI itself is marked reversed;
			// poiShareName treats page source 3 as the user's own location.
			url += "&rvs=1";
		}
		// 共享位置
		url += "&m=" + location;
		// 共享位置
		url += "&c=" + location;
		return url;
	}

	/**
	 * POI的分享的内容标题，带 我在这里 。。
	 * @param poi
	 * @param page_source 
	 * @return
	 */
	public static String poiShareName(Context context, Poi poi, int page_source) {
		String name = poi.name;
		// Only page source 3 changes the name. A non-empty name other than the my_location string
		// is wrapped in the i_am_here text, and otherwise the my_location string is used. Other
		// sources return poi.name as is.
		if (page_source == 3) {
			String my_location = context.getString(R.string.my_location);
			if (!StringUtil.isEmpty(poi.name)&& !poi.name.equals(my_location)) {
				name = context.getString(R.string.i_am_here, poi.name);
			} else {
				name = my_location;
			}
		}
		return name;
	}

	/**
	 * POI的分享的内容，电话-地址-
	 * @param poi
	 * @return
	 */
	public static String poiDetailText(Poi poi) {
		String text = "";
		// Stars out of five come from starLevel divided by 20. The fill loop rounds up and the
		// empty count truncates, so 70 gives 3.5 with four filled stars and one empty, while 60
		// gives three and two. A result of zero or less adds no star line.
		float pro = poi.starLevel / 20f;
		if (pro > 0) {
			for (int i = 0; i < pro; i++) {
				text += "★";
			}
			int empty = (int) (5 - pro);
			for (int i = 0; i < empty; i++) {
				text += "☆";
			}
			text += "\n";
		}
		if (!StringUtil.isEmpty(poi.phone)) {
			text += poi.phone;
			text += "\n";
		}
		if (!StringUtil.isEmpty(poi.addr)) {
			text += poi.addr;
		}
		
		return StringUtil.isEmpty(text) ? "" : text;
	}
	
	public static String routeShareUrl(Route route) {

        StringBuffer sb = new StringBuffer();
        sb.append("http://map.share.example/x?");
        // The drive and bus URLs differ only in the type value; key joins the encoded start and
        // end names with "||".
        if (route.type == Route.ROUTE_TYPE_CAR) {// drive
            sb.append("type=").append("drive")
              .append("&startLat=").append(route.from.point.getLatitudeE6()/1E6)
              .append("&startLng=").append(route.from.point.getLongitudeE6()/1E6)
              .append("&endLat=").append(route.to.point.getLatitudeE6()/1E6)
              .append("&endLng=").append(route.to.point.getLongitudeE6()/1E6)
              .append("&key=").append(StringUtil.toUTF8(route.from.name) + "||"+ StringUtil.toUTF8(route.to.name));
        } else if (route.type == Route.ROUTE_TYPE_BUS) {//bus
            sb.append("type=").append("bus")
              .append("&startLat=").append(route.from.point.getLatitudeE6()/1E6)
              .append("&startLng=").append(route.from.point.getLongitudeE6()/1E6)
              .append("&endLat=").append(route.to.point.getLatitudeE6()/1E6)
              .append("&endLng=").append(route.to.point.getLongitudeE6()/1E6)
              .append("&key=").append(StringUtil.toUTF8(route.from.name) + "||" + StringUtil.toUTF8(route.to.name));
        } else if (route.type == Route.ROUTE_TYPE_WALK) {
            // Walking routes yield null; any other unmatched type returns just the base address
            // ending in "?".
            return null;
        }
        return sb.toString();
    }

    public static String routeShareMessagePlan(Context context, Route route) {
        // Route types other than bus and car leave the mode word empty before it is formatted into
        // the plan message.
        String type = "";
        if (route.type == Route.ROUTE_TYPE_BUS) {
            type = context.getString(R.string.bus);
        } else if (route.type == Route.ROUTE_TYPE_CAR) {
            type = context.getString(R.string.car);
        }
        return context.getString(R.string.route_share_message_plan, type);
    }

    public static String routeShareMessage(Context context, Route route) {
        return context.getString(R.string.route_share_message_route, route.from.name, route.to.name);
    }

    public static String streetShareUrl(Poi poi, int page_source, String fromDes, float fov, float pitch) {
        // The fov argument fills the heading parameter. Both floats print through %s, so 90
        // becomes "90.0". poi.streetViewInfo must be non-null here.
        String url = String.format("http://streetview.share.example/#pano=%s&heading=%s&pitch=%s&ref=android", poi.streetViewInfo.streetViewId, fov,pitch);

        // 地址描述
        if (!StringUtil.isEmpty(poi.addr)) {
            url += "&a=" + StringUtil.toUTF8(poi.addr);
        }
        // 地址名称
        if (!StringUtil.isEmpty(poi.name)) {
            url += "&n=" + StringUtil.toUTF8(poi.name);
        }
        // 地址编号
        if (!StringUtil.isEmpty(poi.uid)) {
            url += "&i=" + poi.uid;
        }
        // 电话号码
        if (!StringUtil.isEmpty(poi.phone)) {
            url += "&p=" + StringUtil.toUTF8(poi.phone);
        }
        url += "&pt=" + poi.poiType;
        
        // 返回时候的文字
        if (!StringUtil.isEmpty(fromDes)) {
            url += "&rn=" + StringUtil.toUTF8(fromDes);
        }
        
        // 为倒铅笔标志
        if (page_source == 4 || page_source == 3) {
            // Unlike poiShareUrl, this check does not consult the POI's own reversed flag.
            url += "&rvs=1";
        }
        
        // Coordinates are optional in this URL; a null point leaves out both coord and m.
        if( poi.point != null){
            String location = (poi.point.getLongitudeE6() / 1E6) + ","+ (poi.point.getLatitudeE6() / 1E6);
            url += "&coord=" + StringUtil.toUTF8(location);
            url += "&m=" + location;
        }
        return url;
    }
    
    /**
     * POI的分享的内容标题，带 我在这里 。。
     * @param poi
     * @param page_source 
     * @return
     */
    public static String poiShareTitle(Context context, Poi poi, int page_source, String defaultPoiName) {
        // A name that is empty or equals "na" in any letter case is replaced by defaultPoiName
        // when one is given, and by the sososv string otherwise. A real name follows the same page
        // source 3 rule as poiShareName.
        String name = poi.name;
        if(StringUtil.isEmpty(poi.name) || poi.name.equalsIgnoreCase("na")){
            if(!StringUtil.isEmpty(defaultPoiName)){
                name = defaultPoiName;
                // With a default name on page source 3, the i_am_here wrapping applies unless
                // poi.name equals the my_location string.
                if (page_source == 3) {
                    String my_location = context.getString(R.string.my_location);
                    if (!my_location.equals(poi.name)) {
                        name = context.getString(R.string.i_am_here, defaultPoiName);
                    } 
                }
            }else{
                name = context.getString(R.string.sososv);
            }
            
        }else{
            if (page_source == 3) {
                String my_location = context.getString(R.string.my_location);
                if (!poi.name.equals(my_location)) {
                    name = context.getString(R.string.i_am_here, poi.name);
                } else {
                    name = my_location;
                }
            }
            
        } 
        return name;
    }
    
    /**
     * POI的分享的内容，为空时返回默认文字
     * @param poi
     * @return
     */
    public static String poiDetailTextOrDefault(Context context, Poi poi) {
        // Uses the same star, phone and address layout as poiDetailText, but replaces an empty
        // result with the wx_share_here string.
        String text = "";
        float pro = poi.starLevel / 20f;
        if (pro > 0) {
            for (int i = 0; i < pro; i++) {
                text += "★";
            }
            int empty = (int) (5 - pro);
            for (int i = 0; i < empty; i++) {
                text += "☆";
            }
            text += "\n";
        }
        if (!StringUtil.isEmpty(poi.phone)) {
            text += poi.phone;
            text += "\n";
        }
        if (!StringUtil.isEmpty(poi.addr)) {
            text += poi.addr;
        }
        if (StringUtil.isEmpty(text)) {
            text = context.getString(R.string.wx_share_here);
        }
        
        return text;
    }
}
