/*
 * Wraps a uin, a stKey and a list of FriendField entries as a JCE struct under tags 0, 1 and 2.
 * writeTo writes all three fields, and readFrom requires all three in the same tag order. Static
 * templates for the Key and for the list, built on the first decode and shared by all instances,
 * tell the stream which types to decode.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CSModifyUserInfoReq extends JceStruct implements Cloneable {
    static Key cache_stKey;
    /**
     * List template seeded with one FriendField; that element gives read the element type, because
     * a generic ArrayList carries none at run time.
     */
    static ArrayList<FriendField> cache_vFieldID;
    public Key stKey;
    public ArrayList<FriendField> vFieldID;
    public String uin;

    public final String className() {
        return "mapqqinfoprotocol.CSModifyUserInfoReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.CSModifyUserInfoReq";
    }

    /**
     * The defaults leave vFieldID null.
     */
    public CSModifyUserInfoReq() {
        this.uin = "";
        this.stKey = null;
        this.vFieldID = null;
    }

    /**
     * Arguments replace the defaults as given; the list reference itself is stored, so later
     * changes the caller makes to that list show up in this request.
     */
    public CSModifyUserInfoReq(String uin, Key stKey, ArrayList<FriendField> vFieldID) {
        this.uin = "";
        this.stKey = null;
        this.vFieldID = null;
        this.uin = uin;
        this.stKey = stKey;
        this.vFieldID = vFieldID;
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

    public final ArrayList<FriendField> getVFieldID() {
        return this.vFieldID;
    }

    public final void setVFieldID(ArrayList<FriendField> vFieldID) {
        this.vFieldID = vFieldID;
    }

    /**
     * Two requests are equal only when uin, stKey and vFieldID all match under JceUtil.equals; a
     * null argument gives false.
     */
    public final boolean equals(Object o) {
        boolean z = false;
        if (o != null) {
            CSModifyUserInfoReq t = (CSModifyUserInfoReq) o;
            if (JceUtil.equals(this.uin, t.uin) && JceUtil.equals(this.stKey, t.stKey) && JceUtil.equals(this.vFieldID, t.vFieldID)) {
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
     * vFieldID is written at tag 2 every time, like the other two fields.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.uin, 0);
        _os.write(this.stKey, 1);
        _os.write(this.vFieldID, 2);
    }

    public final void readFrom(JceInputStream _is) {
        this.uin = _is.readString(0, true);
        if (cache_stKey == null) {
            cache_stKey = new Key();
        }
        this.stKey = (Key) _is.read(cache_stKey, 1, true);
        // The template is seeded once, and every later read of tag 2 uses its single FriendField
        // element as the type of each entry.
        if (cache_vFieldID == null) {
            cache_vFieldID = new ArrayList<>();
            cache_vFieldID.add(new FriendField());
        }
        // The raw ArrayList cast is unchecked; the entries are typed by the FriendField element in
        // the template.
        this.vFieldID = (ArrayList) _is.read(cache_vFieldID, 2, true);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
        _ds.display(this.stKey, "stKey");
        _ds.display(this.vFieldID, "vFieldID");
    }

    /**
     * The separator flag is false on vFieldID, the last field, so nothing follows it.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.stKey, true);
        _ds.displaySimple(this.vFieldID, false);
    }
}
