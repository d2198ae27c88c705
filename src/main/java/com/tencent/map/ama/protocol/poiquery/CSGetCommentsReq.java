/*
 * Holds a request of two strings and a flag as a JCE struct, with strFields at tag 0, strIds at
 * tag 1 and bNeedUrl at tag 2. A caller fills the fields through the constructor or setters.
 * writeTo then serializes them, and readFrom refills an instance from a stream using the same
 * tags. display and displaySimple render the three fields in tag order.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGetCommentsReq extends JceStruct implements Cloneable {
    /**
     * Defaults to the empty string, so a new request still writes tag 0; only an explicit null
     * drops it from writeTo's output.
     */
    public String strFields = "";
    public String strIds = "";
    public boolean bNeedUrl = false;

    public final String className() {
        return "poiquery.CSGetCommentsReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.CSGetCommentsReq";
    }

    public CSGetCommentsReq() {
    }

    public CSGetCommentsReq(String strFields, String strIds, boolean bNeedUrl) {
        this.strFields = strFields;
        this.strIds = strIds;
        this.bNeedUrl = bNeedUrl;
    }

    public final String getStrFields() {
        return this.strFields;
    }

    public final void setStrFields(String strFields) {
        this.strFields = strFields;
    }

    public final String getStrIds() {
        return this.strIds;
    }

    public final void setStrIds(String strIds) {
        this.strIds = strIds;
    }

    public final boolean getBNeedUrl() {
        return this.bNeedUrl;
    }

    public final void setBNeedUrl(boolean bNeedUrl) {
        this.bNeedUrl = bNeedUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Fields are compared in tag order, and the first mismatch returns false.
        CSGetCommentsReq cSGetCommentsReq = (CSGetCommentsReq) obj;
        if (!JceUtil.equals(this.strFields, cSGetCommentsReq.strFields)) {
            return false;
        }
        if (!JceUtil.equals(this.strIds, cSGetCommentsReq.strIds)) {
            return false;
        }
        if (JceUtil.equals(this.bNeedUrl, cSGetCommentsReq.bNeedUrl)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        Object obj = null;
        try {
            // Object.clone copies fields shallowly; here that shares only immutable strings and
            // copies the boolean.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Null strings are skipped rather than written, so the reader finds the tag absent; a
        // default request with strIds set to null emits only tags 0 and 2.
        if (this.strFields != null) {
            jceOutputStream.write(this.strFields, 0);
        }
        if (this.strIds != null) {
            jceOutputStream.write(this.strIds, 1);
        }
        jceOutputStream.write(this.bNeedUrl, 2);
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Every tag is read with required set to false, and the tag numbers must stay identical to
        // those in writeTo.
        this.strFields = jceInputStream.readString(0, false);
        this.strIds = jceInputStream.readString(1, false);
        // The current bNeedUrl is passed in as the value kept when tag 2 is absent.
        this.bNeedUrl = jceInputStream.read(this.bNeedUrl, 2, false);
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.strFields, "strFields");
        jceDisplayer.display(this.strIds, "strIds");
        jceDisplayer.display(this.bNeedUrl, "bNeedUrl");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Passing true adds a separator after the field; the last call passes false so no
        // separator trails the output.
        jceDisplayer.displaySimple(this.strFields, true);
        jceDisplayer.displaySimple(this.strIds, true);
        jceDisplayer.displaySimple(this.bNeedUrl, false);
    }
}
