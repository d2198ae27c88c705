/*
 * Holds the current search result split into pages of ten POIs, together with the filtered top
 * catalog and the request that produced it, in one shared instance. setResult rebuilds the page
 * list and points the current page at the first one, or clears everything when the result is
 * empty; previousPage and nextPage then move the current page one step. Each page carries the full
 * result count as its total and the same sort list, so a reader can compute the page count from
 * any page.
 */
package com.tencent.map.ama.world.poi.result;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.PoiResult;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.world.mapDisplay.PoiSearchRequest;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.service.poi.AbstractPoiSearchParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiResultManager {

    /**
     * One list instance is shared by every page built here.
     */
    private final ArrayList sorts = new ArrayList(Arrays.asList(new Sort[] { new Sort("0", "推荐排序"), new Sort("2", "评分优先"),
            new Sort("1", "附近优先") }));

    private static PoiResultManager instance;
    private AbstractPoiSearchParam service;
    private PoiSearchData currentPage;
    private Catalog catalog;
    /**
     * 0 after a non-empty result is stored, -1 after clear.
     */
    private int index = -1;

    private List/* <PoiSearchData> */pages = new ArrayList();

    public static PoiResultManager getInstance() {
        if (instance == null) {
            instance = new PoiResultManager();
        }
        return instance;
    }

    public static boolean hasPois(PoiSearchData searchData) {
        return searchData != null && searchData.result != null && searchData.result.pois != null
                && !searchData.result.pois.isEmpty();
    }

    public int getIndex() {
        return index;
    }

    public Catalog getCatalog() {
        return catalog;
    }

    public AbstractPoiSearchParam getService() {
        return service;
    }

    public PoiSearchData getCurrentPage() {
        return currentPage;
    }

    public PoiSearchData previousPage() {
        // If the current page is not in the list, indexOf gives -1 and this returns null.
        int index = indexOf(currentPage);
        if (index - 1 < 0) {
            return null;
        }
        currentPage = (PoiSearchData) pages.get(index - 1);
        return currentPage;
    }

    public PoiSearchData nextPage() {
        // A current page missing from the list gives -1 here, so the first page is returned.
        int index = indexOf(currentPage);
        if (index + 1 >= pages.size()) {
            return null;
        }
        currentPage = (PoiSearchData) pages.get(index + 1);
        return currentPage;
    }

    public void setResult(AbstractPoiSearchParam service, PoiResult result) {
        if (result != null && result.pois != null && !result.pois.isEmpty()) {
            this.service = service;
            index = 0;
            filterCatalog(result.topCatalog);
            List pois = result.pois;
            int totalCount = pois.size();
            int pageCount = ceilDiv(totalCount, 10);
            pages = new ArrayList(pageCount);
            ArrayList currentPage = null;
            boolean hasCurrentPage = false;
            Catalog catalog = new Catalog();
            // The service must be a PoiSearchRequest here; its category names the catalog attached
            // to every page.
            catalog.name = ((PoiSearchRequest) service).category;
            catalog.subCatalog = null;
            // Example: 25 POIs give pages of 10, 10 and 5; with 20 POIs the last add leaves
            // hasCurrentPage false, so no empty page is appended.
            for (int i = 0; i < totalCount; i++) {
                if (currentPage == null) {
                    currentPage = new ArrayList();
                }
                currentPage.add((WorldPoi) pois.get(i));
                if (currentPage.size() >= 10) {
                    PoiSearchData data = new PoiSearchData(this.service, buildPageResult(totalCount, currentPage, catalog));
                    pages.add(data);
                    currentPage = null;
                    hasCurrentPage = false;
                } else {
                    hasCurrentPage = true;
                }
            }
            if (hasCurrentPage) {
                PoiSearchData data = new PoiSearchData(this.service, buildPageResult(totalCount, currentPage, catalog));
                pages.add(data);
            }
            // 设置当前页。
            if (!pages.isEmpty()) {
                this.currentPage = (PoiSearchData) pages.get(0);
            }
        } else {
            clear();
        }
    }

    public int indexOf(PoiSearchData searchData) {
        return (pages == null || pages.isEmpty()) ? -1 : pages.indexOf(searchData);
    }

    private static int ceilDiv(int num, int div) {
        // Example: 25 and 10 give 2 with remainder 5, so 3; 20 gives exactly 2.
        return num % div == 0 ? num / div : ((num / div) + 1);
    }

    private PoiResult buildPageResult(int totalCount, List currentPage, Catalog catalog) {
        PoiResult result = new PoiResult();
        // Copies the POIs so the page keeps them after the loop drops its working list.
        result.pois = new ArrayList(currentPage);
        result.total = totalCount;
        result.hasDot = false;
        result.catalog = catalog;
        result.topCatalog = null;
        result.sorts = sorts;
        result.radius = 0;
        result.extendType = 0;
        result.defaultSort = null;
        result.hasRecommendSort = false;
        result.isShowMap = false;
        result.isLocal = true;
        return result;
    }

    private void filterCatalog(Catalog catalog) {
        this.catalog = catalog;
        // Walks backwards so removing an entry never shifts the indices still to visit. Names are
        // compared with the parent name as it stood before i reaches 0; there the parent takes the
        // first sub-catalog's name, and that entry then drops as a duplicate. Example: [A, empty,
        // B] keeps only B.
        for (int i = this.catalog.subCatalog.size() - 1; i >= 0; i--) {
            Catalog subCatalog = (Catalog) this.catalog.subCatalog.get(i);
            if (subCatalog == null) {
                this.catalog.subCatalog.remove(i);
                continue;
            }
            if (i == 0) {
                this.catalog.name = subCatalog.name;
            }
            // 去除名称为空的分类
            if (StringUtil.isEmpty(subCatalog.name)) {
                this.catalog.subCatalog.remove(i);
                continue;
            }
            // 去除与父分类同名的子分类
            if (subCatalog.name.equals(this.catalog.name)) {
                this.catalog.subCatalog.remove(i);
                continue;
            }
            // Drops the two catch-all "other" categories.
            if (subCatalog.name.equals("其它") || subCatalog.name.equals("其他")) {
                this.catalog.subCatalog.remove(i);
            }
        }
    }

    /**
     * 没有结果时清空分页和分类数据
     */
    private void clear() {
        // service is left as is, so getService still returns the last request after an empty
        // result.
        currentPage = null;
        pages.clear();
        catalog = null;
        index = -1;
    }
}
