package com.tencent.map.model;

/**
 * 描述	点的名字和经纬度回调
 */
public interface NamedPointCallback {
    /**
     * 带名字的点的经纬度信息回调
     */
    void selectPoint(NamedGeoPoint point);
}
