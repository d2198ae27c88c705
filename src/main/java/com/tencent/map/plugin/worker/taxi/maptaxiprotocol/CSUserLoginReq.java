/*
 * Wraps a single phone-number string as a Jce struct that is written at tag 0 and read back from
 * tag 0 as a required field.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSUserLoginReq extends JceStruct implements Cloneable {
    public String strPhoneNum;

    public String className() {
        return "maptaxiprotocol.CSUserLoginReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSUserLoginReq";
    }

    /**
     * Starts with empty text, so writeTo has a non-null string to emit at tag 0.
     */
    public CSUserLoginReq() {
        this.strPhoneNum = "";
    }

    public CSUserLoginReq(String strPhoneNum) {
        this.strPhoneNum = strPhoneNum;
    }

    public String getStrPhoneNum() {
        return this.strPhoneNum;
    }

    public void setStrPhoneNum(String strPhoneNum) {
        this.strPhoneNum = strPhoneNum;
    }

    /**
     * Equality depends only on strPhoneNum, compared with JceUtil.equals; a null argument gives
     * false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        return JceUtil.equals(this.strPhoneNum, ((CSUserLoginReq) o).strPhoneNum);
    }

    /**
     * Returns the constant 0 for every instance, after printing the stack trace of an exception
     * thrown and caught here.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.strPhoneNum, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // This read is required, so decoding fails when tag 0 is missing instead of keeping the
        // old value.
        this.strPhoneNum = jceInputStream.readString(0, true);
    }

    public void display(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).display(this.strPhoneNum, "strPhoneNum");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).displaySimple(this.strPhoneNum, false);
    }
}
