/*
 * Wraps one byte array as a JCE struct stored at tag 0, which readFrom requires when decoding. A
 * static one-byte array is built on the first decode and shared by all instances. It is only the
 * template argument handed to the stream reader, and what read returns becomes vContent.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FavDetailInfo extends JceStruct implements Cloneable {
    /**
     * Built lazily by readFrom and reused by every later decode. Its content is never assigned to
     * any instance.
     */
    static byte[] cache_vContent;
    public byte[] vContent = null;

    public final String className() {
        return "favoriteprotocol.FavDetailInfo";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.favoriteprotocol.FavDetailInfo";
    }

    public FavDetailInfo() {
    }

    public FavDetailInfo(byte[] vContent) {
        this.vContent = vContent;
    }

    public final byte[] getVContent() {
        return this.vContent;
    }

    public final void setVContent(byte[] vContent) {
        this.vContent = vContent;
    }

    /**
     * Compares the byte arrays through JceUtil.equals. obj is cast unchecked, so it must be a
     * FavDetailInfo or null.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.vContent, ((FavDetailInfo) obj).vContent);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The copy is shallow, so the original and the clone share the same vContent array. A change
     * to the bytes through one shows through the other.
     */
    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.vContent, 0);
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // Allocates the template only on the first decode; later calls reuse it.
        if (cache_vContent == null) {
            cache_vContent = new byte[1];
            cache_vContent[0] = (byte) 0;
        }
        this.vContent = (byte[]) jceInputStream.read(cache_vContent, 0, true);
    }

    public final void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.vContent, "vContent");
    }

    public final void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.vContent, false);
    }
}
