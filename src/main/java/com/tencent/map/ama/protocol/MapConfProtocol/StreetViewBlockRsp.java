/*
 * Models one street-view block in a response: a block id, a per-block result code and optional raw
 * bytes, encoded with the JCE stream library under tags 0, 1 and 2. writeTo always writes the two
 * integers and skips a null byte array. readFrom reads the same tags, marking the integers
 * required and the bytes optional, and uses a shared one-byte array as the type template for tag
 * 2. equals accepts only StreetViewBlockRsp instances, so null or another type gives false, and
 * hashCode returns 0 for every instance.
 */
package com.tencent.map.ama.protocol.MapConfProtocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StreetViewBlockRsp extends JceStruct implements Cloneable {
    /**
     * Template for reading tag 2, shared by all instances and built once on the first readFrom;
     * its single zero byte only marks the expected type.
     */
    static byte[] cache_blockData;
    public int blockid = 0;
    public int iRet = 0;
    public byte blockData[] = null;

    public final String className() {
        return "MapConfProtocol.StreetViewBlockRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.MapConfProtocol.StreetViewBlockRsp";
    }

    public StreetViewBlockRsp() {
    }

    public StreetViewBlockRsp(int id, int ret, byte data[]) {
        blockid = id;
        iRet = ret;
        blockData = data;
    }

    public final int getBlockid() {
        return blockid;
    }

    public final void setBlockid(int id) {
        blockid = id;
    }

    public final int getIRet() {
        return iRet;
    }

    public final void setIRet(int ret) {
        iRet = ret;
    }

    public final byte[] getBlockData() {
        return blockData;
    }

    public final void setBlockData(byte data[]) {
        blockData = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StreetViewBlockRsp)) {
            return false;
        } else {
            StreetViewBlockRsp other = (StreetViewBlockRsp) obj;
            return JceUtil.equals(blockid, other.blockid) && JceUtil.equals(iRet, other.iRet) && JceUtil.equals(blockData, other.blockData);
        }
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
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
        return obj;
    }

    @Override
    public final void writeTo(JceOutputStream out) {
        out.write(blockid, 0);
        out.write(iRet, 1);
        // Skipping a null array keeps tag 2 off the wire, which the reader allows because it reads
        // that tag as optional.
        if (blockData != null)
            out.write(blockData, 2);
    }

    @Override
    public final void readFrom(JceInputStream in) {
        blockid = in.read(blockid, 0, true);
        // The read order matches the write order, tag 0 then 1 then 2, and both integers are read
        // as required.
        iRet = in.read(iRet, 1, true);
        if (cache_blockData == null) {
            cache_blockData = new byte[1];
            cache_blockData[0] = 0;
        }
        blockData = (byte[]) in.read(cache_blockData, 2, false);
    }

    @Override
    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(blockid, "blockid");
        displayer.display(iRet, "iRet");
        displayer.display(blockData, "blockData");
    }

    @Override
    public final void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(blockid, true);
        displayer.displaySimple(iRet, true);
        displayer.displaySimple(blockData, false);
    }
}
