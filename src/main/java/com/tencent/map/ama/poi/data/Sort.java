package com.tencent.map.ama.poi.data;

/**
 * A sort order offered with a POI result: stype is sent back with the next query, desc is shown.
 * Two sorts are the same sort when their stype matches, so a probe holding only the stype finds
 * the listed sort (the result's first_rank).
 */
public class Sort {
    public String stype;
    public String desc;

    public Sort() {
    }

    public Sort(String stype, String desc) {
        this.stype = stype;
        this.desc = desc;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Sort)) {
            return false;
        }
        String other = ((Sort) obj).stype;
        return stype == null ? other == null : stype.equals(other);
    }

    public int hashCode() {
        return stype == null ? 0 : stype.hashCode();
    }
}
