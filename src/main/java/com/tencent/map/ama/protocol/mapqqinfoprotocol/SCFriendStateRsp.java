/*
 * Holds a reply made of an error number, an error message and a list of FriendState entries, and
 * converts it to and from the JCE tagged binary format. writeTo puts each field under a fixed tag
 * and readFrom reads the same tags back, so the two must stay in step when a field is added or
 * renumbered. The static cache_vFriend list is shared by all instances and is built once, during
 * the first readFrom. display and displaySimple render the same three fields as text.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 好友状态更新信息回复
 */
public final class SCFriendStateRsp extends JceStruct implements Cloneable {

    public SCFriendStateRsp() {
    }

    public int iErrNo = 0;
    public String strErrMsg = "";
    /**
     * Null until it is set or read; while it is null, writeTo leaves tag 2 out of the output.
     */
    public ArrayList<FriendState> vFriend = null;

    public String className() {
        return "mapqqinfoprotocol.SCFriendStateRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.SCFriendStateRsp";
    }

    public SCFriendStateRsp(int iErrNo, String strErrMsg, ArrayList<FriendState> vFriend) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vFriend = vFriend;
    }

    public int getIErrNo() {
        return iErrNo;
    }

    public void setIErrNo(int iErrNo) {
        this.iErrNo = iErrNo;
    }

    public String getStrErrMsg() {
        return strErrMsg;
    }

    public void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public ArrayList<FriendState> getVFriend() {
        return vFriend;
    }

    public void setVFriend(ArrayList<FriendState> vFriend) {
        this.vFriend = vFriend;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        SCFriendStateRsp t = (SCFriendStateRsp) o;
        return (JceUtil.equals(this.iErrNo, t.iErrNo))
                && (JceUtil.equals(this.strErrMsg, t.strErrMsg))
                && (JceUtil.equals(this.vFriend, t.vFriend));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so the clone and the original share the same
            // vFriend list object.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream os) {
        // Tag 0 is written even when iErrNo is 0. The string and the list are skipped when null,
        // so a reader finds those tags absent.
        os.write(this.iErrNo, 0);
        if (null != this.strErrMsg) {
            os.write(this.strErrMsg, 1);
        }
        if (null != this.vFriend) {
            os.write(this.vFriend, 2);
        }

    }

    static ArrayList<FriendState> cache_vFriend;

    public void readFrom(JceInputStream is) {
        // Passing the current value makes it the result when tag 0 is missing. The false argument
        // marks all three reads in this method as optional.
        this.iErrNo = is.read(this.iErrNo, 0, false);

        this.strErrMsg = is.readString(1, false);

        // One-element sample list passed to is.read so it decodes tag 2 as a list of FriendState.
        // It is created on the first call and reused by every later readFrom on any instance.
        if (null == cache_vFriend) {
            cache_vFriend = new ArrayList<FriendState>();
            FriendState temp = new FriendState();
            cache_vFriend.add(temp);
        }
        this.vFriend = (ArrayList<FriendState>) is.read(cache_vFriend, 2,
                false);

    }

    public void display(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.display(this.iErrNo, "iErrNo");
        disp.display(this.strErrMsg, "strErrMsg");
        disp.display(this.vFriend, "vFriend");
    }

    public void displaySimple(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.displaySimple(this.iErrNo, true);
        disp.displaySimple(this.strErrMsg, true);
        // The boolean is true for every field except the last one.
        disp.displaySimple(this.vFriend, false);
    }

}
