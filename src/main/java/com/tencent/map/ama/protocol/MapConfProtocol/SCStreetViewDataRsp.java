/*
 * Models a street-view data response as a result code plus an optional list of StreetViewBlockRsp
 * entries, encoded with the JCE stream library under tags 0 and 1. writeTo and readFrom must keep
 * the same tag numbers. The reader treats tag 0 as required and tag 1 as optional, and reads the
 * elements through a shared prototype list. Equality compares both fields, while hashCode returns
 * 0 for every instance.
 */
package com.tencent.map.ama.protocol.MapConfProtocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCStreetViewDataRsp extends JceStruct implements Cloneable {
    /**
     * Template list for readFrom, shared by all instances. It is created on the first read with
     * one empty StreetViewBlockRsp and reused after that, and it tells the stream what element
     * type to decode.
     */
    static ArrayList<StreetViewBlockRsp> cache_vBlockInfos;
    public int iRet = 0;
    public ArrayList<StreetViewBlockRsp> vBlockInfos = null;

    public final String className() {
        return "MapConfProtocol.SCStreetViewDataRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.MapConfProtocol.SCStreetViewDataRsp";
    }

    public SCStreetViewDataRsp() {
    }

    public SCStreetViewDataRsp(int ret, ArrayList<StreetViewBlockRsp> blockInfos) {
        iRet = ret;
        vBlockInfos = blockInfos;
    }

    public final int getIRet() {
        return iRet;
    }

    public final void setIRet(int ret) {
        iRet = ret;
    }

    public final ArrayList<StreetViewBlockRsp> getVBlockInfos() {
        return vBlockInfos;
    }

    public final void setVBlockInfos(ArrayList<StreetViewBlockRsp> blockInfos) {
        vBlockInfos = blockInfos;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            SCStreetViewDataRsp other = (SCStreetViewDataRsp) obj;
            return JceUtil.equals(iRet, other.iRet) && JceUtil.equals(vBlockInfos, other.vBlockInfos);
        }
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Every instance hashes to 0 after the stack trace is printed, so hash-based collections
        // keep them all in one bucket.
        return 0;
    }

    @Override
    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        // With assertions disabled, a CloneNotSupportedException leaves obj null, so callers would
        // receive null.
        return obj;
    }

    @Override
    public final void writeTo(JceOutputStream out) {
        out.write(iRet, 0);
        // A null list is not written, so tag 1 is absent on the wire; readFrom accepts that
        // because it reads tag 1 as optional.
        if (vBlockInfos != null)
            out.write(vBlockInfos, 1);
    }

    @Override
    public final void readFrom(JceInputStream in) {
        iRet = in.read(iRet, 0, true);
        if (cache_vBlockInfos == null) {
            cache_vBlockInfos = new ArrayList<>();
            StreetViewBlockRsp element = new StreetViewBlockRsp();
            cache_vBlockInfos.add(element);
        }
        vBlockInfos = (ArrayList) in.read(cache_vBlockInfos, 1, false);
    }

    @Override
    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(iRet, "iRet");
        displayer.display(vBlockInfos, "vBlockInfos");
    }

    @Override
    public final void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(iRet, true);
        displayer.displaySimple(vBlockInfos, false);
    }
}
