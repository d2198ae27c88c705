/*
 * Pair of int coordinates, lat and lng, encoded in the Jce tagged format under tags 0 and 1, both
 * written unconditionally and both required on read. SendPoi nests it as its location.
 */
package com.tencent.map.ama.protocol.sendtocar;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SendLocation extends JceStruct implements Cloneable {
    public int lat;
    public int lng;

    public SendLocation() {
        this.lat = 0;
        this.lng = 0;
    }

    public final String className() {
        return "sendtocar.SendLocation";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.sendtocar.SendLocation";
    }

    /**
     * Both fields are zeroed and then overwritten with the arguments, which are stored unchanged
     * with no range check.
     */
    public SendLocation(int lat, int lng) {
        this.lat = 0;
        this.lng = 0;
        this.lat = lat;
        this.lng = lng;
    }

    public final int getLat() {
        return this.lat;
    }

    public final void setLat(int lat) {
        this.lat = lat;
    }

    public final int getLng() {
        return this.lng;
    }

    public final void setLng(int lng) {
        this.lng = lng;
    }

    /**
     * Equal only when both lat and lng match; a null argument gives false.
     */
    public final boolean equals(Object obj) {
        if (obj != null) {
            SendLocation sendLocation = (SendLocation) obj;
            if (!JceUtil.equals(this.lat, sendLocation.lat) || !JceUtil.equals(this.lng, sendLocation.lng)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Always returns 0 after printing the stack trace of an exception it throws and catches
     * itself.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        Object obj = null;
        try {
            obj=super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return obj;
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lat, 0);
        jceOutputStream.write(this.lng, 1);
    }

    /**
     * Reads lat then lng; a missing tag in either position makes decoding fail.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.lat = jceInputStream.read(this.lat, 0, true);
        this.lng = jceInputStream.read(this.lng, 1, true);
    }

    public final void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.lat, "lat");
        jceDisplayer.display(this.lng, "lng");
    }

    /**
     * The flag is true after lat and false after lng, so one separator sits between the two
     * values.
     */
    public final void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.lat, true);
        jceDisplayer.displaySimple(this.lng, false);
    }
}
