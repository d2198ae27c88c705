/*
 * Request message that carries a point of interest and a comment to a target named by a platform
 * id and a user id, encoded in the Jce tagged format. Tags 0, 1 and 2 are always written and
 * required on read, while the comment at tag 4 is optional; tag 3 is neither written nor read. The
 * nested SendPoi is encoded and decoded through its own writeTo and readFrom when the stream
 * handles tag 2.
 */
package com.tencent.map.ama.protocol.sendtocar;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSSendInfoToCarReq extends JceStruct implements Cloneable {
    public String to_plat_id = "";
    public String to_user_id = "";
    public SendPoi poi = null;
    public String comment = "";

    public final String className() {
        return "sendtocar.CSSendInfoToCarReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.sendtocar.CSSendInfoToCarReq";
    }

    public CSSendInfoToCarReq() {
    }

    /**
     * Stores the four arguments as given; the first three feed tags that writeTo writes without a
     * null check.
     */
    public CSSendInfoToCarReq(String to_plat_id, String to_user_id, SendPoi poi, String comment) {
        this.to_plat_id = to_plat_id;
        this.to_user_id = to_user_id;
        this.poi = poi;
        this.comment = comment;
    }

    public final String getTo_plat_id() {
        return this.to_plat_id;
    }

    public final void setTo_plat_id(String to_plat_id) {
        this.to_plat_id = to_plat_id;
    }

    public final String getTo_user_id() {
        return this.to_user_id;
    }

    public final void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public final SendPoi getPoi() {
        return this.poi;
    }

    public final void setPoi(SendPoi poi) {
        this.poi = poi;
    }

    public final String getComment() {
        return this.comment;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * True only when platform id, user id, poi and comment all match under JceUtil.equals, so the
     * poi comparison goes through SendPoi.equals; a null argument gives false.
     */
    public final boolean equals(Object obj) {
        if (obj != null) {
            CSSendInfoToCarReq cSSendInfoToCarReq = (CSSendInfoToCarReq) obj;
            if (!JceUtil.equals(this.to_plat_id, cSSendInfoToCarReq.to_plat_id) || !JceUtil.equals(this.to_user_id, cSSendInfoToCarReq.to_user_id) || !JceUtil.equals(this.poi, cSSendInfoToCarReq.poi)) {
                return false;
            }
            if (!JceUtil.equals(this.comment, cSSendInfoToCarReq.comment)) {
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

    /**
     * Tag 3 is skipped and comment goes out under tag 4, matching the tag readFrom reads it from;
     * changing one side alone would break decoding.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.to_plat_id, 0);
        jceOutputStream.write(this.to_user_id, 1);
        jceOutputStream.write(this.poi, 2);
        if (this.comment != null) {
            jceOutputStream.write(this.comment, 4);
        }
    }

    /**
     * Static template for reading the tag 2 struct, created on the first readFrom and shared
     * across all requests.
     */
    static SendPoi cache_poi;

    /**
     * The three required reads make decoding fail if tag 0, 1 or 2 is absent; only comment may be
     * missing.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.to_plat_id = jceInputStream.readString(0, true);
        this.to_user_id = jceInputStream.readString(1, true);
        if (cache_poi == null) {
            cache_poi = new SendPoi();
        }
        this.poi = (SendPoi) jceInputStream.read(cache_poi, 2, true);
        this.comment = jceInputStream.readString(4, false);
    }

    public final void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.to_plat_id, "to_plat_id");
        jceDisplayer.display(this.to_user_id, "to_user_id");
        jceDisplayer.display(this.poi, "poi");
        jceDisplayer.display(this.comment, "comment");
    }

    public final void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.to_plat_id, true);
        jceDisplayer.displaySimple(this.to_user_id, true);
        jceDisplayer.displaySimple(this.poi, true);
        jceDisplayer.displaySimple(this.comment, false);
    }
}
