/*
 * Carries the reply to a query for one file as a JCE struct: an error number, an error message and
 * one FileInfo. writeTo emits them under tags 0, 1 and 2, skipping tag 2 when no FileInfo is set,
 * and readFrom reads tags 0 and 1 as required and tag 2 as optional. A static FileInfo, built on
 * the first read, serves as the template for decoding tag 2.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 单个文件查询应答包
 */
public final class SCFTNQuerySingleFileRsp extends JceStruct implements Cloneable {

    public int iErrNo = 0;
    public String strErrMsg = "";
    /**
     * Null until set or read; a null value keeps tag 2 off the stream.
     */
    public FileInfo stFileInfo = null;

    public SCFTNQuerySingleFileRsp() {
    }

    public SCFTNQuerySingleFileRsp(int iErrNo, String strErrMsg, FileInfo stFileInfo) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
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

    public final FileInfo getStFileInfo() {
        return stFileInfo;
    }

    public final void setStFileInfo(FileInfo stFileInfo) {
        this.stFileInfo = stFileInfo;
    }

    /**
     * Compares the three fields with JceUtil.equals, FileInfo included, and stops at the first
     * mismatch; a null argument gives false.
     */
    public final boolean equals(Object o) {
        if (o == null)
            return false;

        SCFTNQuerySingleFileRsp t = (SCFTNQuerySingleFileRsp) o;
        return (JceUtil.equals(this.iErrNo, t.iErrNo))

                && (JceUtil.equals(this.strErrMsg, t.strErrMsg))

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
     * Shallow copy: the clone points at the same FileInfo object as the original.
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
     * Tags 0 and 1 are always written; tag 2 only when stFileInfo is set.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(iErrNo, 0);

        _os.write(strErrMsg, 1);

        if (null != stFileInfo) {
            _os.write(stFileInfo, 2);
        }
    }

    /**
     * Shared by every instance; an empty FileInfo passed to the reader as the template for tag 2.
     */
    static FileInfo cache_stFileInfo;

    /**
     * Tags 0 and 1 must be present; tag 2 is optional.
     */
    public final void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, true);

        this.strErrMsg = _is.readString(1, true);

        // Created lazily on the first readFrom and reused by every later call.
        if (null == cache_stFileInfo) {
            cache_stFileInfo = new FileInfo();
        }
        this.stFileInfo = (FileInfo) _is.read(cache_stFileInfo, 2, false);

    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.stFileInfo, "stFileInfo");
    }

    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.stFileInfo, false);
    }

    public final String className() {
        return "mapmsgprotocol.SCFTNQuerySingleFileRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapmsgprotocol.SCFTNQuerySingleFileRsp";
    }
}
