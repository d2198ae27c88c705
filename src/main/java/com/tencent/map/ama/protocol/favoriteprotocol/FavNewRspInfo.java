/*
 * Carries a name, an int error code, an id string and a long last_edit_time as a JCE struct at
 * tags 0 to 3. On decode the name and error code are required, while the id and time are optional.
 * On encode, a null id leaves tag 2 out entirely. Fields start as empty strings and zeros, so a
 * default instance encodes an empty name, error 0, an empty id and time 0.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FavNewRspInfo extends JceStruct implements Cloneable {
    public String sName = "";
    public int iError = 0;
    public String iFavId = "";
    /**
     * Written as a long at tag 3. When that optional tag is missing, readFrom keeps the current
     * value.
     */
    public long last_edit_time = 0;

    public final String className() {
        return "favoriteprotocol.FavNewRspInfo";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.favoriteprotocol.FavNewRspInfo";
    }

    public FavNewRspInfo() {
    }

    public FavNewRspInfo(String sName, int iError, String iFavId, long last_edit_time) {
        this.sName = sName;
        this.iError = iError;
        this.iFavId = iFavId;
        this.last_edit_time = last_edit_time;
    }

    public final String getSName() {
        return this.sName;
    }

    public final void setSName(String sName) {
        this.sName = sName;
    }

    public final int getIError() {
        return this.iError;
    }

    public final void setIError(int iError) {
        this.iError = iError;
    }

    public final String getIFavId() {
        return this.iFavId;
    }

    public final void setIFavId(String iFavId) {
        this.iFavId = iFavId;
    }

    public final long getLast_edit_time() {
        return this.last_edit_time;
    }

    public final void setLast_edit_time(long last_edit_time) {
        this.last_edit_time = last_edit_time;
    }

    /**
     * Compares all four fields, using JceUtil.equals overloads for the int and the long. obj must
     * be a FavNewRspInfo or null, since it is cast unchecked.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        FavNewRspInfo favNewRspInfo = (FavNewRspInfo) obj;
        if (!JceUtil.equals(this.sName, favNewRspInfo.sName) || !JceUtil.equals(this.iError, favNewRspInfo.iError) || !JceUtil.equals(this.iFavId, favNewRspInfo.iFavId) || !JceUtil.equals(this.last_edit_time, favNewRspInfo.last_edit_time)) {
            return false;
        }
        return true;
    }

    /**
     * Every instance hashes to 0 after a stack trace is printed, which stays consistent with
     * equals.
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
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sName, 0);
        jceOutputStream.write(this.iError, 1);
        // A null iFavId omits tag 2, and readFrom reads tag 2 as optional. sName has no such guard
        // and is always written at tag 0.
        if (this.iFavId != null) {
            jceOutputStream.write(this.iFavId, 2);
        }
        jceOutputStream.write(this.last_edit_time, 3);
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.sName = jceInputStream.readString(0, true);
        // iError is required, with its current value passed as the default. The optional reads
        // that follow take tags 2 and 3 in the same order writeTo emits them.
        this.iError = jceInputStream.read(this.iError, 1, true);
        this.iFavId = jceInputStream.readString(2, false);
        this.last_edit_time = jceInputStream.read(this.last_edit_time, 3, false);
    }

    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sName, "sName");
        jceDisplayer.display(this.iError, "iError");
        jceDisplayer.display(this.iFavId, "iFavId");
        jceDisplayer.display(this.last_edit_time, "last_edit_time");
    }

    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sName, true);
        jceDisplayer.displaySimple(this.iError, true);
        jceDisplayer.displaySimple(this.iFavId, true);
        jceDisplayer.displaySimple(this.last_edit_time, false);
    }
}
