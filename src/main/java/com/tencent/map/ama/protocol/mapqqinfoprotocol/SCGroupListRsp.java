/*
 * Holds a reply made of an error number, an error message and a list of Group entries, and
 * converts it to and from the JCE tagged binary format. writeTo writes tags 0 to 2 and readFrom
 * reads them back, with tag 2 read as required. The static cache_vGroup sample list is shared
 * across instances and is built during the first readFrom. display and displaySimple print the
 * three fields as text.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGroupListRsp extends JceStruct implements Cloneable {
    public int iErrNo = 0;
    public String strErrMsg = "";

    /**
     * Null until it is set or read. writeTo passes it to tag 2 with no null check.
     */
    public ArrayList<Group> vGroup = null;

    public String className() {
        return "mapqqinfoprotocol.SCGroupListRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.SCGroupListRsp";
    }

    public SCGroupListRsp() {
    }

    public SCGroupListRsp(int iErrNo, String strErrMsg, ArrayList<Group> vGroup) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vGroup = vGroup;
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

    public ArrayList<Group> getVGroup() {
        return vGroup;
    }

    public void setVGroup(ArrayList<Group> vGroup) {
        this.vGroup = vGroup;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        SCGroupListRsp t = (SCGroupListRsp) o;
        // Compares the three fields in tag order with JceUtil.equals and stops at the first
        // mismatch.
        return (JceUtil.equals(this.iErrNo, t.iErrNo))
                && (JceUtil.equals(this.strErrMsg, t.strErrMsg))
                && (JceUtil.equals(this.vGroup, t.vGroup));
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
            // vGroup list.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.iErrNo, 0);
        if (null != this.strErrMsg) {
            os.write(this.strErrMsg, 1);
        }
        // Written without a null check, and readFrom reads tag 2 as required.
        os.write(this.vGroup, 2);
    }

    static ArrayList<Group> cache_vGroup;

    public void readFrom(JceInputStream is) {
        this.iErrNo = is.read(this.iErrNo, 0, false);

        this.strErrMsg = is.readString(1, false);

        // One-element sample list that tells is.read to decode tag 2 as a list of Group. It is
        // created once and reused by every later readFrom on any instance.
        if (null == cache_vGroup) {
            cache_vGroup = new ArrayList<Group>();
            Group temp = new Group();
            cache_vGroup.add(temp);
        }
        // true marks the list as required, unlike the error number and message read above.
        this.vGroup = (ArrayList<Group>) is
                .read(cache_vGroup, 2, true);

    }

    public void display(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.display(this.iErrNo, "iErrNo");
        disp.display(this.strErrMsg, "strErrMsg");
        disp.display(this.vGroup, "vGroup");
    }

    public void displaySimple(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.displaySimple(this.iErrNo, true);
        disp.displaySimple(this.strErrMsg, true);
        disp.displaySimple(this.vGroup, false);
    }

}
