/*
 * Carries the reply to a QQ avatar upload: an error code, an error message and the stored face
 * file name. The three fields map to JCE tags 0, 1 and 2 in both writeTo and readFrom, and that
 * numbering is the contract with the peer. On writing, the two strings are sent only when
 * non-null; on reading, all three tags are optional. display and displaySimple print the fields in
 * the same order.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 上传QQ头像返回
 */
public final class SCUploadQQFaceRsp extends JceStruct implements Cloneable {
    /**
     * 错误码
     */
    public int iErrNo = 0;

    /**
     * 错误消息
     */
    public String strErrMsg = "";

    /**
     * 上传QQ头像文件名
     */
    public String sFaceFile = "";

    public final String className() {
        return "mapqqinfoprotocol.SCUploadQQFaceRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.SCUploadQQFaceRsp";
    }

    public SCUploadQQFaceRsp() {
    }

    public SCUploadQQFaceRsp(int iErrNo, String strErrMsg, String sFaceFile) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.sFaceFile = sFaceFile;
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

    public final String getSFaceFile() {
        return sFaceFile;
    }

    public final void setSFaceFile(String sFaceFile) {
        this.sFaceFile = sFaceFile;
    }

    /**
     * Field-by-field comparison via JceUtil.equals, covering the code, the message and the file
     * name. A null argument yields false.
     */
    public final boolean equals(Object other) {
        if (null == other) {
            return false;
        }

        SCUploadQQFaceRsp o = (SCUploadQQFaceRsp) other;
        return (JceUtil.equals(this.iErrNo, o.iErrNo)) && (JceUtil.equals(this.strErrMsg, o.strErrMsg))
                && (JceUtil.equals(this.sFaceFile, o.sFaceFile));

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
     * A shallow clone through Object.clone; the String fields are shared, and because strings are
     * immutable the copy behaves independently.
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
     * Tags must rise in the order 0, 1, 2 to match readFrom. The code at tag 0 is always emitted.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.iErrNo, 0);

        if (null != this.strErrMsg) {
            _os.write(this.strErrMsg, 1);
        }

        // A null file name is omitted from the stream instead of being written, mirroring the
        // handling of the message at tag 1.
        if (null != this.sFaceFile) {
            _os.write(this.sFaceFile, 2);
        }
    }

    /**
     * Every tag here is optional, so a reply that carries only an error code still decodes. The
     * current iErrNo is passed as the fallback for a missing tag 0.
     */
    public final void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, false);

        this.strErrMsg = _is.readString(1, false);

        // Reads the face file name from tag 2, and the false flag lets the tag be missing.
        this.sFaceFile = _is.readString(2, false);

    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.sFaceFile, "sFaceFile");

    }

    /**
     * The separator flag is true for the first two values and false for the last, giving a
     * delimited single line.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.sFaceFile, false);

    }
}
