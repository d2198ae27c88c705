/*
 * Holds a reply made of an error number, an optional error message and a list of FavAllInfo
 * records, and converts it to and from the Jce tagged binary format. Tags run 0, 1 and 2 in field
 * order, and writeTo and readFrom must keep them in step. The list is the one field both written
 * without a null check and read as required. readFrom builds a shared static template on first use
 * so the decoder can create FavAllInfo elements.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetFavAllInfoRsp extends JceStruct implements Cloneable {
    /**
     * Template for decoding tag 2, built lazily by readFrom and shared by all instances.
     */
    static ArrayList<FavAllInfo> cache_vFavs;
    public int iErrNo;
    public String strErrMsg;
    public ArrayList<FavAllInfo> vFavs;

    public final String className() {
        return "favoriteprotocol.SCGetFavAllInfoRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.favoriteprotocol.SCGetFavAllInfoRsp";
    }

    /**
     * The defaults are an empty message and a null list.
     */
    public SCGetFavAllInfoRsp() {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.vFavs = null;
    }

    public SCGetFavAllInfoRsp(int iErrNo, String strErrMsg, ArrayList<FavAllInfo> vFavs) {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.vFavs = null;
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vFavs = vFavs;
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

    public final ArrayList<FavAllInfo> getVFavs() {
        return this.vFavs;
    }

    public final void setVFavs(ArrayList<FavAllInfo> vFavs) {
        this.vFavs = vFavs;
    }

    /**
     * Returns true only when error number, message and list all match through JceUtil.equals; a
     * null argument gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            SCGetFavAllInfoRsp rsp = (SCGetFavAllInfoRsp) obj;
            if (JceUtil.equals(this.iErrNo, rsp.iErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg) && JceUtil.equals(this.vFavs, rsp.vFavs)) {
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
     * Returns the object from super.clone, or null when CloneNotSupportedException is caught and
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

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        // A null message is left out, so tag 1 is absent from the stream.
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 1);
        }
        // Unlike the message, the list has no null check before writing, which pairs with readFrom
        // requiring tag 2.
        jceOutputStream.write(this.vFavs, 2);
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
        // The one default FavAllInfo in the template only tells the reader which element type to
        // build.
        if (cache_vFavs == null) {
            cache_vFavs = new ArrayList();
            cache_vFavs.add(new FavAllInfo());
        }
        // The true argument marks tag 2 as required, so every stream this class decodes must
        // contain the list.
        this.vFavs = (ArrayList) jceInputStream.read(cache_vFavs, 2, true);
    }

    @Override
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.iErrNo, "iErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
        jceDisplayer.display(this.vFavs, "vFavs");
    }

    /**
     * Each true flag follows every field but the last, so the list ends the output.
     */
    @Override
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.vFavs, false);
    }
}
