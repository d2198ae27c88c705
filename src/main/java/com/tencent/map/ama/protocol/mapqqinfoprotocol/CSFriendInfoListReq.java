/*
 * Holds a request for friend info as a Jce struct with four fields: a uin, a Key, a list of uin
 * strings and a list of integer field IDs. writeTo encodes the fields under tags 0 to 3, and
 * readFrom decodes the same tags in the same order. Both methods and the other side of the wire
 * must agree on that numbering. readFrom lazily builds static prototype objects that tell the
 * input stream which types to expect. display and displaySimple render the same four fields in tag
 * order.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CSFriendInfoListReq extends JceStruct implements Cloneable {
    /**
     * These prototypes are shared by every instance and created on the first readFrom call; the
     * stream uses their type, not their content.
     */
    static Key stKeyCache;
    static ArrayList<Integer> vFieldIdCache;
    static ArrayList<String> vUinCache;
    /**
     * The fields are declared in a different order from their tags; the tag numbers in writeTo and
     * readFrom, not this order, fix the wire layout.
     */
    public Key stKey = null;
    public ArrayList<Integer> vFieldID = null;
    public ArrayList<String> vUin = null;
    public String uin = "";

    /**
     * Returns the short name; fullClassName adds the com.tencent.map.ama.protocol package prefix.
     */
    public final String className() {
        return "mapqqinfoprotocol.CSFriendInfoListReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.CSFriendInfoListReq";
    }

    public CSFriendInfoListReq() {
    }

    public CSFriendInfoListReq(String uin, Key stKey, ArrayList<String> vUin, ArrayList<Integer> vFieldID) {
        this.uin = uin;
        this.stKey = stKey;
        this.vUin = vUin;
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

    public final ArrayList<String> getVUin() {
        return this.vUin;
    }

    public final void setVUin(ArrayList<String> vUin) {
        this.vUin = vUin;
    }

    public final ArrayList<Integer> getVFieldID() {
        return this.vFieldID;
    }

    public final void setVFieldID(ArrayList<Integer> vFieldID) {
        this.vFieldID = vFieldID;
    }

    @Override
    public final boolean equals(Object o) {
        // A null argument gives false; otherwise the fields are compared with JceUtil.equals in
        // tag order, and the first mismatch ends the check.
        if (o == null) {
            return false;
        }
        CSFriendInfoListReq t = (CSFriendInfoListReq) o;
        return JceUtil.equals(this.uin, t.uin) && JceUtil.equals(this.stKey, t.stKey) && JceUtil.equals(this.vUin, t.vUin) && JceUtil.equals(this.vFieldID, t.vFieldID);
    }

    @Override
    public final int hashCode() {
        // Each call prints a stack trace and returns 0, so every instance has the same hash.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        try {
            // The copy is field by field, so the clone holds the same Key and list references as
            // the original, and a list changed through one shows in the other.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
            return null;
        }
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.uin, 0);
        _os.write(this.stKey, 1);
        _os.write(this.vUin, 2);
        _os.write(this.vFieldID, 3);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // Every tag is read with the required flag set to true, so a stream missing any of tags 0
        // to 3 does not decode into this object.
        this.uin = _is.readString(0, true);
        if (stKeyCache == null) {
            stKeyCache = new Key();
        }
        this.stKey = (Key) _is.read(stKeyCache, 1, true);
        if (vUinCache == null) {
            // The single empty string marks the list's element type, so tag 2 decodes as a list of
            // strings.
            vUinCache = new ArrayList<>();
            vUinCache.add("");
        }
        this.vUin = (ArrayList) _is.read(vUinCache, 2, true);
        if (vFieldIdCache == null) {
            vFieldIdCache = new ArrayList<>();
            // The 0 is an Integer placeholder that marks tag 3's elements as ints.
            vFieldIdCache.add(0);
        }
        this.vFieldID = (ArrayList) _is.read(vFieldIdCache, 3, true);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
        _ds.display(this.stKey, "stKey");
        _ds.display(this.vUin, "vUin");
        _ds.display(this.vFieldID, "vFieldID");
    }

    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.stKey, true);
        _ds.displaySimple(this.vUin, true);
        // Only the last field passes false, so no separator follows the final value.
        _ds.displaySimple(this.vFieldID, false);
    }
}
