/*
 * Holds a userId string and a sessionId string as a JCE struct at tags 0 and 1. Both tags are
 * written unconditionally and both are required when decoding, so the pair always travels
 * together. Defaults are empty strings. The two-argument constructor stores exactly what it is
 * given.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HeaderInfo extends JceStruct implements Cloneable {
    public String userId = "";
    public String sessionId = "";

    public final String className() {
        return "favoriteprotocol.HeaderInfo";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.favoriteprotocol.HeaderInfo";
    }

    public HeaderInfo() {
    }

    public HeaderInfo(String userId, String sessionId) {
        this.userId = userId;
        this.sessionId = sessionId;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Compares both strings with JceUtil.equals. obj is cast unchecked, so it must be a HeaderInfo
     * or null.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        HeaderInfo headerInfo = (HeaderInfo) obj;
        if (!JceUtil.equals(this.userId, headerInfo.userId) || !JceUtil.equals(this.sessionId, headerInfo.sessionId)) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for every instance after printing a stack trace, which keeps it consistent with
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

    /**
     * Object.clone copies the two string references. Strings are immutable, so the clone acts
     * independently.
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
        jceOutputStream.write(this.userId, 0);
        jceOutputStream.write(this.sessionId, 1);
    }

    /**
     * Both reads are required: a stream lacking tag 0 or tag 1 fails to decode. The tag order
     * matches writeTo.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.userId = jceInputStream.readString(0, true);
        this.sessionId = jceInputStream.readString(1, true);
    }

    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.userId, "userId");
        jceDisplayer.display(this.sessionId, "sessionId");
    }

    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.userId, true);
        jceDisplayer.displaySimple(this.sessionId, false);
    }
}
