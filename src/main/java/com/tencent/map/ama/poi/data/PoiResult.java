/*
 * Holds one POI search response: the total count, the catalog that was searched and its tidied
 * version with the 全部 entry, sort options, the returned POIs and display flags. pois starts as an
 * empty list rather than null.
 */
package com.tencent.map.ama.poi.data;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {

    // 总数
    public int total = 0;

    // 搜索进来的分类
    public Catalog catalog;

    // 整理后的分类，带全部
    public Catalog topCatalog;

    // 排序数据
    public ArrayList<Sort> sorts;

    // 默认排序项
    public Sort defaultSort;

    // 返回的POI点数据
    public List<Poi> pois = new ArrayList<Poi>();

    public boolean hasDot;

    public boolean isShowMap;

    // 是否显示推荐排序
    public boolean hasRecommendSort;

    // 检索的半径
    public int radius;

    public int extendType;

    public boolean isLocal;
}
