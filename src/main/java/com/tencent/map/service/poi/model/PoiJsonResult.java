/*
 * Holds one raw JSON string in a public field, with no parsing.
 */
package com.tencent.map.service.poi.model;

public class PoiJsonResult {
    
    public String jsonString;

}
