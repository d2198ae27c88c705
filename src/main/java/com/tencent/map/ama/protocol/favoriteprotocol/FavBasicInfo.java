/*
 * Holds a favorite's name and description as a JCE struct. writeTo encodes sName at tag 0 and
 * sDesc at tag 1, and readFrom decodes them from the same tags. Both fields start as empty
 * strings. Tag 0 is written every time and required on read, while tag 1 may be left out and is
 * read as optional.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FavBasicInfo extends JceStruct implements Cloneable {
    public String sName = "";
    public String sDesc = "";

    public final String className() {
        return "favoriteprotocol.FavBasicInfo";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.favoriteprotocol.FavBasicInfo";
    }

    public FavBasicInfo() {
    }

    public FavBasicInfo(String sName, String sDesc) {
        this.sName = sName;
        this.sDesc = sDesc;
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
     * Compares both strings through JceUtil.equals. obj is cast without a type check, so callers
     * must pass a FavBasicInfo or null.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        FavBasicInfo favBasicInfo = (FavBasicInfo) obj;
        if (!JceUtil.equals(this.sName, favBasicInfo.sName) || !JceUtil.equals(this.sDesc, favBasicInfo.sDesc)) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for every instance after printing a stack trace. This still agrees with equals,
     * because objects that compare equal share the same hash.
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
     * Object.clone makes a shallow copy, and both fields are immutable strings, so the copy
     * behaves independently. The catch cannot be reached because the class implements Cloneable.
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
        jceOutputStream.write(this.sName, 0);
        // A null sDesc leaves tag 1 out of the stream. readFrom treats tag 1 as optional, so such
        // a struct still decodes.
        if (this.sDesc != null) {
            jceOutputStream.write(this.sDesc, 1);
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.sName = jceInputStream.readString(0, true);
        this.sDesc = jceInputStream.readString(1, false);
    }

    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sName, "sName");
        jceDisplayer.display(this.sDesc, "sDesc");
    }

    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sName, true);
        jceDisplayer.displaySimple(this.sDesc, false);
    }
}
