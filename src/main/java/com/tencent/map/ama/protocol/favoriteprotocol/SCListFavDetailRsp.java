/*
 * Holds a reply made of an error number, an optional error message and an optional list of
 * FavAllInfo records, and converts it to and from the Jce tagged binary format. Fields use tags 0,
 * 1 and 3, leaving tag 2 unused, and writeTo and readFrom must agree on these numbers. Only the
 * error number is mandatory on read. readFrom creates a shared static template list on first use
 * so the decoder can build FavAllInfo elements.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCListFavDetailRsp extends JceStruct implements Cloneable {
    /**
     * Template for decoding tag 3, created by the first readFrom call and reused by every instance
     * afterwards.
     */
    static ArrayList<FavAllInfo> cache_vFavAllInfos;
    public int iErrNo;
    public String strErrMsg;
    public ArrayList<FavAllInfo> vFavAllInfos;

    public final String className() {
        return "favoriteprotocol.SCListFavDetailRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.favoriteprotocol.SCListFavDetailRsp";
    }

    /**
     * With the defaults, writeTo emits tags 0 and 1 only, since the list starts as null.
     */
    public SCListFavDetailRsp() {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.vFavAllInfos = null;
    }

    public SCListFavDetailRsp(int iErrNo, String strErrMsg, ArrayList<FavAllInfo> vFavAllInfos) {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.vFavAllInfos = null;
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vFavAllInfos = vFavAllInfos;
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

    public final ArrayList<FavAllInfo> getVFavAllInfos() {
        return this.vFavAllInfos;
    }

    public final void setVFavAllInfos(ArrayList<FavAllInfo> vFavAllInfos) {
        this.vFavAllInfos = vFavAllInfos;
    }

    /**
     * Returns true only when the three fields match through JceUtil.equals; a null argument gives
     * false.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            SCListFavDetailRsp rsp = (SCListFavDetailRsp) obj;
            if (JceUtil.equals(this.iErrNo, rsp.iErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg) && JceUtil.equals(this.vFavAllInfos, rsp.vFavAllInfos)) {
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
     * Returns the object from super.clone, or null if CloneNotSupportedException is caught while
     * assertions are disabled.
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
     * For example, with iErrNo 4, strErrMsg null and a null list, only tag 0 is written, and
     * readFrom later restores iErrNo 4 with neither optional tag present.
     */
    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 1);
        }
        // The null check keeps an absent list out of the stream; this is consistent with the
        // optional read of tag 3.
        if (this.vFavAllInfos != null) {
            jceOutputStream.write(this.vFavAllInfos, 3);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is required; the existing field value serves as the reader's default.
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
        if (cache_vFavAllInfos == null) {
            cache_vFavAllInfos = new ArrayList();
            // The single default element only fixes the element type for the decoder.
            cache_vFavAllInfos.add(new FavAllInfo());
        }
        // Optional read, so streams without tag 3 are accepted.
        this.vFavAllInfos = (ArrayList) jceInputStream.read(cache_vFavAllInfos, 3, false);
    }

    @Override
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.iErrNo, "iErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
        jceDisplayer.display(this.vFavAllInfos, "vFavAllInfos");
    }

    /**
     * Each true flag follows every field but the last, so the list closes the line.
     */
    @Override
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.vFavAllInfos, false);
    }
}
