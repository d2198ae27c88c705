/*
 * Mutable holder for a single POI name in a public field.
 */
package com.tencent.map.service.poi.model;

/**
 * poi名称
 */
public class PoiNameHolder {

    public String name;
}
