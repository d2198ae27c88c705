/*
 * Carries the reply to a group send as a JCE struct: an error number, an error message and a list
 * of strings in vFailedUin. Every tag is optional on both sides: writeTo skips a null message or
 * list, and readFrom marks tags 0, 1 and 2 as not required. Decoding the list uses a static
 * one-element sample list, built on the first read and shared by all instances.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

//SCMultiSendMsgRsp 群发消息回应

public final class SCMultiSendMsgRsp extends JceStruct implements Cloneable {

    public int iErrNo = 0;
    public String strErrMsg = "";
    public ArrayList<String> vFailedUin = null;

    public SCMultiSendMsgRsp() {
    }

    /**
     * Stores the given list reference as is, so later changes to that list show in this object.
     */
    public SCMultiSendMsgRsp(int iErrNo, String strErrMsg, ArrayList<String> vFailedUin) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vFailedUin = vFailedUin;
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

    public final ArrayList<String> getVFailedUin() {
        return vFailedUin;
    }

    public final void setVFailedUin(ArrayList<String> vFailedUin) {
        this.vFailedUin = vFailedUin;
    }

    /**
     * Compares the three fields with JceUtil.equals and stops at the first mismatch; a null
     * argument gives false.
     */
    public final boolean equals(Object o) {
        if (o == null)
            return false;

        SCMultiSendMsgRsp t = (SCMultiSendMsgRsp) o;
        return (JceUtil.equals(this.iErrNo, t.iErrNo))

                && (JceUtil.equals(this.strErrMsg, t.strErrMsg))

                && (JceUtil.equals(this.vFailedUin, t.vFailedUin))

        ;
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances share one hash code.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy: the clone and the original share the same vFailedUin list.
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
        _os.write(iErrNo, 0);

        // The message is null-checked here, so a null strErrMsg leaves tag 1 out rather than being
        // written.
        if (null != strErrMsg) {
            _os.write(strErrMsg, 1);
        }
        if (null != vFailedUin) {
            _os.write(vFailedUin, 2);
        }
    }

    /**
     * Prototype list handed to the reader at tag 2 so it knows the element type is String; shared
     * by every instance.
     */
    static ArrayList<String> cache_vFailedUin;

    /**
     * All three reads pass false, so no tag is required; when tag 0 is missing, iErrNo keeps its
     * current value.
     */
    public final void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, false);

        this.strErrMsg = _is.readString(1, false);

        // Built on the first readFrom with one empty string as its sample element, then reused by
        // every later call.
        if (null == cache_vFailedUin) {
            cache_vFailedUin = new ArrayList<String>();
            String tmp = "";
            cache_vFailedUin.add(tmp);
        }
        this.vFailedUin = (ArrayList<String>) _is.read(cache_vFailedUin, 2, false);

    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.vFailedUin, "vFailedUin");
    }

    /**
     * Same fields without names; only the last call passes false.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.vFailedUin, false);
    }

    /**
     * Returns the name with only the last package segment; fullClassName gives the fully qualified
     * one.
     */
    public final String className() {
        return "mapmsgprotocol.SCMultiSendMsgRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapmsgprotocol.SCMultiSendMsgRsp";
    }
}
