/*
 * Holds the reply to a friend-and-team request: an error number, an error message and a list of
 * FriendTeam entries under JCE tags 0, 1 and 2. writeTo and readFrom must use the same tag for
 * each field, or decoding puts values in the wrong slots. readFrom relies on a lazily built static
 * list whose single element gives the type for the entries. The display methods write the same
 * three fields as labelled or compact debug text.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCFriendAndTeamRsp extends JceStruct implements Cloneable {
    /**
     * A one-element list whose FriendTeam sample tells the decoder how to build each entry of tag
     * 2; it is shared across all instances.
     */
    static ArrayList<FriendTeam> cache_vFriendTeam;
    public int iErrNo = 0;
    public String strErrMsg = "";
    public ArrayList<FriendTeam> vFriendTeam = null;

    /**
     * Field-by-field copy only, so the original and the clone hold the same vFriendTeam list
     * object.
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
     * Returns false for a null argument; otherwise it is true only when iErrNo, strErrMsg and
     * vFriendTeam all match under JceUtil.equals.
     */
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SCFriendAndTeamRsp ret = (SCFriendAndTeamRsp) o;
        if (!JceUtil.equals(this.iErrNo, ret.iErrNo) || !JceUtil.equals(this.strErrMsg, ret.strErrMsg) || !JceUtil.equals(this.vFriendTeam, ret.vFriendTeam)) {
            return false;
        }
        return true;
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.SCFriendAndTeamRsp";
    }

    public final int getIErrNo() {
        return this.iErrNo;
    }

    public final String getStrErrMsg() {
        return this.strErrMsg;
    }

    public final ArrayList<FriendTeam> getVFriendTeam() {
        return this.vFriendTeam;
    }

    /**
     * Returns 0 after printing a stack trace, for every instance.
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

    public final void setVFriendTeam(ArrayList<FriendTeam> vFriendTeam) {
        this.vFriendTeam = vFriendTeam;
    }

    /**
     * A null message or a null team list is simply not written, while the error number at tag 0 is
     * always written.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.iErrNo, 0);
        if (this.strErrMsg != null) {
            _os.write(this.strErrMsg, 1);
        }
        if (this.vFriendTeam != null) {
            _os.write(this.vFriendTeam, 2);
        }
    }

    public SCFriendAndTeamRsp(int iErrNo, String strErrMsg, ArrayList<FriendTeam> vFriendTeam) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vFriendTeam = vFriendTeam;
    }

    public SCFriendAndTeamRsp() {
    }

    public final String className() {
        return "mapqqinfoprotocol.SCFriendAndTeamRsp";
    }

    /**
     * Each tag is optional; a stream without tag 0 leaves iErrNo at its prior value, which is 0
     * for a new instance.
     */
    public final void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, false);
        this.strErrMsg = _is.readString(1, false);
        // The template is built lazily on the first decode only.
        if (cache_vFriendTeam == null) {
            cache_vFriendTeam = new ArrayList<>();
            cache_vFriendTeam.add(new FriendTeam());
        }
        this.vFriendTeam = (ArrayList) _is.read(cache_vFriendTeam, 2, false);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.vFriendTeam, "vFriendTeam");
    }

    /**
     * Every field but the last is followed by a separator, which is why vFriendTeam passes false.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.vFriendTeam, false);
    }
}
