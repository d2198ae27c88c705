/*
 * Holds one favorite of three kinds: a Poi, a Route, or street data kept as a String. It converts
 * that favorite between storage forms. Items are built by the three constructors, read from a
 * DataInputStream layout through fromStream, or rebuilt from database rows through fromCursor.
 * They are written out as ContentValues or as POI and route entities. In every converter, type
 * decides which cast is applied to data, so data must match type. deleted, modified and member
 * carry the sync state that FavoriteManager updates.
 */
package com.tencent.map.ama.favorite.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.favorite.storage.FavoriteRouteLoader;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.routesearch.BusRoute;
import com.tencent.map.ama.protocol.routesearch.CarRoute;
import com.tencent.map.ama.protocol.routesearch.WalkRoute;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.street.model.StreetScene;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.ZipUtil;
import com.tencent.map.service.bus.RouteResultParser;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteItem {
    public static final int TYPE_POI = 1;
    public static final int TYPE_ROUTE = 2;
    public static final int TYPE_STREET = 3;
    /**
     * FavoriteManager deletes the row outright when this is empty and only sets deleted=1 when it
     * is not.
     */
    public String favoriteId = "";
    public int type; // 本地收藏夹类型包含 poi、路线、全景图
    public String name = "";// poi名称 or 收藏夹名称
    public String description = "";
    public String category = "";
    public String tags = "";
    public String creatTime = "";// 创建时间
    public String lastEditTime = "";
    public int deleted = 0; // 是否删除 0： no 1：yes
    public int modified = 0; // 是否修改 0： no 1：yes
    /**
     * FavoriteManager.rename reads this as '|'-separated integers and appends "|2", so an empty
     * value becomes "|2".
     */
    public String member = "";// 删除或修改 状态标志
    /**
     * Row _id; -1 until the item is persisted or read from a cursor.
     */
    public long id = -1;
    /**
     * Name of a route file passed to FavoriteRouteLoader when a route has no inline data.
     */
    public String fileName;
    public Object data; // poi、路线或全景图数据
    /**
     * Copied from the Poi uid or from the street svid; route items leave it null.
     */
    public String uid;

    private FavoriteItem() {
    }

    /**
     * poi must not be null, because its name is read at once.
     */
    public FavoriteItem(Poi poi) {
        this.type = TYPE_POI;
        this.name = poi.name;
        this.data = poi;
        this.uid = poi.uid;
    }

    /**
     * name stays empty unless the route and both endpoints are set; it is then the two endpoint
     * names joined by a fixed separator.
     */
    public FavoriteItem(Route r) {
        this.type = TYPE_ROUTE;
        this.data = r;
        if (r != null && r.from != null && r.to != null) {
            this.name = r.from.name + " \u5230 " + r.to.name;
        }
    }

    /**
     * Only type and uid are set. data stays null, so getStreetData returns null and
     * toContentValues stores a null streetData until data is assigned.
     */
    public FavoriteItem(StreetScene scene) {
        this.type = TYPE_STREET;
        this.uid = scene.svid;
    }

    public Poi getPoi() {
        // Returns null rather than throwing when type and data disagree.
        return type == TYPE_POI && data != null && data instanceof Poi ? (Poi) data : null;
    }

    public Route getRoute() {
        return type == TYPE_ROUTE && data != null && data instanceof Route ? (Route) data : null;
    }

    public String getStreetData() {
        // data must be a String here; any other object with the street type throws
        // ClassCastException.
        return type == TYPE_STREET && data != null ? (String) data : null;
    }

    /**
     * Field order must match the writer: type as a short string parsed to int, then favoriteId,
     * name, description, category, tags, the two times and fileName. For a POI, the Poi's own
     * stream follows. A route reads no more bytes and is loaded from fileName. A non-numeric type
     * throws NumberFormatException.
     */
    public void readFromStream(DataInputStream dis) {
        type = Integer.parseInt(FileOperateUtil.readShortString(dis));
        favoriteId = FileOperateUtil.readShortString(dis);
        name = FileOperateUtil.readLongString(dis);
        description = FileOperateUtil.readLongString(dis);
        category = FileOperateUtil.readShortString(dis);
        tags = FileOperateUtil.readLongString(dis);
        creatTime = FileOperateUtil.readShortString(dis);
        lastEditTime = FileOperateUtil.readShortString(dis);
        fileName = FileOperateUtil.readShortString(dis);
        if (type == TYPE_POI) {
            data = new Poi();
            ((Poi) data).fromStream(dis);
            uid = ((Poi) data).uid;
        } else if (type == TYPE_ROUTE) {
            data = new Route();
            // The loaded route replaces the placeholder; a null from the loader leaves data null.
            data = FavoriteRouteLoader.loadRoute(fileName);
        }
    }

    /**
     * Returns null for street items, which never set data here, and for routes whose file did not
     * load.
     */
    public static FavoriteItem fromStream(DataInputStream dis) {
        FavoriteItem item = new FavoriteItem();
        item.readFromStream(dis);
        if (item.data == null) {
            return null;
        }
        return item;
    }

    /**
     * Maps the stored type to a code: POI gives 1, bus route 3, car route 5 and street 7. Other
     * route types, a route with null data, and unknown types give 0.
     */
    public int getTypeCode() {
        if (type == FavoriteManager.TYPE_POI) {
            return FavoriteManager.TYPE_POI_CODE;
        } else if (type == FavoriteManager.TYPE_ROUTE && data != null) {
            Route route = (Route) data;
            if (route.type == Route.ROUTE_TYPE_BUS) {
                return FavoriteManager.TYPE_BUS_CODE;
            } else if (route.type == Route.ROUTE_TYPE_CAR) {
                return FavoriteManager.TYPE_ROUTE_CODE;
            }
            return 0;
        } else if (type == FavoriteManager.TYPE_STREET) {
            return FavoriteManager.TYPE_STREET_CODE;
        }
        return 0;
    }

    /**
     * The POI and route branches cast data without checks, so data must match type, and a route
     * also needs non-null from and to. A street item stores data as the raw streetData string.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", type);
        contentValues.put("favoriteid", favoriteId);
        contentValues.put("name", name);
        contentValues.put("description", description);
        contentValues.put("category", category);
        contentValues.put("tags", tags);
        contentValues.put("creatTime", creatTime);
        contentValues.put("lastEditTime", lastEditTime);
        if (FavoriteManager.TYPE_POI == type) {
            contentValues.put("obj", ((Poi) data).toJsonString());
        } else if (FavoriteManager.TYPE_ROUTE == type) {
            contentValues.put("fromPoi", ((Route) data).from.toJsonString());
            contentValues.put("toPoi", ((Route) data).to.toJsonString());
            contentValues.put("feature", ((Route) data).feature);
            contentValues.put("time", ((Route) data).time);
            contentValues.put("routeType", ((Route) data).type);
            contentValues.put("recommendType", ((Route) data).recommendType);
            contentValues.put("routeData", ((Route) data).routeData);
        } else if (FavoriteManager.TYPE_STREET == type) {
            contentValues.put("streetData", (String) data);
        }
        contentValues.put("deleted", deleted);
        contentValues.put("modified", modified);
        contentValues.put("member", member);
        return contentValues;
    }

    /**
     * Columns are looked up by name. A missing column gives index -1 and its getter fails. The
     * fileName lookup is the exception: it is wrapped, so rows from tables without that column
     * still load with fileName null.
     */
    public static FavoriteItem fromCursor(Cursor cursor) {
        FavoriteItem item = new FavoriteItem();
        item.id = cursor.getInt(cursor.getColumnIndex("_id"));
        item.type = cursor.getInt(cursor.getColumnIndex("type"));
        item.favoriteId = cursor.getString(cursor.getColumnIndex("favoriteid"));
        item.name = cursor.getString(cursor.getColumnIndex("name"));
        item.description = cursor.getString(cursor.getColumnIndex("description"));
        item.category = cursor.getString(cursor.getColumnIndex("category"));
        item.tags = cursor.getString(cursor.getColumnIndex("tags"));
        item.creatTime = cursor.getString(cursor.getColumnIndex("creatTime"));
        item.lastEditTime = cursor.getString(cursor.getColumnIndex("lastEditTime"));
        try {
            item.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
        } catch (Exception e) {
        }
        if (FavoriteManager.TYPE_POI == item.type) {
            item.data = Poi.fromJsonString(cursor.getString(cursor.getColumnIndex("obj")));
            // uid comes from the parsed Poi, so the obj column must hold JSON that
            // Poi.fromJsonString turns into a Poi.
            item.uid = ((Poi) item.data).uid;
        } else if (FavoriteManager.TYPE_ROUTE == item.type) {
            item.data = new Route();

            Route route = new Route();
            route.isFromStore = true;
            route.from = Poi.fromJsonString(cursor.getString(cursor.getColumnIndex("fromPoi")));
            route.to = Poi.fromJsonString(cursor.getString(cursor.getColumnIndex("toPoi")));
            route.feature = cursor.getInt(cursor.getColumnIndex("feature"));
            route.time = cursor.getInt(cursor.getColumnIndex("time"));
            route.recommendType = cursor.getInt(cursor.getColumnIndex("recommendType"));
            route.type = cursor.getInt(cursor.getColumnIndex("routeType"));
            try {
                // First pass: inflate routeData and parse it as JSON text. route.type picks the
                // parser: 0 uses fillTransitRoute, 1 uses fillRouteFromJson and 2 uses
                // fillWalkRouteFromJson. Other values leave the route unfilled.
                byte[] streamBytes = cursor.getBlob(cursor.getColumnIndex("routeData"));
                if (streamBytes != null) {
                    String json = new String(ZipUtil.inflate(streamBytes));
                    JSONObject jsonObject= new JSONObject(json);
                    switch (route.type) {
                        case 0:
                            RouteResultParser.fillTransitRoute(jsonObject, route);
                            break;

                        case 1:
                            RouteResultParser.fillRouteFromJson(jsonObject, route);
                            break;
                        case 2:
                            RouteResultParser.fillWalkRouteFromJson(jsonObject, route);
                            break;
                    }
                }
                // 没有路线数据的，才会从本地文件取
                else if (item.fileName != null && item.fileName.length() > 0) {
                    // The loaded route replaces the one built from the columns, so the column
                    // values read above are discarded in favour of whatever the loader returns,
                    // null included.
                    route = FavoriteRouteLoader.loadRoute(item.fileName);
                   
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Second pass over the same blob. Types 0 to 2 inflate it and decode a BusRoute,
            // CarRoute or WalkRoute through JceInputStream in UTF-8. Type 3 reads the bytes
            // uncompressed through Route.fromStream. Each pass has its own catch, so a failure in
            // one is printed and does not stop the other.
            try {
                byte[] streamBytes = cursor.getBlob(cursor.getColumnIndex("routeData"));
                if (streamBytes != null) {
                    switch (route.type) {
                        case 0:
                            BusRoute busRoute = new BusRoute();
                            
                            JceInputStream is  = new JceInputStream(ZipUtil.inflate(streamBytes));
                            is.setServerEncoding("UTF-8");
                            busRoute.readFrom(is);
                            RouteResultParser.fillBusRoute(busRoute, route);
                            break;

                        case 1:
                           CarRoute carRoute = new CarRoute();
                            
                            JceInputStream is2 = new JceInputStream(ZipUtil.inflate(streamBytes));
                            is2.setServerEncoding("UTF-8");
                            carRoute.readFrom(is2);
                            RouteResultParser.fillRouteFromCar(carRoute, route);
                            break;
                        case 2:
                            WalkRoute walkRoute = new WalkRoute();
                            JceInputStream is3 = new JceInputStream(ZipUtil.inflate(streamBytes));
                            is3.setServerEncoding("UTF-8");
                            walkRoute.readFrom(is3);
                            RouteResultParser.fillWalkRouteProto(walkRoute, route);
                            break;
                        case 3:
                            ByteArrayInputStream bais = new ByteArrayInputStream(streamBytes);
                            DataInputStream dis = new DataInputStream(bais);
                            route.fromStream(dis, false);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This ends up null when the blob was absent and the route file failed to load.
            item.data = route;
        } else if (FavoriteManager.TYPE_STREET == item.type) {
            // The street JSON must hold svid as a string; on a JSON error, uid stays null and the
            // raw string is still kept as data.
            item.data = cursor.getString(cursor.getColumnIndex("streetData"));
            try {
                JSONObject jsonObject = new JSONObject((String) (item.data));
                item.uid = (String) jsonObject.get("svid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        item.deleted = cursor.getInt(cursor.getColumnIndex("deleted"));
        item.modified = cursor.getInt(cursor.getColumnIndex("modified"));
        item.member = cursor.getString(cursor.getColumnIndex("member"));

        return item;
    }

    /**
     * Copies the shared columns; obj is filled only for POI items, so another type yields an
     * entity without obj.
     */
    public static FavoritePOIEntity toPoiEntity(FavoriteItem favoriteItem) {
        FavoritePOIEntity entity = new FavoritePOIEntity();
        entity.type = favoriteItem.type;
        entity.favoriteid = favoriteItem.favoriteId;
        entity.name = favoriteItem.name;
        entity.description = favoriteItem.description;
        entity.category = favoriteItem.category;
        entity.tags = favoriteItem.tags;
        entity.creatTime = favoriteItem.creatTime;
        entity.lastEditTime = favoriteItem.lastEditTime;
        entity.fileName = favoriteItem.fileName;
        if (FavoriteManager.TYPE_POI == favoriteItem.type) {
            entity.obj = ((Poi) favoriteItem.data).toJsonString();
        }

        entity.deleted = favoriteItem.deleted;
        entity.modified = favoriteItem.modified;
        entity.member = favoriteItem.member;
        return entity;
    }

    /**
     * data must be a Route with non-null from and to. routeType is not copied, so the entity keeps
     * its default of -1.
     */
    public static FavoriteRouteEntity toRouteEntity(FavoriteItem favoriteItem) {
        FavoriteRouteEntity entity = new FavoriteRouteEntity();
        entity.type = favoriteItem.type;
        entity.favoriteid = favoriteItem.favoriteId;
        entity.name = favoriteItem.name;
        entity.description = favoriteItem.description;
        entity.category = favoriteItem.category;
        entity.tags = favoriteItem.tags;
        entity.creatTime = favoriteItem.creatTime;
        entity.lastEditTime = favoriteItem.lastEditTime;
        entity.fileName = favoriteItem.fileName;

        entity.deleted = favoriteItem.deleted;
        entity.modified = favoriteItem.modified;
        entity.member = favoriteItem.member;

        entity.fromPoi = ((Route) favoriteItem.data).from.toJsonString();
        entity.toPoi = ((Route) favoriteItem.data).to.toJsonString();
        entity.feature = ((Route) favoriteItem.data).feature;
        entity.time = ((Route) favoriteItem.data).time;
        entity.recommendType = ((Route) favoriteItem.data).recommendType;
        entity.routeData = ((Route) favoriteItem.data).routeData;
        return entity;
    }

}
