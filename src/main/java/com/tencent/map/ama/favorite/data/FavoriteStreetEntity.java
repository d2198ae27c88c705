/*
 * Row layout for saved street scenes: the shared favorite columns plus svid and the raw streetData
 * string, which FavoriteItem.fromCursor parses.
 */
package com.tencent.map.ama.favorite.data;

import com.tencent.map.common.database.Entity;

public class FavoriteStreetEntity extends Entity {

    public String favoriteid;
    public int type;
    public String name;
    public String description;
    public String category;
    public String tags;
    public String creatTime;
    public String lastEditTime;
    public String member;

    public int deleted = 0;
    public int modified = 0;
    public String svid;
    public String streetData;

}
