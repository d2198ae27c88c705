/*
 * Describes a contacts request as a Jce struct with six fields: a uin, a Key, start and end times
 * held as longs, a short friend count and a list of friend strings. writeTo writes them under tags
 * 0 to 5, and readFrom reads the same tags in the same order, all of them required. The numeric
 * fields are decoded by passing their current values to the stream, which uses them only to choose
 * the overload. The Key and the list use lazily built static prototypes instead. display and
 * displaySimple print all six fields in tag order.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CSGetContactsReq extends JceStruct implements Cloneable {
    static Key stKeyCache;
    static ArrayList<String> vFriendCache;
    /**
     * The count is stored apart from vFriend, and nothing here ties it to vFriend.size().
     */
    public short shFriendNum = 0;
    public Key stKey = null;
    /**
     * Both times are plain longs; this class does no range or ordering check between uiStartTime
     * and uiEndTime.
     */
    public long uiEndTime = 0;
    public long uiStartTime = 0;
    public ArrayList<String> vFriend = null;
    public String uin = "";

    public final String className() {
        return "mapqqinfoprotocol.CSGetContactsReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.CSGetContactsReq";
    }

    public CSGetContactsReq() {
    }

    /**
     * The parameters follow tag order (0 to 5), not the order in which the fields are declared.
     */
    public CSGetContactsReq(String uin, Key stKey, long uiStartTime, long uiEndTime, short shFriendNum, ArrayList<String> vFriend) {
        this.uin = uin;
        this.stKey = stKey;
        this.uiStartTime = uiStartTime;
        this.uiEndTime = uiEndTime;
        this.shFriendNum = shFriendNum;
        this.vFriend = vFriend;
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

    public final long getUiStartTime() {
        return this.uiStartTime;
    }

    public final void setUiStartTime(long uiStartTime) {
        this.uiStartTime = uiStartTime;
    }

    public final long getUiEndTime() {
        return this.uiEndTime;
    }

    public final void setUiEndTime(long uiEndTime) {
        this.uiEndTime = uiEndTime;
    }

    public final short getShFriendNum() {
        return this.shFriendNum;
    }

    public final void setShFriendNum(short shFriendNum) {
        this.shFriendNum = shFriendNum;
    }

    public final ArrayList<String> getVFriend() {
        return this.vFriend;
    }

    public final void setVFriend(ArrayList<String> vFriend) {
        this.vFriend = vFriend;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CSGetContactsReq t = (CSGetContactsReq) o;
        // A null argument gives false; otherwise all six fields are compared in tag order through
        // JceUtil's overloads, and the first mismatch ends the check.
        return JceUtil.equals(this.uin, t.uin) && JceUtil.equals(this.stKey, t.stKey) && JceUtil.equals(this.uiStartTime, t.uiStartTime) && JceUtil.equals(this.uiEndTime, t.uiEndTime) && JceUtil.equals(this.shFriendNum, t.shFriendNum) && JceUtil.equals(this.vFriend, t.vFriend);
    }

    @Override
    public final int hashCode() {
        // Each call prints a stack trace and returns 0, so the hash never depends on the fields.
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
            // Primitive fields are copied by value, but stKey and vFriend are shared with the
            // clone.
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
        // Tags 2 and 3 carry the time bounds and tag 4 the count; readFrom must read the same
        // numbers with the same types.
        _os.write(this.uiStartTime, 2);
        _os.write(this.uiEndTime, 3);
        _os.write(this.shFriendNum, 4);
        _os.write(this.vFriend, 5);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.uin = _is.readString(0, true);
        if (stKeyCache == null) {
            stKeyCache = new Key();
        }
        this.stKey = (Key) _is.read(stKeyCache, 1, true);
        // The current value serves only to select the long overload; the decoded value replaces
        // it.
        this.uiStartTime = _is.read(this.uiStartTime, 2, true);
        this.uiEndTime = _is.read(this.uiEndTime, 3, true);
        // The short overload is chosen through the field's type, so tag 4 comes back as a short.
        this.shFriendNum = _is.read(this.shFriendNum, 4, true);
        if (vFriendCache == null) {
            vFriendCache = new ArrayList<>();
            // The placeholder empty string marks vFriend's elements as strings for the decode of
            // tag 5.
            vFriendCache.add("");
        }
        this.vFriend = (ArrayList) _is.read(vFriendCache, 5, true);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
        _ds.display(this.stKey, "stKey");
        _ds.display(this.uiStartTime, "uiStartTime");
        _ds.display(this.uiEndTime, "uiEndTime");
        _ds.display(this.shFriendNum, "shFriendNum");
        _ds.display(this.vFriend, "vFriend");
    }

    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.stKey, true);
        _ds.displaySimple(this.uiStartTime, true);
        _ds.displaySimple(this.uiEndTime, true);
        _ds.displaySimple(this.shFriendNum, true);
        // The last field gets false so that no separator follows it.
        _ds.displaySimple(this.vFriend, false);
    }
}
