/*
 * Packs an id string, an int type, a name and a description into a JCE struct at tags 0 to 3. The
 * id and type are written unconditionally and required on decode. The name and description are
 * each written only when non-null and read as optional, so either may be absent from the stream.
 * readFrom assigns readString's result directly, so whatever it yields for an absent tag replaces
 * the field's earlier value.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FavUpdateReqInfo extends JceStruct implements Cloneable {
    public String iFavId = "";
    /**
     * Sent at tag 1 and required when decoding. It defaults to 0.
     */
    public int type = 0;
    public String sName = "";
    public String sDesc = "";

    public final String className() {
        return "favoriteprotocol.FavUpdateReqInfo";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.favoriteprotocol.FavUpdateReqInfo";
    }

    public FavUpdateReqInfo() {
    }

    public FavUpdateReqInfo(String iFavId, int type, String sName, String sDesc) {
        this.iFavId = iFavId;
        this.type = type;
        this.sName = sName;
        this.sDesc = sDesc;
    }

    public final String getIFavId() {
        return this.iFavId;
    }

    public final void setIFavId(String iFavId) {
        this.iFavId = iFavId;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getSName() {
        return this.sName;
    }

    public final void setSName(String sName) {
        this.sName = sName;
    }

    public final String getSDesc() {
        return this.sDesc;
    }

    public final void setSDesc(String sDesc) {
        this.sDesc = sDesc;
    }

    /**
     * All four fields must match under JceUtil.equals. obj is cast without a type check.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        FavUpdateReqInfo favUpdateReqInfo = (FavUpdateReqInfo) obj;
        if (!JceUtil.equals(this.iFavId, favUpdateReqInfo.iFavId) || !JceUtil.equals(this.type, favUpdateReqInfo.type) || !JceUtil.equals(this.sName, favUpdateReqInfo.sName) || !JceUtil.equals(this.sDesc, favUpdateReqInfo.sDesc)) {
            return false;
        }
        return true;
    }

    /**
     * Every instance gets hash 0 after a stack trace is printed, which is consistent with equals.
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
     * Shallow copy; all fields are strings or an int, so nothing mutable is shared.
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

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iFavId, 0);
        jceOutputStream.write(this.type, 1);
        // A null name or description omits tag 2 or tag 3. For example, sName set to a string with
        // sDesc null writes tags 0, 1 and 2 only, and readFrom still decodes it because those
        // reads are optional.
        if (this.sName != null) {
            jceOutputStream.write(this.sName, 2);
        }
        if (this.sDesc != null) {
            jceOutputStream.write(this.sDesc, 3);
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.iFavId = jceInputStream.readString(0, true);
        // The current type is passed as the default, but the read is required, so a missing tag 1
        // fails rather than falling back.
        this.type = jceInputStream.read(this.type, 1, true);
        this.sName = jceInputStream.readString(2, false);
        this.sDesc = jceInputStream.readString(3, false);
    }

    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iFavId, "iFavId");
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.sName, "sName");
        jceDisplayer.display(this.sDesc, "sDesc");
    }

    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.iFavId, true);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.sName, true);
        jceDisplayer.displaySimple(this.sDesc, false);
    }
}
