/*
 * Carries the state needed to request another page of a POI search: its index, the server's page
 * token, the catalog and the page size.
 */
package com.tencent.map.ama.poi.data;

// 分页搜索的类
public class PoiPageInfo {

    // 分页搜索的index
    public int pageIndex;
    
    // 分页搜索返回的token
    public String pageToken;

    // 搜索属性
    public PoiCatalog catalog;

    public int pageSize;
}
