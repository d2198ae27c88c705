/*
 * Holds a reply made of an error number, an optional error message and a list of id strings, and
 * converts it to and from the Jce tagged binary format. writeTo and readFrom must agree on tags: 0
 * for the number, 1 for the message and 3 for the list, with tag 2 left unused. readFrom fills a
 * shared static template list on first use so the decoder knows the list holds strings. display
 * and displaySimple render the same three fields as text.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCDelFavRsp extends JceStruct implements Cloneable {
    /**
     * Template for decoding tag 3, created once by readFrom and then shared by every instance; its
     * single empty string only tells the reader the element type.
     */
    static ArrayList<String> cache_vFailedId;
    public int iErrNo;
    public String strErrMsg;
    public ArrayList<String> vFailedId;

    public final String className() {
        return "favoriteprotocol.SCDelFavRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.favoriteprotocol.SCDelFavRsp";
    }

    /**
     * The defaults give an empty message and a null list, so writeTo on a fresh object emits tags
     * 0 and 1 but no tag 3.
     */
    public SCDelFavRsp() {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.vFailedId = null;
    }

    public SCDelFavRsp(int iErrNo, String strErrMsg, ArrayList<String> vFailedId) {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.vFailedId = null;
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vFailedId = vFailedId;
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

    public final ArrayList<String> getVFailedId() {
        return this.vFailedId;
    }

    public final void setVFailedId(ArrayList<String> vFailedId) {
        this.vFailedId = vFailedId;
    }

    /**
     * Returns true only when all three fields match through JceUtil.equals; a null argument gives
     * false.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            SCDelFavRsp rsp = (SCDelFavRsp) obj;
            if (JceUtil.equals(this.iErrNo, rsp.iErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg) && JceUtil.equals(this.vFailedId, rsp.vFailedId)) {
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
     * Returns the object from super.clone, or null if that throws CloneNotSupportedException,
     * because the assert only stops execution when assertions are enabled.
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
        // A null message is skipped rather than written, so the stream simply lacks tag 1.
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 1);
        }
        // A null list is skipped, which matches readFrom treating tag 3 as optional.
        if (this.vFailedId != null) {
            jceOutputStream.write(this.vFailedId, 3);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is required by the true argument, and the current value is passed as the reader's
        // default.
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
        if (cache_vFailedId == null) {
            cache_vFailedId = new ArrayList();
            cache_vFailedId.add("");
        }
        // Optional read: a stream with no tag 3 is accepted, for example one encoded from an
        // object whose list was null.
        this.vFailedId = (ArrayList) jceInputStream.read(cache_vFailedId, 3, false);
    }

    @Override
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.iErrNo, "iErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
        jceDisplayer.display(this.vFailedId, "vFailedId");
    }

    /**
     * Each true flag follows every field but the last, so the list closes the output.
     */
    @Override
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.vFailedId, false);
    }
}
