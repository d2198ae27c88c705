/*
 * Describes the reply to a request for the full friend list: an error number, an error message and
 * a list of Friend records. The fields go out and come back under JCE tags 0, 1 and 2 through
 * writeTo and readFrom. A static template list whose single Friend element lets the stream decode
 * each record. equals, clone and the display methods cover the same three fields, so a new field
 * must be added to each of them.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCFriendInfoListAllRsp extends JceStruct implements Cloneable {
    /**
     * Decoding template for tag 2; the lone Friend inside fixes the element type, and it is shared
     * by every instance once created.
     */
    static ArrayList<Friend> cache_vFriend;
    public int iErrNo = 0;
    public String strErrMsg = "";
    public ArrayList<Friend> vFriend = null;

    /**
     * The returned copy is shallow; both objects point to one vFriend list.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * With a null argument the answer is false; otherwise the three fields are checked in order
     * with JceUtil.equals.
     */
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SCFriendInfoListAllRsp ret = (SCFriendInfoListAllRsp) o;
        if (!JceUtil.equals(this.iErrNo, ret.iErrNo) || !JceUtil.equals(this.strErrMsg, ret.strErrMsg) || !JceUtil.equals(this.vFriend, ret.vFriend)) {
            return false;
        }
        return true;
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.SCFriendInfoListAllRsp";
    }

    public final int getIErrNo() {
        return this.iErrNo;
    }

    public final String getStrErrMsg() {
        return this.strErrMsg;
    }

    public final ArrayList<Friend> getVFriend() {
        return this.vFriend;
    }

    /**
     * Returns 0 every time, after printing a stack trace.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final void setIErrNo(int iErrNo) {
        this.iErrNo = iErrNo;
    }

    public final void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public final void setVFriend(ArrayList<Friend> vFriend) {
        this.vFriend = vFriend;
    }

    /**
     * Tags 1 and 2 appear in the output only when strErrMsg and vFriend are not null.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.iErrNo, 0);
        if (this.strErrMsg != null) {
            _os.write(this.strErrMsg, 1);
        }
        if (this.vFriend != null) {
            _os.write(this.vFriend, 2);
        }
    }

    public SCFriendInfoListAllRsp(int iErrNo, String strErrMsg, ArrayList<Friend> vFriend) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vFriend = vFriend;
    }

    public SCFriendInfoListAllRsp() {
    }

    public final String className() {
        return "mapqqinfoprotocol.SCFriendInfoListAllRsp";
    }

    /**
     * No tag is required, and iErrNo doubles as the default for tag 0, so a missing tag leaves it
     * unchanged.
     */
    public final void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, false);
        this.strErrMsg = _is.readString(1, false);
        // The template is created once, on the first decode.
        if (cache_vFriend == null) {
            cache_vFriend = new ArrayList<>();
            cache_vFriend.add(new Friend());
        }
        this.vFriend = (ArrayList) _is.read(cache_vFriend, 2, false);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.vFriend, "vFriend");
    }

    /**
     * The false on the last field closes the compact line with no trailing separator.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.vFriend, false);
    }
}
