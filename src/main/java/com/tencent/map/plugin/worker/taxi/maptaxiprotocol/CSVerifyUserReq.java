/*
 * Carries a phone number and a verification code as a two-field Jce struct. Both are written at
 * tags 0 and 1 with no null checks, and both tags are read back as required. equals compares both
 * strings, and the display methods print them in tag order.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSVerifyUserReq extends JceStruct implements Cloneable {
    public String strPhoneNum;
    public String strVerifyCode;

    public String className() {
        return "maptaxiprotocol.CSVerifyUserReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSVerifyUserReq";
    }

    /**
     * Both strings start empty rather than null, so writeTo can emit both tags on a fresh object.
     */
    public CSVerifyUserReq() {
        this.strPhoneNum = "";
        this.strVerifyCode = "";
    }

    public CSVerifyUserReq(String strPhoneNum, String strVerifyCode) {
        this.strPhoneNum = strPhoneNum;
        this.strVerifyCode = strVerifyCode;
    }

    public String getStrPhoneNum() {
        return this.strPhoneNum;
    }

    public void setStrPhoneNum(String strPhoneNum) {
        this.strPhoneNum = strPhoneNum;
    }

    public String getStrVerifyCode() {
        return this.strVerifyCode;
    }

    public void setStrVerifyCode(String strVerifyCode) {
        this.strVerifyCode = strVerifyCode;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CSVerifyUserReq csVerifyUserReq = (CSVerifyUserReq) o;
        // Both fields must match under JceUtil.equals; a phone-number mismatch returns false
        // without comparing the code.
        return JceUtil.equals(this.strPhoneNum, csVerifyUserReq.strPhoneNum) && JceUtil.equals(this.strVerifyCode, csVerifyUserReq.strVerifyCode);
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

    /**
     * Tag 0 holds the phone number and tag 1 the code; readFrom must use the same numbers.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.strPhoneNum, 0);
        jceOutputStream.write(this.strVerifyCode, 1);
    }

    /**
     * Both reads are required, so input that lacks tag 0 or tag 1 fails to decode.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.strPhoneNum = jceInputStream.readString(0, true);
        this.strVerifyCode = jceInputStream.readString(1, true);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.strPhoneNum, "strPhoneNum");
        jceDisplayer.display(this.strVerifyCode, "strVerifyCode");
    }

    /**
     * The phone number is written with a flag of true; the code, being last, is written with
     * false.
     */
    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.strPhoneNum, true);
        jceDisplayer.displaySimple(this.strVerifyCode, false);
    }
}
