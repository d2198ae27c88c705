/*
 * Carries a uin, a stKey and three long values as a JCE struct under tags 0 to 4. writeTo emits
 * every field unconditionally, and readFrom reads all five as required in the same tag order, so
 * adding or renumbering a field means changing both methods together. A static Key template, built
 * on the first decode and shared across instances, tells the stream which struct type to decode at
 * tag 1.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSKickOtherAppOffReq extends JceStruct implements Cloneable {
    /**
     * Type template for tag 1, created lazily and shared by every instance of this class.
     */
    static Key cache_stKey;
    public long iAppId;
    public long iInstanceId;
    public long iKickFlag;
    public Key stKey;
    public String uin;

    public final String className() {
        return "mapqqinfoprotocol.CSKickOtherAppOffReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.CSKickOtherAppOffReq";
    }

    /**
     * The defaults are an empty uin, a null stKey and zero for the three long fields.
     */
    public CSKickOtherAppOffReq() {
        this.uin = "";
        this.stKey = null;
        this.iAppId = 0;
        this.iInstanceId = 0;
        this.iKickFlag = 0;
    }

    /**
     * Defaults are assigned first and then replaced by every argument as given, including a null
     * uin or stKey.
     */
    public CSKickOtherAppOffReq(String uin, Key stKey, long iAppId, long iInstanceId, long iKickFlag) {
        this.uin = "";
        this.stKey = null;
        this.iAppId = 0;
        this.iInstanceId = 0;
        this.iKickFlag = 0;
        this.uin = uin;
        this.stKey = stKey;
        this.iAppId = iAppId;
        this.iInstanceId = iInstanceId;
        this.iKickFlag = iKickFlag;
    }

    public final String getUin() {
        return this.uin;
    }

    public final void setUin(String uin) {
        this.uin = uin;
    }

    public final Key getStKey() {
        return this.stKey;
    }

    public final void setStKey(Key stKey) {
        this.stKey = stKey;
    }

    public final long getIAppId() {
        return this.iAppId;
    }

    public final void setIAppId(long iAppId) {
        this.iAppId = iAppId;
    }

    public final long getIInstanceId() {
        return this.iInstanceId;
    }

    public final void setIInstanceId(long iInstanceId) {
        this.iInstanceId = iInstanceId;
    }

    public final long getIKickFlag() {
        return this.iKickFlag;
    }

    public final void setIKickFlag(long iKickFlag) {
        this.iKickFlag = iKickFlag;
    }

    /**
     * Two requests are equal only when all five fields match under JceUtil.equals; a null argument
     * gives false.
     */
    public final boolean equals(Object o) {
        boolean z = false;
        if (o != null) {
            CSKickOtherAppOffReq t = (CSKickOtherAppOffReq) o;
            if (JceUtil.equals(this.uin, t.uin) && JceUtil.equals(this.stKey, t.stKey) && JceUtil.equals(this.iAppId, t.iAppId) && JceUtil.equals(this.iInstanceId, t.iInstanceId) && JceUtil.equals(this.iKickFlag, t.iKickFlag)) {
                z = true;
            }
        }
        return z;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * No field here is optional: all five tags are written each time, in the ascending order that
     * readFrom expects.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.uin, 0);
        _os.write(this.stKey, 1);
        _os.write(this.iAppId, 2);
        _os.write(this.iInstanceId, 3);
        _os.write(this.iKickFlag, 4);
    }

    /**
     * Each tag is read with the required flag set, so a stream lacking any of tags 0 to 4 makes
     * the read throw instead of leaving the constructor defaults in place.
     */
    public final void readFrom(JceInputStream _is) {
        this.uin = _is.readString(0, true);
        if (cache_stKey == null) {
            cache_stKey = new Key();
        }
        this.stKey = (Key) _is.read(cache_stKey, 1, true);
        // The current value is passed only to pick the long overload of read; with the required
        // flag set, it is never returned as a fallback.
        this.iAppId = _is.read(this.iAppId, 2, true);
        this.iInstanceId = _is.read(this.iInstanceId, 3, true);
        this.iKickFlag = _is.read(this.iKickFlag, 4, true);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
        _ds.display(this.stKey, "stKey");
        _ds.display(this.iAppId, "iAppId");
        _ds.display(this.iInstanceId, "iInstanceId");
        _ds.display(this.iKickFlag, "iKickFlag");
    }

    /**
     * The separator flag is false only for iKickFlag, the last field, so no separator follows the
     * output.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.stKey, true);
        _ds.displaySimple(this.iAppId, true);
        _ds.displaySimple(this.iInstanceId, true);
        _ds.displaySimple(this.iKickFlag, false);
    }
}
