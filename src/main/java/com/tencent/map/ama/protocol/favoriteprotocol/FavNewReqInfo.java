/*
 * Bundles a FavBasicInfo, a FavDetailInfo and an int sub-type into one JCE struct at tags 0, 1 and
 * 2. writeTo passes each nested struct to the output stream, and readFrom decodes them back from
 * the same tags. Both nested structs are required on read, while the sub-type is optional. Two
 * static template instances are created on the first decode and shared by every instance. They are
 * handed to the reader as the template arguments for tags 0 and 1.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FavNewReqInfo extends JceStruct implements Cloneable {
    /**
     * Template argument for decoding tag 0, created lazily in readFrom. readFrom stores whatever
     * read returns in stBasic.
     */
    static FavBasicInfo cache_stBasic;
    static FavDetailInfo cache_stDetail;
    public FavBasicInfo stBasic = null;
    public FavDetailInfo stDetail = null;
    /**
     * Defaults to 0, and readFrom also uses the current value as the fallback for tag 2.
     */
    public int iSubType = 0;

    public final String className() {
        return "favoriteprotocol.FavNewReqInfo";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.favoriteprotocol.FavNewReqInfo";
    }

    public FavNewReqInfo() {
    }

    public FavNewReqInfo(FavBasicInfo favBasicInfo, FavDetailInfo favDetailInfo, int iSubType) {
        this.stBasic = favBasicInfo;
        this.stDetail = favDetailInfo;
        this.iSubType = iSubType;
    }

    public final FavBasicInfo getStBasic() {
        return this.stBasic;
    }

    public final void setStBasic(FavBasicInfo favBasicInfo) {
        this.stBasic = favBasicInfo;
    }

    public final FavDetailInfo getStDetail() {
        return this.stDetail;
    }

    public final void setStDetail(FavDetailInfo favDetailInfo) {
        this.stDetail = favDetailInfo;
    }

    public final int getISubType() {
        return this.iSubType;
    }

    public final void setISubType(int iSubType) {
        this.iSubType = iSubType;
    }

    /**
     * Equal only when all three fields match under JceUtil.equals. obj is cast without a check.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        FavNewReqInfo favNewReqInfo = (FavNewReqInfo) obj;
        if (!JceUtil.equals(this.stBasic, favNewReqInfo.stBasic) || !JceUtil.equals(this.stDetail, favNewReqInfo.stDetail) || !JceUtil.equals(this.iSubType, favNewReqInfo.iSubType)) {
            return false;
        }
        return true;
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
     * Shallow copy: the clone points at the same stBasic and stDetail objects. Editing a nested
     * struct through either copy affects both.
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
        // Tag numbers and kinds must stay in step with readFrom. The nested structs are written
        // without a null guard, unlike the optional strings in the sibling structs.
        jceOutputStream.write(this.stBasic, 0);
        jceOutputStream.write(this.stDetail, 1);
        jceOutputStream.write(this.iSubType, 2);
    }

    public final void readFrom(JceInputStream jceInputStream) {
        if (cache_stBasic == null) {
            cache_stBasic = new FavBasicInfo();
        }
        this.stBasic = (FavBasicInfo) jceInputStream.read(cache_stBasic, 0, true);
        if (cache_stDetail == null) {
            cache_stDetail = new FavDetailInfo();
        }
        this.stDetail = (FavDetailInfo) jceInputStream.read(cache_stDetail, 1, true);
        // Tag 2 is optional, and the current iSubType is passed as the default. On a fresh
        // instance, a stream without tag 2 therefore leaves the field at 0.
        this.iSubType = jceInputStream.read(this.iSubType, 2, false);
    }

    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.stBasic, "stBasic");
        jceDisplayer.display(this.stDetail, "stDetail");
        jceDisplayer.display(this.iSubType, "iSubType");
    }

    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.stBasic, true);
        jceDisplayer.displaySimple(this.stDetail, true);
        jceDisplayer.displaySimple(this.iSubType, false);
    }
}
