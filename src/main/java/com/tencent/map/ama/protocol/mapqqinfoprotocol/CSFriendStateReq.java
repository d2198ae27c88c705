/*
 * Holds a friend-state request as a Jce struct: a uin, a Key and a list of friend uin strings.
 * writeTo writes them under tags 0, 1 and 2, and readFrom reads those tags back in the same order,
 * each one required. Static prototypes are created lazily on the first decode to give the stream
 * the Key type and the string element type. display and displaySimple print the three fields in
 * tag order.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CSFriendStateReq extends JceStruct implements Cloneable {
    /**
     * These prototypes are class-wide and shared across instances and calls; only their types
     * matter to the decode.
     */
    static Key stKeyCache;
    static ArrayList<String> vFriendUinCache;
    public String uin = "";
    public Key stKey = null;
    public ArrayList<String> vFriendUin = null;

    public final String className() {
        return "mapqqinfoprotocol.CSFriendStateReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.CSFriendStateReq";
    }

    public CSFriendStateReq() {
    }

    public CSFriendStateReq(String uin, Key stKey, ArrayList<String> vFriendUin) {
        this.uin = uin;
        this.stKey = stKey;
        this.vFriendUin = vFriendUin;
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

    public final ArrayList<String> getVFriendUin() {
        return this.vFriendUin;
    }

    public final void setVFriendUin(ArrayList<String> vFriendUin) {
        this.vFriendUin = vFriendUin;
    }

    @Override
    public final boolean equals(Object o) {
        // A null argument is unequal; otherwise uin, stKey and vFriendUin must all match under
        // JceUtil.equals, checked in that order.
        if (o == null) {
            return false;
        }
        CSFriendStateReq t = (CSFriendStateReq) o;
        return JceUtil.equals(this.uin, t.uin) && JceUtil.equals(this.stKey, t.stKey) && JceUtil.equals(this.vFriendUin, t.vFriendUin);
    }

    @Override
    public final int hashCode() {
        // Each call prints a stack trace and returns 0, whatever the field values.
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
            // The clone shares stKey and the vFriendUin list with the original; only the
            // references are copied.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
            return null;
        }
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        // These tag numbers must match readFrom and the peer's schema; renumbering one shifts
        // which field the other side reads.
        _os.write(this.uin, 0);
        _os.write(this.stKey, 1);
        _os.write(this.vFriendUin, 2);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // Because the flag is required, a missing tag 0 fails the decode instead of leaving uin at
        // its empty-string default.
        this.uin = _is.readString(0, true);
        if (stKeyCache == null) {
            stKeyCache = new Key();
        }
        this.stKey = (Key) _is.read(stKeyCache, 1, true);
        if (vFriendUinCache == null) {
            vFriendUinCache = new ArrayList<>();
            // The empty-string element tells the stream that tag 2 holds strings.
            vFriendUinCache.add("");
        }
        this.vFriendUin = (ArrayList) _is.read(vFriendUinCache, 2, true);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
        _ds.display(this.stKey, "stKey");
        _ds.display(this.vFriendUin, "vFriendUin");
    }

    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.stKey, true);
        // Passing false on the last value leaves off the trailing separator.
        _ds.displaySimple(this.vFriendUin, false);
    }
}
