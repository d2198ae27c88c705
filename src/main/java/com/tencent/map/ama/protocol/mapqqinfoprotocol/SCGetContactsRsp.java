/*
 * Holds a reply made of an error number, an error message, a long uiNextTime and a list of
 * ContactsInfo, and moves it to and from the JCE tagged binary format. writeTo writes tags 0 to 3
 * and readFrom reads the same tags, so the tag numbers in both methods must match. Unlike tags 0
 * and 1, tags 2 and 3 are read as required. The static cache_vContacts sample list is shared by
 * every instance and is created on the first readFrom. display and displaySimple write the four
 * fields as text.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetContactsRsp extends JceStruct implements Cloneable {
    public int iErrNo = 0;
    public String strErrMsg = "";

    /**
     * Encoded under tag 2, which readFrom reads as a required field.
     */
    public long uiNextTime = 0L;

    /**
     * Null until it is set or read. writeTo passes it to tag 3 without the null check that
     * strErrMsg gets.
     */
    public ArrayList<ContactsInfo> vContacts = null;

    public String className() {
        return "mapqqinfoprotocol.SCGetContactsRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.SCGetContactsRsp";
    }

    public SCGetContactsRsp() {
    }

    public SCGetContactsRsp(int iErrNo, String strErrMsg, long uiNextTime, ArrayList<ContactsInfo> vContacts) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.uiNextTime = uiNextTime;
        this.vContacts = vContacts;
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

    public long getUiNextTime() {
        return uiNextTime;
    }

    public void setUiNextTime(long uiNextTime) {
        this.uiNextTime = uiNextTime;
    }

    public ArrayList<ContactsInfo> getVContacts() {
        return vContacts;
    }

    public void setVContacts(ArrayList<ContactsInfo> vContacts) {
        this.vContacts = vContacts;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        SCGetContactsRsp t = (SCGetContactsRsp) o;
        // Compares the four fields in tag order with JceUtil.equals and stops at the first
        // mismatch.
        return (JceUtil.equals(this.iErrNo, t.iErrNo))
                && (JceUtil.equals(this.strErrMsg, t.strErrMsg))
                && (JceUtil.equals(this.uiNextTime, t.uiNextTime))
                && (JceUtil.equals(this.vContacts, t.vContacts));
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
            // Object.clone makes a shallow copy, so the clone and the original share one vContacts
            // list.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream os) {
        // Only strErrMsg is guarded against null. iErrNo, uiNextTime and vContacts are written on
        // every call.
        os.write(this.iErrNo, 0);
        if (null != this.strErrMsg) {
            os.write(this.strErrMsg, 1);
        }
        os.write(this.uiNextTime, 2);
        os.write(this.vContacts, 3);
    }

    static ArrayList<ContactsInfo> cache_vContacts;

    public void readFrom(JceInputStream is) {
        this.iErrNo = is.read(this.iErrNo, 0, false);

        this.strErrMsg = is.readString(1, false);

        // Here true marks tags 2 and 3 as required. The false on tags 0 and 1 lets the current
        // values stand when those tags are missing.
        this.uiNextTime = is.read(this.uiNextTime, 2, true);

        // One-element sample list that tells is.read to decode tag 3 as a list of ContactsInfo. It
        // is built lazily and then shared by every instance.
        if (null == cache_vContacts) {
            cache_vContacts = new ArrayList<ContactsInfo>();
            ContactsInfo temp = new ContactsInfo();
            cache_vContacts.add(temp);
        }
        this.vContacts = (ArrayList<ContactsInfo>) is.read(cache_vContacts, 3,
                true);

    }

    public void display(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.display(this.iErrNo, "iErrNo");
        disp.display(this.strErrMsg, "strErrMsg");
        disp.display(this.uiNextTime, "uiNextTime");
        disp.display(this.vContacts, "vContacts");
    }

    public void displaySimple(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.displaySimple(this.iErrNo, true);
        disp.displaySimple(this.strErrMsg, true);
        disp.displaySimple(this.uiNextTime, true);
        // The boolean is true for every field except vContacts, which comes last.
        disp.displaySimple(this.vContacts, false);
    }

}
