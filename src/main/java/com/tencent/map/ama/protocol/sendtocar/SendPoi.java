/*
 * Point of interest sent in a request: a required SendLocation plus optional id, title, address
 * and telephone strings, encoded in the Jce tagged format. The location at tag 0 is written
 * unconditionally and must be present on read, while the four strings use tags 1 to 4, written
 * only when non-null and read as optional. Reading tag 0 goes through a shared static SendLocation
 * template, and the nested lat and lng are then decoded by SendLocation.readFrom.
 */
package com.tencent.map.ama.protocol.sendtocar;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SendPoi extends JceStruct implements Cloneable {
    public String address = "";
    public String id = "";
    public SendLocation location = null;
    public String tel = "";
    public String title = "";

    public final String className() {
        return "sendtocar.SendPoi";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.sendtocar.SendPoi";
    }

    public SendPoi() {
    }

    /**
     * Arguments follow tag order, location, id, title, address, tel, rather than field declaration
     * order, so positional calls must use that order.
     */
    public SendPoi(SendLocation location, String id, String title, String address, String tel) {
        this.location = location;
        this.id = id;
        this.title = title;
        this.address = address;
        this.tel = tel;
    }

    public final SendLocation getLocation() {
        return this.location;
    }

    public final void setLocation(SendLocation location) {
        this.location = location;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getTel() {
        return this.tel;
    }

    public final void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Compares location first, through SendLocation.equals via JceUtil, then id, title, address
     * and tel; any mismatch or a null argument gives false.
     */
    public final boolean equals(Object obj) {
        if (obj != null) {
            SendPoi sendPoi = (SendPoi) obj;
            if (!JceUtil.equals(this.location, sendPoi.location) || !JceUtil.equals(this.id, sendPoi.id) || !JceUtil.equals(this.title, sendPoi.title) || !JceUtil.equals(this.address, sendPoi.address)) {
                return false;
            }
            if (!JceUtil.equals(this.tel, sendPoi.tel)) {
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

    /**
     * Copies via super.clone() without cloning location here; if CloneNotSupportedException is
     * raised, null is returned when assertions are disabled.
     */
    public final Object clone() {
        Object obj = null;
        try {
            obj=super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return obj;
    }

    /**
     * location is written as tag 0 without a null check, while each string is written only when
     * non-null, so a null string leaves its tag absent from the output.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.location, 0);
        if (this.id != null) {
            jceOutputStream.write(this.id, 1);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 2);
        }
        if (this.address != null) {
            jceOutputStream.write(this.address, 3);
        }
        if (this.tel != null) {
            jceOutputStream.write(this.tel, 4);
        }
    }

    /**
     * Static template for reading tag 0, created on the first readFrom and shared by every
     * SendPoi.
     */
    static SendLocation cache_location;

    /**
     * Only tag 0 is required; any of the four string tags may be missing from the stream.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        if (cache_location == null) {
            cache_location = new SendLocation();
        }
        this.location = (SendLocation) jceInputStream.read(cache_location, 0, true);
        this.id = jceInputStream.readString(1, false);
        this.title = jceInputStream.readString(2, false);
        this.address = jceInputStream.readString(3, false);
        this.tel = jceInputStream.readString(4, false);
    }

    public final void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.location, "location");
        jceDisplayer.display(this.id, "id");
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.address, "address");
        jceDisplayer.display(this.tel, "tel");
    }

    /**
     * Values only, with the separator flag false for tel, the last field, so no separator trails
     * the output.
     */
    public final void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.location, true);
        jceDisplayer.displaySimple(this.id, true);
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.address, true);
        jceDisplayer.displaySimple(this.tel, false);
    }
}
