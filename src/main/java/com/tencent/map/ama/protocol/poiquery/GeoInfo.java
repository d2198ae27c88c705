/*
 * Holds one geographic record (province, city, district, a name, a nested Point and several status
 * strings) and converts it to and from the JCE tagged binary format. writeTo emits the 13 fields
 * under tags 0 to 12, and readFrom reads the same tags back, so the two methods together define
 * the wire layout and must change in step. Primitive fields are always written, while a string or
 * the point is written only when non-null. display and displaySimple render the same fields in tag
 * order for logging, and the getters and setters expose each field directly.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class GeoInfo extends JceStruct implements Cloneable {
    /**
     * One template shared by every GeoInfo and created lazily on the first readFrom. It is handed
     * to the stream for tag 8 to tell the reader which struct type to decode into point.
     */
    static Point cache_point;
    public String city;
    public String district;
    public String gps_type;
    public String name;
    public String pcd_conflict_flag;
    public Point point;
    public String province;
    public String query_status;
    public String server_retcode;
    public String similarity;
    public short type;
    public short error;
    public int time;

    /**
     * Returns the package-relative struct name; fullClassName returns the same type qualified with
     * its Java package.
     */
    public final String className() {
        return "poiquery.GeoInfo";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.GeoInfo";
    }

    /**
     * Strings start as "" rather than null, so a fresh instance writes all nine string tags as
     * empty strings. Because point starts null, tag 8 is left out until setPoint supplies one.
     */
    public GeoInfo() {
        this.type = (short) 0;
        this.error = (short) 0;
        this.time = 0;
        this.city = "";
        this.district = "";
        this.gps_type = "";
        this.name = "";
        this.pcd_conflict_flag = "";
        this.point = null;
        this.province = "";
        this.query_status = "";
        this.server_retcode = "";
        this.similarity = "";
    }

    /**
     * The defaults are assigned first and then overwritten by every argument, so the result
     * depends only on the arguments. A null string or point passed here is kept, and writeTo later
     * skips that tag.
     */
    public GeoInfo(short type, short error, int time, String city, String district, String gps_type, String name, String pcd_conflict_flag, Point point, String province, String query_status, String server_retcode, String similarity) {
        this.type = (short) 0;
        this.error = (short) 0;
        this.time = 0;
        this.city = "";
        this.district = "";
        this.gps_type = "";
        this.name = "";
        this.pcd_conflict_flag = "";
        this.point = null;
        this.province = "";
        this.query_status = "";
        this.server_retcode = "";
        this.similarity = "";
        this.type = type;
        this.error = error;
        this.time = time;
        this.city = city;
        this.district = district;
        this.gps_type = gps_type;
        this.name = name;
        this.pcd_conflict_flag = pcd_conflict_flag;
        this.point = point;
        this.province = province;
        this.query_status = query_status;
        this.server_retcode = server_retcode;
        this.similarity = similarity;
    }

    public final short getType() {
        return this.type;
    }

    public final void setType(short type) {
        this.type = type;
    }

    public final short getError() {
        return this.error;
    }

    public final void setError(short error) {
        this.error = error;
    }

    public final int getTime() {
        return this.time;
    }

    public final void setTime(int time) {
        this.time = time;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getDistrict() {
        return this.district;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final String getGps_type() {
        return this.gps_type;
    }

    public final void setGps_type(String gps_type) {
        this.gps_type = gps_type;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPcd_conflict_flag() {
        return this.pcd_conflict_flag;
    }

    public final void setPcd_conflict_flag(String pcd_conflict_flag) {
        this.pcd_conflict_flag = pcd_conflict_flag;
    }

    public final Point getPoint() {
        return this.point;
    }

    public final void setPoint(Point point) {
        this.point = point;
    }

    public final String getProvince() {
        return this.province;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final String getQuery_status() {
        return this.query_status;
    }

    public final void setQuery_status(String query_status) {
        this.query_status = query_status;
    }

    public final String getServer_retcode() {
        return this.server_retcode;
    }

    public final void setServer_retcode(String server_retcode) {
        this.server_retcode = server_retcode;
    }

    public final String getSimilarity() {
        return this.similarity;
    }

    public final void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    /**
     * Returns true only when all 13 fields match pairwise through JceUtil.equals, with point
     * compared as a nested struct. A null argument returns false at once.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GeoInfo geoInfo = (GeoInfo) obj;
        if (!JceUtil.equals(this.type, geoInfo.type) || !JceUtil.equals(this.error, geoInfo.error) || !JceUtil.equals(this.time, geoInfo.time) || !JceUtil.equals(this.city, geoInfo.city) || !JceUtil.equals(this.district, geoInfo.district) || !JceUtil.equals(this.gps_type, geoInfo.gps_type) || !JceUtil.equals(this.name, geoInfo.name) || !JceUtil.equals(this.pcd_conflict_flag, geoInfo.pcd_conflict_flag) || !JceUtil.equals(this.point, geoInfo.point) || !JceUtil.equals(this.province, geoInfo.province) || !JceUtil.equals(this.query_status, geoInfo.query_status) || !JceUtil.equals(this.server_retcode, geoInfo.server_retcode) || !JceUtil.equals(this.similarity, geoInfo.similarity)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    /**
     * The tag numbers are the wire contract, because readFrom reads the same numbers. Renumbering
     * or reusing a tag here without mirroring it there changes how already-encoded data decodes.
     * Fields go out in ascending tag order, 0 to 12.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        // type, error and time are primitives, so they are written every time, including when they
        // are zero.
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.error, 1);
        jceOutputStream.write(this.time, 2);
        // Null strings are skipped rather than written. For example, with city null and district
        // "x", the output goes from tag 2 straight to tag 4, and a reader sees tag 3 as absent.
        if (this.city != null) {
            jceOutputStream.write(this.city, 3);
        }
        if (this.district != null) {
            jceOutputStream.write(this.district, 4);
        }
        if (this.gps_type != null) {
            jceOutputStream.write(this.gps_type, 5);
        }
        if (this.name != null) {
            jceOutputStream.write(this.name, 6);
        }
        if (this.pcd_conflict_flag != null) {
            jceOutputStream.write(this.pcd_conflict_flag, 7);
        }
        // The nested Point is written as a struct under tag 8, but only when one is present.
        if (this.point != null) {
            jceOutputStream.write((JceStruct) this.point, 8);
        }
        if (this.province != null) {
            jceOutputStream.write(this.province, 9);
        }
        if (this.query_status != null) {
            jceOutputStream.write(this.query_status, 10);
        }
        if (this.server_retcode != null) {
            jceOutputStream.write(this.server_retcode, 11);
        }
        if (this.similarity != null) {
            jceOutputStream.write(this.similarity, 12);
        }
    }

    /**
     * Each read passes required=false, so a missing tag does not fail the decode. For the three
     * primitives the current field value is passed as the fallback, so a default-built object
     * keeps 0 when tags 0 to 2 are absent.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
        this.error = jceInputStream.read(this.error, 1, false);
        this.time = jceInputStream.read(this.time, 2, false);
        // Unlike the primitives, strings get no fallback from the current field; their value comes
        // from the stream call alone.
        this.city = jceInputStream.readString(3, false);
        this.district = jceInputStream.readString(4, false);
        this.gps_type = jceInputStream.readString(5, false);
        this.name = jceInputStream.readString(6, false);
        this.pcd_conflict_flag = jceInputStream.readString(7, false);
        // The shared template is built once and reused by later calls on any instance. Its role is
        // only to tell the reader which struct type belongs at tag 8.
        if (cache_point == null) {
            cache_point = new Point();
        }
        this.point = (Point) jceInputStream.read(cache_point, 8, false);
        this.province = jceInputStream.readString(9, false);
        this.query_status = jceInputStream.readString(10, false);
        this.server_retcode = jceInputStream.readString(11, false);
        this.similarity = jceInputStream.readString(12, false);
    }

    /**
     * Appends each field with its name to sb at indent level i, in the same order as the tags, so
     * a dump lines up with the wire layout.
     */
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.error, "error");
        jceDisplayer.display(this.time, "time");
        jceDisplayer.display(this.city, "city");
        jceDisplayer.display(this.district, "district");
        jceDisplayer.display(this.gps_type, "gps_type");
        jceDisplayer.display(this.name, "name");
        jceDisplayer.display(this.pcd_conflict_flag, "pcd_conflict_flag");
        jceDisplayer.display((JceStruct) this.point, "point");
        jceDisplayer.display(this.province, "province");
        jceDisplayer.display(this.query_status, "query_status");
        jceDisplayer.display(this.server_retcode, "server_retcode");
        jceDisplayer.display(this.similarity, "similarity");
    }

    /**
     * Writes the same values without names. The flag is true for every field except similarity,
     * the last one, which closes the struct.
     */
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.error, true);
        jceDisplayer.displaySimple(this.time, true);
        jceDisplayer.displaySimple(this.city, true);
        jceDisplayer.displaySimple(this.district, true);
        jceDisplayer.displaySimple(this.gps_type, true);
        jceDisplayer.displaySimple(this.name, true);
        jceDisplayer.displaySimple(this.pcd_conflict_flag, true);
        jceDisplayer.displaySimple((JceStruct) this.point, true);
        jceDisplayer.displaySimple(this.province, true);
        jceDisplayer.displaySimple(this.query_status, true);
        jceDisplayer.displaySimple(this.server_retcode, true);
        jceDisplayer.displaySimple(this.similarity, false);
    }
}
