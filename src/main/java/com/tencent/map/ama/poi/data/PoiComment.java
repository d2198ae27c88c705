/*
 * Holds one user comment on a POI. The constructor sets every field except title to an empty
 * string, so title stays null until it is assigned.
 */
package com.tencent.map.ama.poi.data;

public class PoiComment {
    public String title;
    public String author;
    public String date;
    public String content;
    public String source;

    public PoiComment() {
        author = "";
        date = "";
        content = "";
        source = "";
    }
}
