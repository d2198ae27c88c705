/*
 * Holds a reply made of an error number, an optional error message and an optional list of
 * FavSimpleInfo records, and converts it to and from the Jce tagged binary format. Fields use tags
 * 0, 1 and 3 with tag 2 unused, and writeTo and readFrom depend on the same numbering. On read,
 * only the error number is required. The decoder learns the list's element type from a shared
 * static template that readFrom creates on first use. display and displaySimple print the three
 * fields as text.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCListFavSimpleRsp extends JceStruct implements Cloneable {
    /**
     * Template for decoding tag 3, built once by readFrom and shared by all instances; its lone
     * FavSimpleInfo only names the element type.
     */
    static ArrayList<FavSimpleInfo> cache_vFavSimpleInfos;
    public int iErrNo;
    public String strErrMsg;
    public ArrayList<FavSimpleInfo> vFavSimpleInfos;

    public final String className() {
        return "favoriteprotocol.SCListFavSimpleRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.favoriteprotocol.SCListFavSimpleRsp";
    }

    /**
     * The defaults are an empty message and a null list, so a fresh object writes tags 0 and 1 and
     * omits tag 3.
     */
    public SCListFavSimpleRsp() {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.vFavSimpleInfos = null;
    }

    public SCListFavSimpleRsp(int iErrNo, String strErrMsg, ArrayList<FavSimpleInfo> vFavSimpleInfos) {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.vFavSimpleInfos = null;
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vFavSimpleInfos = vFavSimpleInfos;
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

    public final ArrayList<FavSimpleInfo> getVFavSimpleInfos() {
        return this.vFavSimpleInfos;
    }

    public final void setVFavSimpleInfos(ArrayList<FavSimpleInfo> vFavSimpleInfos) {
        this.vFavSimpleInfos = vFavSimpleInfos;
    }

    /**
     * Returns true only when error number, message and list all match through JceUtil.equals; a
     * null argument gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            SCListFavSimpleRsp rsp = (SCListFavSimpleRsp) obj;
            if (JceUtil.equals(this.iErrNo, rsp.iErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg) && JceUtil.equals(this.vFavSimpleInfos, rsp.vFavSimpleInfos)) {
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

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        // A null message is skipped, leaving tag 1 out of the stream.
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 1);
        }
        // A null list is not written, and readFrom treats tag 3 as optional to match.
        if (this.vFavSimpleInfos != null) {
            jceOutputStream.write(this.vFavSimpleInfos, 3);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is required, and the current value is handed to the reader as its default.
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
        if (cache_vFavSimpleInfos == null) {
            cache_vFavSimpleInfos = new ArrayList();
            cache_vFavSimpleInfos.add(new FavSimpleInfo());
        }
        // Optional read: a stream lacking tag 3 is accepted, for instance one written from an
        // object whose list was null.
        this.vFavSimpleInfos = (ArrayList) jceInputStream.read(cache_vFavSimpleInfos, 3, false);
    }

    @Override
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.iErrNo, "iErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
        jceDisplayer.display(this.vFavSimpleInfos, "vFavSimpleInfos");
    }

    /**
     * Each true flag follows every field but the last, so the list ends the output.
     */
    @Override
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.vFavSimpleInfos, false);
    }
}
