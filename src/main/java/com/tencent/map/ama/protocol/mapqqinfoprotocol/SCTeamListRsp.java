/*
 * Carries the reply to a request for the group list: an error code, an error message and a list of
 * Team entries. writeTo emits the three fields under tags 0, 1 and 2, skipping the message and the
 * list when they are null. readFrom decodes them back. To decode the list, readFrom needs a
 * prototype list with one Team in it, which tells the JCE reader what element type to build. That
 * prototype is held in a static field created lazily on the first call and shared by every
 * instance.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取分组列表返回
 */
public final class SCTeamListRsp extends JceStruct implements Cloneable {
    /**
     * 错误码
     */
    public int iErrNo = 0;

    /**
     * 错误消息
     */
    public String strErrMsg = "";

    /**
     * 分组列表
     */
    public ArrayList<Team> vTeam = null;

    public final String className() {
        return "mapqqinfoprotocol.SCTeamListRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.SCTeamListRsp";
    }

    public SCTeamListRsp() {
    }

    /**
     * Stores the given list reference directly, so later changes to that list are visible through
     * this object.
     */
    public SCTeamListRsp(int iErrNo, String strErrMsg, ArrayList<Team> vTeam) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vTeam = vTeam;
    }

    public final int getIErrNo() {
        return iErrNo;
    }

    public final void setIErrNo(int iErrNo) {
        this.iErrNo = iErrNo;
    }

    public final String getStrErrMsg() {
        return strErrMsg;
    }

    public final void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public final ArrayList<Team> getVTeam() {
        return vTeam;
    }

    public final void setVTeam(ArrayList<Team> vTeam) {
        this.vTeam = vTeam;
    }

    public final boolean equals(Object other) {
        if (null == other) {
            return false;
        }

        // Compares the code, the message and the list through JceUtil.equals. For the list, this
        // means element-by-element comparison with Team.equals.
        SCTeamListRsp o = (SCTeamListRsp) other;
        return (JceUtil.equals(this.iErrNo, o.iErrNo)) && (JceUtil.equals(this.strErrMsg, o.strErrMsg))
                && (JceUtil.equals(this.vTeam, o.vTeam));

    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * This is a shallow copy: the clone and the original share the same vTeam list and its Team
     * elements.
     */
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.iErrNo, 0);

        if (null != this.strErrMsg) {
            _os.write(this.strErrMsg, 1);
        }

        // A null list is not written, so tag 2 is absent; an empty list is still written.
        if (null != this.vTeam) {
            _os.write(this.vTeam, 2);
        }
    }

    /**
     * A prototype list used only as the type template for reading tag 2. It is static, so one list
     * serves every instance.
     */
    static ArrayList<Team> cacheVTeam;

    public final void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, false);

        this.strErrMsg = _is.readString(1, false);

        // Built on first use with a single empty Team, so that the reader knows each element of
        // tag 2 must be decoded as a Team.
        if (null == cacheVTeam) {
            cacheVTeam = new ArrayList<Team>();
            Team _thelper = new Team();
            cacheVTeam.add(_thelper);
        }

        // Reads tag 2 as an optional field shaped like the prototype. The cast is needed because
        // read returns a plain Object.
        this.vTeam = (ArrayList<Team>) _is.read(cacheVTeam, 2, false);

    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.vTeam, "vTeam");

    }

    /**
     * The code and the message pass true so that a separator follows each of them, and the list is
     * last with false.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.vTeam, false);

    }
}
