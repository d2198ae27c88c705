package com.tencent.map.ama.poi.data;

import java.util.ArrayList;

/**
 * Holds the comments last loaded for the comment screen, so coming back to it shows them without
 * a new search; the screen clears it when it closes.
 */
public class PoiCommentCache {
    private static PoiCommentCache instance;
    private ArrayList<PoiComment> comments;

    public static PoiCommentCache getInstance() {
        if (instance == null) {
            instance = new PoiCommentCache();
        }
        return instance;
    }

    public ArrayList<PoiComment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<PoiComment> comments) {
        this.comments = comments;
    }

    public void clear() {
        comments = null;
    }
}
