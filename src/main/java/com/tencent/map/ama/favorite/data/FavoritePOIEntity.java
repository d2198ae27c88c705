package com.tencent.map.ama.favorite.data;

import com.tencent.map.common.database.Entity;

/**
 * Row for a favourited POI. obj holds the Poi JSON that FavoriteItem.fromCursor reads back.
 */
public class FavoritePOIEntity extends Entity {

    public int type;
    public String favoriteid;
    public String name;
    public String description;
    public String category;
    public String tags;
    public String creatTime;
    public String lastEditTime;
    public String member;

    public String fileName;
    public String obj;

    public int deleted = 0;
    public int modified = 0;
}
