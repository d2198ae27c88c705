/*
 * Encodes an id string, an int sub-type and a long last_edit_time as a JCE struct at tags 0, 1 and
 * 2. Unlike the other structs here, every field is written without a guard and every tag is
 * required on decode. A round trip therefore carries all three values or fails. equals compares
 * all three fields, and clone copies them shallowly.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FavSimpleInfo extends JceStruct implements Cloneable {
    public String iFavId = "";
    public int iSub_type = 0;
    public long last_edit_time = 0;

    public final String className() {
        return "favoriteprotocol.FavSimpleInfo";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.favoriteprotocol.FavSimpleInfo";
    }

    public FavSimpleInfo() {
    }

    public FavSimpleInfo(String iFavId, int iSub_type, long last_edit_time) {
        this.iFavId = iFavId;
        this.iSub_type = iSub_type;
        this.last_edit_time = last_edit_time;
    }

    public final String getIFavId() {
        return this.iFavId;
    }

    public final void setIFavId(String iFavId) {
        this.iFavId = iFavId;
    }

    public final int getISub_type() {
        return this.iSub_type;
    }

    public final void setISub_type(int iSub_type) {
        this.iSub_type = iSub_type;
    }

    public final long getLast_edit_time() {
        return this.last_edit_time;
    }

    public final void setLast_edit_time(long last_edit_time) {
        this.last_edit_time = last_edit_time;
    }

    /**
     * obj is cast unchecked. Two instances are equal only if the id, sub-type and edit time all
     * match.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        FavSimpleInfo favSimpleInfo = (FavSimpleInfo) obj;
        if (!JceUtil.equals(this.iFavId, favSimpleInfo.iFavId) || !JceUtil.equals(this.iSub_type, favSimpleInfo.iSub_type) || !JceUtil.equals(this.last_edit_time, favSimpleInfo.last_edit_time)) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for every instance after printing a stack trace, which is consistent with equals.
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
     * A shallow copy is enough here, since the fields are one immutable string and two primitives.
     */
    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    /**
     * These tag numbers must match readFrom: 0 for the id, 1 for the sub-type and 2 for the time.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iFavId, 0);
        jceOutputStream.write(this.iSub_type, 1);
        jceOutputStream.write(this.last_edit_time, 2);
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // All three reads pass true for required. A stream missing any of tags 0 to 2 fails to
        // decode rather than falling back to the current values.
        this.iFavId = jceInputStream.readString(0, true);
        this.iSub_type = jceInputStream.read(this.iSub_type, 1, true);
        this.last_edit_time = jceInputStream.read(this.last_edit_time, 2, true);
    }

    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iFavId, "iFavId");
        jceDisplayer.display(this.iSub_type, "iSub_type");
        jceDisplayer.display(this.last_edit_time, "last_edit_time");
    }

    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.iFavId, true);
        jceDisplayer.displaySimple(this.iSub_type, true);
        jceDisplayer.displaySimple(this.last_edit_time, false);
    }
}
