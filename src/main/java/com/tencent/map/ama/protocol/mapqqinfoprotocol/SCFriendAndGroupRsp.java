/*
 * Carries the reply to a friend-and-group request: an error number, an error message and a list of
 * FriendGroup entries. writeTo puts these under tags 0, 1 and 2, and readFrom reads them back from
 * the same tags, so both must stay in step. A static one-element list tells the decoder which
 * element type to build for tag 2. clone, equals and the display methods all work from the same
 * three fields.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCFriendAndGroupRsp extends JceStruct implements Cloneable {
    /**
     * Type template for decoding tag 2; its single FriendGroup element shows the stream what each
     * list entry is. It is built once and shared by every instance.
     */
    static ArrayList<FriendGroup> cache_vFriendGroup;
    public int iErrNo = 0;
    public String strErrMsg = "";
    public ArrayList<FriendGroup> vFriendGroup = null;

    /**
     * A shallow copy: the clone refers to the same vFriendGroup list as the original.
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
     * A null argument gives false; otherwise the error number, message and group list are compared
     * in turn with JceUtil.equals.
     */
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SCFriendAndGroupRsp ret = (SCFriendAndGroupRsp) o;
        if (!JceUtil.equals(this.iErrNo, ret.iErrNo) || !JceUtil.equals(this.strErrMsg, ret.strErrMsg) || !JceUtil.equals(this.vFriendGroup, ret.vFriendGroup)) {
            return false;
        }
        return true;
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.SCFriendAndGroupRsp";
    }

    public final int getIErrNo() {
        return this.iErrNo;
    }

    public final String getStrErrMsg() {
        return this.strErrMsg;
    }

    public final ArrayList<FriendGroup> getVFriendGroup() {
        return this.vFriendGroup;
    }

    /**
     * Every call prints a stack trace and then returns the constant 0.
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

    public final void setVFriendGroup(ArrayList<FriendGroup> vFriendGroup) {
        this.vFriendGroup = vFriendGroup;
    }

    /**
     * Tag 0 is always written. Tags 1 and 2 are left out when their field is null, so a reader
     * sees those tags as absent.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.iErrNo, 0);
        if (this.strErrMsg != null) {
            _os.write(this.strErrMsg, 1);
        }
        if (this.vFriendGroup != null) {
            _os.write(this.vFriendGroup, 2);
        }
    }

    public SCFriendAndGroupRsp(int iErrNo, String strErrMsg, ArrayList<FriendGroup> vFriendGroup) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vFriendGroup = vFriendGroup;
    }

    public SCFriendAndGroupRsp() {
    }

    public final String className() {
        return "mapqqinfoprotocol.SCFriendAndGroupRsp";
    }

    /**
     * All three tags are optional here. When tag 0 is missing, iErrNo keeps whatever value it held
     * before the call.
     */
    public final void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, false);
        this.strErrMsg = _is.readString(1, false);
        // The template is filled on the first decode and then reused, so later calls skip building
        // it.
        if (cache_vFriendGroup == null) {
            cache_vFriendGroup = new ArrayList<>();
            cache_vFriendGroup.add(new FriendGroup());
        }
        // The stream returns a raw ArrayList, which is assigned to the generic field without a
        // check on its elements.
        this.vFriendGroup = (ArrayList) _is.read(cache_vFriendGroup, 2, false);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.vFriendGroup, "vFriendGroup");
    }

    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        // The final field passes false, so the simple form ends here without a trailing separator.
        _ds.displaySimple(this.vFriendGroup, false);
    }
}
