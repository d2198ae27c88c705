/*
 * Holds the shared fields of a POI search request and decides whether two requests count as the
 * same query, ignoring the page number.
 */
package com.tencent.map.service.poi;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.service.SearchParam;

abstract public class AbstractPoiSearchParam implements SearchParam {

    public Poi origin;
    public String city;
    public String keyword;
    public Sort sort;
    public boolean nearby = true;
    public int pageNum;

    public boolean isSameQuery(AbstractPoiSearchParam rhs) {
        if (rhs == null) {
            return false;
        } else {
            // Two sorts match when both are null, or when both are present and have equal non-null
            // stype values. Two origins match when both are null, or when isSimilar(rhs.origin,
            // 100) holds. A null keyword or city never matches, even against another null.
            boolean sameSort = this.sort == null && rhs.sort == null || this.sort != null && rhs.sort != null
                    && this.sort.stype != null && this.sort.stype.equals(rhs.sort.stype);
            boolean sameOrigin = origin == null && rhs.origin == null || origin != null && rhs.origin != null
                    && origin.isSimilar(rhs.origin, 100);

            return ((keyword != null) && keyword.equals(rhs.keyword) && city != null && city.equals(rhs.city))
                    && sameSort && sameOrigin && (nearby == rhs.nearby);
        }
    }

}
