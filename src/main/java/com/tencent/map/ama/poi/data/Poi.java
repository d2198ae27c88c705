/*
 * Holds one POI: its identity, address, position, type, and optional detail, street-view, discount
 * and navigation data. It can be written to and read from a binary stream, where every value
 * except the street-view part is stored as a string. It also converts to and from JSON and to and
 * from the protocol POI type. isSimilar and isNear compare two POIs by uid, by name and address,
 * or by position.
 */
package com.tencent.map.ama.poi.data;

import android.graphics.Point;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.service.poi.PoiNavInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POI对象，周边搜索的结果等
 */
public class Poi {
    /** POI ID **/
    public String uid = "";
    /** 名称 **/
    public String name = "";
    /** 地址 **/
    public String addr = "";
    /** 电话号码 **/
    public String phone = "";
    /** 位置点 **/
    public GeoPoint point;
    /** 类型 **/
    public String classes = "";
    /** 邮政编码 **/
    public String zip = "";
    /** 分店名称 **/
    public String pInfo = "";
    /** 搜索的点距离poi的距离 **/
    public String dis = "0";
    /** 将坐标转换为地址的结果 **/
    public String area;
    /** poi类型，0：普通，1：公交站，2：地铁站，3：公交线路 **/
    public int poiType = 0;
    /** 该poi数据来源 */
    public int src = 0;
    /** 默认为未纠偏 */
    public boolean isReversed = false;

    // 以下为Poi详情页的数据
    /** 是否有详情页信息 **/
    public boolean hasDetail;
    /** 预览图地址 **/
    public String thumbUrl;
    public String thumbPicId;
    /** 评分**/
    public float starLevel;
    /** 最低消费 **/
    public float price;
    /** 评论数 **/
    public int commentNum;
    /** 概要信息中的评论数 **/
    public String commentSummary;
    /** 概要的详细说明 **/
    public String detailSummary;
    /** 精彩评论 **/
    public PoiComment topComment;
    /** 实景地址 */
    public StreetViewPoi streetViewInfo;
    /** 是否为高校 **/
    public String collegeIntro;
    public String collegeUrl;
    /** box扩展信息 **/
    public String extend;
    /** box扩展信息 **/
    public String extend2;
    /** 团购/商家优惠信息 **/
    public PoiDiscountInfo mDiscountInfo = null;
    public boolean isLocal = false;
    /** 导航信息 **/
    public PoiNavInfo navInfo;

    /**
     * Both points are required. The distance from TransformUtil is compared inclusively, so a
     * distance exactly equal to maxDis still counts as near.
     */
    public boolean isNear(Poi other, int maxDis) {
        return point != null && other.point != null
                && TransformUtil.distanceBetweenPoints(point, other.point) <= maxDis;
    }

    /**
     * 根据UID或者名称和地址判断是不是同一个POI
     */
    public boolean isSimilar(Poi other, int distance) {
        if (other == null) {
            return false;
        }
        // Checks run in a fixed order. When both uids are non-empty, they alone decide the result
        // and position is ignored. Otherwise a non-empty name must match, a non-empty address must
        // also match, and the points must be near. With no name, only nearness is checked.
        if (!StringUtil.isEmpty(uid) && !StringUtil.isEmpty(other.uid)) {
            return uid.equals(other.uid);
        } else if (!StringUtil.isEmpty(name)) {
            if (!StringUtil.isEmpty(addr)) {
                return name.equals(other.name) && addr.equals(other.addr) && isNear(other, distance);
            } else {
                return name.equals(other.name) && isNear(other, distance);
            }
        } else {
            return isNear(other, distance);
        }
    }

    public boolean hasStreetView() {
        return streetViewInfo != null && !StringUtil.isEmpty(streetViewInfo.streetViewId);
    }

    public boolean isCollege() {
        return !StringUtil.isEmpty(collegeIntro) && !StringUtil.isEmpty(collegeUrl);
    }

    /**
     * These are the values used for poiType. POITYPE_AREA doubles as the format marker that
     * toStream writes ahead of geotype.
     */
    public static final int POITYPE_NORMAL = 0;
    public static final int POITYPE_BUS_STOP = 1;
    public static final int POITYPE_SUBWAY_STOP = 2;
    public static final int POITYPE_LINE = 3;
    public static final int POITYPE_EXIT = 4;
    public static final int POITYPE_AREA = 100;
    public static final int POITYPE_DISTRICT = 101;

    public int geotype = 2;

    public void fromStream(DataInputStream is) {
        fromStream(is, false);
    }

    /**
     * Fields are read in exactly the order toStream writes them. shortString selects the
     * short-string reader for classes and pInfo, which only suits data written that way. Numeric
     * fields are decimal strings, so a non-numeric value throws NumberFormatException.
     */
    public void fromStream(DataInputStream is, boolean shortString) {
        try {
            uid = FileOperateUtil.readShortString(is);
            name = FileOperateUtil.readShortString(is);
            addr = FileOperateUtil.readShortString(is);
            phone = FileOperateUtil.readShortString(is);

            if (shortString) {
                classes = FileOperateUtil.readShortString(is);
            } else {
                classes = FileOperateUtil.readLongString(is);
            }

            zip = FileOperateUtil.readShortString(is);

            if (shortString) {
                pInfo = FileOperateUtil.readShortString(is);
            } else {
                pInfo = FileOperateUtil.readLongString(is);
            }

            String x = FileOperateUtil.readShortString(is);
            String y = FileOperateUtil.readShortString(is);
            // The stored x and y are client coordinates, converted back to a GeoPoint.
            point = TransformUtil.clientPointToGeoPoint(Integer.parseInt(x), Integer.parseInt(y));
            geotype = Integer.parseInt(FileOperateUtil.readShortString(is));

            // 新格式在geotype前写入一个>=100的标记
            int flag = 0;
            // A value of 100 or more is a format flag, and the real geotype follows it. For
            // example, toStream writes "100" and then "2", which gives flag 100 and geotype 2. An
            // older record that holds "2" directly leaves flag at 0.
            if (geotype >= 100) {
                flag = geotype;
                geotype = Integer.parseInt(FileOperateUtil.readShortString(is));
            }
            poiType = Integer.parseInt(FileOperateUtil.readShortString(is));
            src = Integer.parseInt(FileOperateUtil.readShortString(is));

            // The street-view presence boolean is read only when the flag equals 100. Older
            // records, and any other flag value, end right after src.
            if (flag == POITYPE_AREA && is.readBoolean()) {
                streetViewInfo = new StreetViewPoi();
                streetViewInfo.fromStream(is);
            }
        } catch (Throwable e) {
            // A checked IOException leaves this method unchanged, even though it is not declared.
            throw sneakyThrow(e);
        }
    }

    /**
     * The marker is always written, so fromStream reads the new layout. classes and pInfo go out
     * as long strings, which means they must be read back with shortString false.
     */
    public void toStream(DataOutputStream os) {
        try {
            FileOperateUtil.writeShortString(os, uid);
            FileOperateUtil.writeShortString(os, name);
            FileOperateUtil.writeShortString(os, addr);
            FileOperateUtil.writeShortString(os, phone);
            FileOperateUtil.writeLongString(os, classes);
            FileOperateUtil.writeShortString(os, zip);
            FileOperateUtil.writeLongString(os, pInfo);

            Point point = TransformUtil.geoPointToClientPoint(this.point);
            FileOperateUtil.writeShortString(os, point.x + "");
            FileOperateUtil.writeShortString(os, point.y + "");
            FileOperateUtil.writeShortString(os, Integer.toString(POITYPE_AREA));
            FileOperateUtil.writeShortString(os, Integer.toString(geotype));
            FileOperateUtil.writeShortString(os, Integer.toString(poiType));
            FileOperateUtil.writeShortString(os, Integer.toString(src));

            // A presence boolean comes before the street-view data, so the reader knows whether it
            // follows.
            if (streetViewInfo != null) {
                os.writeBoolean(true);
                streetViewInfo.toStream(os);
            } else {
                os.writeBoolean(false);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns an empty string if any put fails. lat/lon, the street-view keys, the discount keys
     * and navinfo are written only when their source is set.
     */
    public String toJsonString() {
        String jsonString = "";
        JSONObject json = new JSONObject();

        try {
            json.put("uid", uid);
            json.put("name", name);
            json.put("addr", addr);
            json.put("phone", phone);
            if (point != null) {
                json.put("lat", point.getLatitudeE6());
                json.put("lon", point.getLongitudeE6());
            }
            json.put("type", poiType);
            if (streetViewInfo != null) {
                json.put("svid", streetViewInfo.streetViewId);
                json.put("svname", streetViewInfo.streetViewName);
                if (streetViewInfo.location != null) {
                    json.put("svlat", streetViewInfo.location.getLatitudeE6());
                    json.put("svlon", streetViewInfo.location.getLongitudeE6());
                }
            }
            json.put("isReversed", isReversed);
            json.put("classes", classes);
            json.put("zip", zip);
            json.put("pinfo", pInfo);

            if (mDiscountInfo != null) {
                json.put("discountType", mDiscountInfo.mType);
                json.put("discountCount", mDiscountInfo.mCount);
                json.put("discountDes", mDiscountInfo.mDescirbe);
            }

            if (navInfo != null) {
                JSONObject navJson = new JSONObject();
                navJson.put("routeversion", navInfo.routeVersion);
                navJson.put("dirindex", navInfo.dirIndex);
                navJson.put("regionnumber", navInfo.regionNumber);
                navJson.put("linkcostrecordnumber", navInfo.linkCostRecordNumber);
                if (navInfo.navPoint != null) {
                    // The nav point becomes one "latitude,longitude" string, which fromJsonString
                    // splits on the comma.
                    navJson.put("navpoint", navInfo.navPoint.latitude + "," + navInfo.navPoint.longtitude);
                }
                json.put("navinfo", navJson);
            }
        } catch (JSONException e) {
            return jsonString;
        }

        jsonString = json.toString();
        return jsonString;
    }

    /**
     * type, isReversed, classes, zip and pinfo are required. If any is missing, the JSONException
     * is caught and the Poi is returned with only the fields set before the failure. Malformed
     * JSON therefore yields a Poi with default values rather than an error.
     */
    public static Poi fromJsonString(String json) {
        Poi poi = new Poi();

        try {
            JSONObject jsonObject = new JSONObject(json);
            poi.uid = JsonUtil.getString(jsonObject, "uid");
            poi.name = JsonUtil.getString(jsonObject, "name");
            poi.addr = JsonUtil.getString(jsonObject, "addr");
            poi.phone = JsonUtil.getString(jsonObject, "phone");
            if (jsonObject.has("lat") && jsonObject.has("lon")) {
                poi.point = new GeoPoint(jsonObject.getInt("lat"), jsonObject.getInt("lon"));
            }
            poi.poiType = jsonObject.getInt("type");
            // Street-view data is rebuilt only when svid is present. svlat and svlon are optional.
            if (jsonObject.has("svid")) {
                poi.streetViewInfo = new StreetViewPoi();
                poi.streetViewInfo.streetViewId = JsonUtil.getString(jsonObject, "svid");
                poi.streetViewInfo.streetViewName = JsonUtil.getString(jsonObject, "svname");
                if (jsonObject.has("svlat") && jsonObject.has("svlon")) {
                    poi.streetViewInfo.location = new GeoPoint(jsonObject.getInt("svlat"), jsonObject.getInt("svlon"));
                }
            }

            poi.isReversed = jsonObject.getBoolean("isReversed");
            poi.classes = jsonObject.getString("classes");
            poi.zip = jsonObject.getString("zip");
            poi.pInfo = jsonObject.getString("pinfo");

            // The presence of discountType implies the other two discount keys. If either is
            // missing, parsing stops here.
            if (jsonObject.has("discountType")) {
                poi.mDiscountInfo = new PoiDiscountInfo();
                poi.mDiscountInfo.mType = jsonObject.getInt("discountType");
                poi.mDiscountInfo.mCount = jsonObject.getInt("discountCount");
                poi.mDiscountInfo.mDescirbe = jsonObject.getString("discountDes");
            }

            JSONObject navJson = JsonUtil.getJSONObject(jsonObject, "navinfo");
            if (navJson != null) {
                poi.navInfo = new PoiNavInfo();
                poi.navInfo.routeVersion = JsonUtil.getInt(navJson, "routeversion");
                poi.navInfo.dirIndex = JsonUtil.getInt(navJson, "dirindex");
                poi.navInfo.regionNumber = JsonUtil.getInt(navJson, "regionnumber");
                poi.navInfo.linkCostRecordNumber = JsonUtil.getInt(navJson, "linkcostrecordnumber");
                String pointStr = JsonUtil.getString(navJson, "navpoint");
                // The string must split into exactly two integers. Input such as "1.5,2" fails to
                // parse and leaves navPoint null without abandoning the rest of the POI.
                if (pointStr != null) {
                    String[] pointItem = pointStr.split(",");
                    if (pointItem != null && pointItem.length == 2) {
                        try {
                            int lat = Integer.parseInt(pointItem[0]);
                            int lon = Integer.parseInt(pointItem[1]);
                            poi.navInfo.navPoint = new com.tencent.map.service.bus.GeoPoint(lat, lon);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return poi;
    }

    /**
     * Only uid, name, address, phone and position are carried over. E6 integers are turned into
     * float degrees, so 39900000 becomes 39.9.
     */
    public POI toJCEPOI() {
        POI poi = new POI();
        poi.sUid = uid;
        poi.sName = name;
        poi.sAddr = addr;
        poi.sPhone = phone;
        if (point != null) {
            poi.fLatitude = (float) (point.getLatitudeE6() / 1E6);
            poi.fLongitude = (float) (point.getLongitudeE6() / 1E6);
        }
        return poi;
    }

    public static Poi toPoi(POI poi) {
        Poi poi2 = new Poi();
        poi2.uid = poi.sUid;
        poi2.name = poi.sName;
        poi2.addr = poi.sAddr;
        poi2.phone = poi.sPhone;
        // Degrees are multiplied by 1E6 and truncated toward zero. A float holds about seven
        // significant digits, so the E6 value read back can differ in its last digits from the one
        // originally written.
        poi2.point = new GeoPoint((int) (poi.getFLatitude() * 1E6), (int) (poi.getFLongitude() * 1E6));
        return poi2;
    }

    /**
     * Copies only the identity fields and builds a new GeoPoint from point. Type, detail,
     * street-view, discount and navigation data are left at their defaults.
     */
    public Poi briefClone() {
        Poi poi = new Poi();
        poi.uid = uid;
        poi.name = name;
        poi.addr = addr;
        poi.phone = phone;
        poi.point = new GeoPoint(point);
        return poi;
    }

    // 不声明即可重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, and the erased cast throws the
        // original throwable unchanged. The return type only lets callers write "throw
        // sneakyThrow(e)"; the method never returns.
        throw (T) thrown;
    }
}
