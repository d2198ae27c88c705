/*
 * Holds a reply made of an error number, an optional error message and an optional list of
 * FavNewRspInfo results, and converts it to and from the Jce tagged binary format. Tags run 0, 1
 * and 2 in field order, and writeTo and readFrom must use the same numbers. Only the error number
 * is required on read. readFrom creates a shared static template on first use so the decoder can
 * build FavNewRspInfo elements.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCUploadNewRsp extends JceStruct implements Cloneable {
    /**
     * Template for decoding tag 2, created by the first readFrom call and reused by every instance
     * afterwards.
     */
    static ArrayList<FavNewRspInfo> cache_vFavResult;
    public int iErrNo;
    public String strErrMsg;
    public ArrayList<FavNewRspInfo> vFavResult;

    public final String className() {
        return "favoriteprotocol.SCUploadNewRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.favoriteprotocol.SCUploadNewRsp";
    }

    /**
     * The defaults are an empty message and a null list, so writeTo on a fresh object emits tags 0
     * and 1 only.
     */
    public SCUploadNewRsp() {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.vFavResult = null;
    }

    public SCUploadNewRsp(int iErrNo, String strErrMsg, ArrayList<FavNewRspInfo> vFavResult) {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.vFavResult = null;
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vFavResult = vFavResult;
    }

    public final int getIErrNo() {
        return this.iErrNo;
    }

    public final void setIErrNo(int iErrNo) {
        this.iErrNo = iErrNo;
    }

    public final String getStrErrMsg() {
        return this.strErrMsg;
    }

    public final void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public final ArrayList<FavNewRspInfo> getVFavResult() {
        return this.vFavResult;
    }

    public final void setVFavResult(ArrayList<FavNewRspInfo> vFavResult) {
        this.vFavResult = vFavResult;
    }

    /**
     * Returns true only when error number, message and list all match through JceUtil.equals; a
     * null argument gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            SCUploadNewRsp rsp = (SCUploadNewRsp) obj;
            if (JceUtil.equals(this.iErrNo, rsp.iErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg) && JceUtil.equals(this.vFavResult, rsp.vFavResult)) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the object from super.clone, or null when CloneNotSupportedException is caught with
     * assertions disabled.
     */
    @Override
    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    /**
     * For example, with iErrNo 2, an empty message and a null list, tags 0 and 1 are written, and
     * readFrom later restores both values with the list absent.
     */
    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 1);
        }
        // A null list is skipped, consistent with the optional read of tag 2.
        if (this.vFavResult != null) {
            jceOutputStream.write(this.vFavResult, 2);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is required, and the current field value is the reader's default.
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
        if (cache_vFavResult == null) {
            cache_vFavResult = new ArrayList();
            // The lone default FavNewRspInfo only fixes the element type for the decoder.
            cache_vFavResult.add(new FavNewRspInfo());
        }
        // Optional read, so a stream lacking tag 2 is accepted.
        this.vFavResult = (ArrayList) jceInputStream.read(cache_vFavResult, 2, false);
    }

    @Override
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.iErrNo, "iErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
        jceDisplayer.display(this.vFavResult, "vFavResult");
    }

    /**
     * Each true flag follows every field but the last, so the list ends the output.
     */
    @Override
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.vFavResult, false);
    }
}
