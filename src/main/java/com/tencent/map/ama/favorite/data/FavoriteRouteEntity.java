/*
 * Row layout for saved routes: the shared favorite columns, endpoint POIs as JSON, route metrics
 * and the raw routeData blob. FavoriteItem.toRouteEntity fills it, and fromCursor reads the same
 * column names back.
 */
package com.tencent.map.ama.favorite.data;

import com.tencent.map.common.database.Entity;

public class FavoriteRouteEntity extends Entity {
    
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
    
    public int recommendType;
    
    public String fromPoi;
    
    public String toPoi;
    
    public int feature;
    
    public int time = 0;
    
    public int routeType = -1;
    
    public byte[] routeData;
    public int deleted = 0;
    public int modified = 0;
}
