/*
 * Builds a location lookup request from a center point and a bounds rectangle, either as a query
 * URL from getUrl, which toString also returns, or as a CSStreetViewCoderReq from toJceRequest.
 * Both return null unless center and bounds are both set, and both send a from value of 1.
 * toByteArray always returns null.
 */
package com.tencent.map.service.poi;

import android.graphics.Point;
import android.graphics.Rect;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.protocol.poiquery.CSStreetViewCoderReq;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.service.SearchParam;

/**
 * 位置搜索请求参数
 */
public class LocateSearchParam implements SearchParam {

    private GeoPoint center;
    private Rect bounds;

    public LocateSearchParam(GeoPoint center, Rect bounds) {
        this.center = center;
        this.bounds = bounds;
    }

    @Override
    public String getUrl() {
    	String ret = null;
    	if(center != null && bounds != null) {
	        StringBuilder sb = new StringBuilder("http://locate.example/locate/?");
	        Point centerPoint = TransformUtil.geoPointToServerPoint(center);
	        // Rect edges are passed to GeoPoint as latitude first, so top and bottom act as
	        // latitudes and left and right as longitudes before conversion to server points.
	        Point topLeftPoint = TransformUtil.geoPointToServerPoint(new GeoPoint(bounds.top, bounds.left));
	        Point bottomRightPoint = TransformUtil.geoPointToServerPoint(new GeoPoint(bounds.bottom, bounds.right));
	        sb.append("x=").append(centerPoint.x).append("&y=").append(centerPoint.y);
	        // The bounds value is written in the order topLeft.x, bottomRight.y, bottomRight.x,
	        // topLeft.y.
	        sb.append("&bounds=").append(topLeftPoint.x).append(",").append(bottomRightPoint.y).append(",")
	                .append(bottomRightPoint.x).append(",").append(topLeftPoint.y);
	        sb.append("&from=").append(1);
	        ret = sb.toString();
    	}
    	
        return ret;
    }

    @Override
    public byte[] toByteArray() {
        return null;
    }

    public JceStruct toJceRequest() {
    	CSStreetViewCoderReq request = null;
    	if(center != null && bounds != null) {
	        request = new CSStreetViewCoderReq();
	        // Protocol Points take longitude first, which is the reverse of GeoPoint. The Rect
	        // corners below are sent raw, without the TransformUtil conversion that getUrl
	        // applies.
	        request.tPoint = new com.tencent.map.ama.protocol.common.Point(center.getLongitudeE6(), center.getLatitudeE6());
	        request.shFrom = 1;
	        request.tMapScopeLeftTop = new com.tencent.map.ama.protocol.common.Point(bounds.left,bounds.top);
	        request.tMapScopeRightButtom=new com.tencent.map.ama.protocol.common.Point(bounds.right,bounds.bottom);
    	}
        return request;
    }
    
    @Override
    public String toString() {
        return getUrl();
    }

}
