/*
 * Holds a POI's group-buy or offer details: a type code, a count and a description. These
 * round-trip through a binary stream, with the two numbers stored as decimal short strings and the
 * description as a long string.
 */
package com.tencent.map.ama.poi.data;

import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.common.data.Storable;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class PoiDiscountInfo implements Storable {
    public int mType;
    public int mCount;
    public String mDescirbe;
    /**
     * These are the two known values for mType.
     */
    public static final int DISCOUNT_TYPE_GROUPBUY = 0x1001;
    public static final int DISCOUNT_TYPE_FAVORABLE = 0x1000;

    public PoiDiscountInfo() {

    }

    public PoiDiscountInfo(int type, int count, String discribe) {
        mType = type;
        mCount = count;
        mDescirbe = discribe;
    }

    @Override
    public void fromStream(DataInputStream is) {
        // Reads in the same order toStream writes. A non-numeric type or count throws
        // NumberFormatException.
        mType = Integer.parseInt(FileOperateUtil.readShortString(is));
        mCount = Integer.parseInt(FileOperateUtil.readShortString(is));
        mDescirbe = FileOperateUtil.readLongString(is);
    }

    @Override
    public void toStream(DataOutputStream os) {
        FileOperateUtil.writeShortString(os, mType + "");
        FileOperateUtil.writeShortString(os, mCount + "");
        FileOperateUtil.writeLongString(os, mDescirbe);
    }
}
