/*
 * Represents the reply to a friend-info-list request: an error number, an error message and a list
 * of Friend records. It is built the same way as the full-list reply, with writeTo emitting tags 0
 * to 2 and readFrom consuming them. A lazily created static sample list supplies the element type
 * for decoding. The display methods write the same fields as readable debug text.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCFriendInfoListRsp extends JceStruct implements Cloneable {
    /**
     * Sample list holding one Friend; readFrom hands it to the stream so tag 2 decodes into Friend
     * objects.
     */
    static ArrayList<Friend> cache_vFriend;
    public int iErrNo = 0;
    public String strErrMsg = "";
    public ArrayList<Friend> vFriend = null;

    /**
     * Only field references are copied, so the list is shared between the original and the clone.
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
     * A null argument yields false; otherwise all three fields must be equal under JceUtil.equals.
     */
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SCFriendInfoListRsp ret = (SCFriendInfoListRsp) o;
        if (!JceUtil.equals(this.iErrNo, ret.iErrNo) || !JceUtil.equals(this.strErrMsg, ret.strErrMsg) || !JceUtil.equals(this.vFriend, ret.vFriend)) {
            return false;
        }
        return true;
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.SCFriendInfoListRsp";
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
     * Prints a stack trace and yields 0 for every object.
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
     * The error number is written unconditionally; the message and the list are skipped if they
     * are null.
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

    public SCFriendInfoListRsp(int iErrNo, String strErrMsg, ArrayList<Friend> vFriend) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vFriend = vFriend;
    }

    public SCFriendInfoListRsp() {
    }

    public final String className() {
        return "mapqqinfoprotocol.SCFriendInfoListRsp";
    }

    /**
     * Missing tags are tolerated: tag 0 falls back to the current iErrNo.
     */
    public final void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, false);
        this.strErrMsg = _is.readString(1, false);
        // Built on the first decode, then reused by later decodes.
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
     * Only the last field is written without a following separator.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.vFriend, false);
    }
}
