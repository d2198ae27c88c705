/*
 * Carries the reply to a file-list query as a JCE struct: an error number and message, three short
 * counters, a one-byte flag and a list of FileInfo entries. writeTo sends the seven fields under
 * tags 0 to 6, and readFrom reads them back in that order, with tags 0 and 1 required and the rest
 * optional. Decoding the list needs a sample element, which readFrom builds once in a static field
 * shared by all instances.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

//回应

public final class SCFTNQueryFileListRsp extends JceStruct implements Cloneable {

    public int iErrNo = 0;
    public String strErrMsg = "";
    /**
     * These counters are shorts, so each spans -32768 to 32767; a larger count cannot be held.
     */
    public short shTotalCount = 0;
    public short shBegin = 0;
    public short shCount = 0;
    public byte cIsEnd = 0;
    /**
     * Stays null until set or read; while it is null, writeTo leaves tag 6 out.
     */
    public ArrayList<FileInfo> stFileInfo = null;

    public SCFTNQueryFileListRsp() {
    }

    /**
     * Stores the given list reference as is, so later changes to that list show in this object.
     */
    public SCFTNQueryFileListRsp(int iErrNo, String strErrMsg, short shTotalCount, short shBegin, short shCount, byte cIsEnd, ArrayList<FileInfo> stFileInfo) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.shTotalCount = shTotalCount;
        this.shBegin = shBegin;
        this.shCount = shCount;
        this.cIsEnd = cIsEnd;
        this.stFileInfo = stFileInfo;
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

    public final short getShTotalCount() {
        return shTotalCount;
    }

    public final void setShTotalCount(short shTotalCount) {
        this.shTotalCount = shTotalCount;
    }

    public final short getShBegin() {
        return shBegin;
    }

    public final void setShBegin(short shBegin) {
        this.shBegin = shBegin;
    }

    public final short getShCount() {
        return shCount;
    }

    public final void setShCount(short shCount) {
        this.shCount = shCount;
    }

    public final byte getCIsEnd() {
        return cIsEnd;
    }

    public final void setCIsEnd(byte cIsEnd) {
        this.cIsEnd = cIsEnd;
    }

    public final ArrayList<FileInfo> getStFileInfo() {
        return stFileInfo;
    }

    public final void setStFileInfo(ArrayList<FileInfo> stFileInfo) {
        this.stFileInfo = stFileInfo;
    }

    /**
     * Checks each field in turn with JceUtil.equals, the list included, and stops at the first
     * mismatch; a null argument gives false.
     */
    public final boolean equals(Object o) {
        if (o == null)
            return false;

        SCFTNQueryFileListRsp t = (SCFTNQueryFileListRsp) o;
        return (JceUtil.equals(this.iErrNo, t.iErrNo))

                && (JceUtil.equals(this.strErrMsg, t.strErrMsg))

                && (JceUtil.equals(this.shTotalCount, t.shTotalCount))

                && (JceUtil.equals(this.shBegin, t.shBegin))

                && (JceUtil.equals(this.shCount, t.shCount))

                && (JceUtil.equals(this.cIsEnd, t.cIsEnd))

                && (JceUtil.equals(this.stFileInfo, t.stFileInfo))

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
     * Shallow copy: the clone and the original point at the same stFileInfo list, so adding to it
     * through one shows in both.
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

    /**
     * Writes the six scalar fields unconditionally and the list only when it is non-null. For
     * example, a reply with no list writes tags 0 through 5 and stops.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(iErrNo, 0);

        _os.write(strErrMsg, 1);

        _os.write(shTotalCount, 2);

        _os.write(shBegin, 3);

        _os.write(shCount, 4);

        _os.write(cIsEnd, 5);

        if (null != stFileInfo) {
            _os.write(stFileInfo, 6);
        }
    }

    /**
     * Prototype list handed to the reader at tag 6 so it knows the element type; shared by every
     * instance.
     */
    static ArrayList<FileInfo> cache_stFileInfo;

    /**
     * Reads follow the tag numbers; numeric optional fields fall back to their current values when
     * their tag is missing.
     */
    public final void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, true);

        this.strErrMsg = _is.readString(1, true);

        this.shTotalCount = _is.read(this.shTotalCount, 2, false);

        this.shBegin = _is.read(this.shBegin, 3, false);

        this.shCount = _is.read(this.shCount, 4, false);

        this.cIsEnd = _is.read(this.cIsEnd, 5, false);

        // Built on the first readFrom with one empty FileInfo as its sample element, then reused
        // by every later call.
        if (null == cache_stFileInfo) {
            cache_stFileInfo = new ArrayList<FileInfo>();
            FileInfo tmp = new FileInfo();
            cache_stFileInfo.add(tmp);
        }
        this.stFileInfo = (ArrayList<FileInfo>) _is.read(cache_stFileInfo, 6, false);

    }

    /**
     * Appends each field with its name at the given indent level; the list is rendered by
     * JceDisplayer.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.shTotalCount, "shTotalCount");
        _ds.display(this.shBegin, "shBegin");
        _ds.display(this.shCount, "shCount");
        _ds.display(this.cIsEnd, "cIsEnd");
        _ds.display(this.stFileInfo, "stFileInfo");
    }

    /**
     * Same fields without names; only the last call passes false.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.shTotalCount, true);
        _ds.displaySimple(this.shBegin, true);
        _ds.displaySimple(this.shCount, true);
        _ds.displaySimple(this.cIsEnd, true);
        _ds.displaySimple(this.stFileInfo, false);
    }

    public final String className() {
        return "mapmsgprotocol.SCFTNQueryFileListRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapmsgprotocol.SCFTNQueryFileListRsp";
    }
}
