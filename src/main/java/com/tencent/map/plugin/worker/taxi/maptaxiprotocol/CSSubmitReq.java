/*
 * Holds one submit request as thirteen public fields and converts it to and from the Jce tagged
 * binary format, with writeTo emitting each field under a fixed tag from 0 to 12 and readFrom
 * decoding the same tags back into the fields. The six primitive fields are always written, while
 * the seven String, byte array and POI fields are written only when non-null. readFrom uses the
 * three lazily built static templates to tell the stream what to decode at tags 7, 11 and 12.
 * display and displaySimple render the fields as text in tag order, and the accessors read and
 * replace fields directly.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.POI;

public final class CSSubmitReq extends JceStruct implements Cloneable {
    /**
     * Shared one-byte template passed to the stream when reading tag 7; it is created by the first
     * readFrom call on any instance and then reused by all of them.
     */
    static byte[] defaultVoice;
    /**
     * Templates for tags 11 and 12, built on the first readFrom call and reused by every later
     * read, so decoding a POI never allocates a new template.
     */
    static POI defaultFromPoi;
    static POI defaultToPoi;
    public float fLng;
    public float fLat;
    public int iInputType;
    public String strRouteStart;
    public String strRouteEnd;
    public String strPhoneNum;
    public int iAddPrice;
    public byte[] vVoice;
    public long uiSubmitType;
    public String strBookTime;
    public long lBookTime;
    public POI stFromPoi;
    public POI stToPoi;

    /**
     * Short type name without the package prefix that fullClassName adds.
     */
    public String className() {
        return "maptaxiprotocol.CSSubmitReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSSubmitReq";
    }

    /**
     * Strings start as empty text and the byte array and POI fields as null, so a fresh request
     * passed to writeTo emits tags 0 to 6 and 8 to 10 but not 7, 11 or 12.
     */
    public CSSubmitReq() {
        this.fLng = 0.0f;
        this.fLat = 0.0f;
        this.iInputType = 0;
        this.strRouteStart = "";
        this.strRouteEnd = "";
        this.strPhoneNum = "";
        this.iAddPrice = 0;
        this.vVoice = null;
        this.uiSubmitType = 0;
        this.strBookTime = "";
        this.lBookTime = 0;
        this.stFromPoi = null;
        this.stToPoi = null;
    }

    /**
     * Stores each argument as given, with no null checks and no copying of the array or POIs; a
     * null String passed here means writeTo leaves that tag out.
     */
    public CSSubmitReq(float fLng, float fLat, int iInputType, String strRouteStart, String strRouteEnd, String strPhoneNum, int iAddPrice, byte[] vVoice, long uiSubmitType, String strBookTime, long lBookTime, POI stFromPoi, POI stToPoi) {
        this.fLng = fLng;
        this.fLat = fLat;
        this.iInputType = iInputType;
        this.strRouteStart = strRouteStart;
        this.strRouteEnd = strRouteEnd;
        this.strPhoneNum = strPhoneNum;
        this.iAddPrice = iAddPrice;
        this.vVoice = vVoice;
        this.uiSubmitType = uiSubmitType;
        this.strBookTime = strBookTime;
        this.lBookTime = lBookTime;
        this.stFromPoi = stFromPoi;
        this.stToPoi = stToPoi;
    }

    public float getFLng() {
        return this.fLng;
    }

    public void setFLng(float fLng) {
        this.fLng = fLng;
    }

    public float getFLat() {
        return this.fLat;
    }

    public void setFLat(float fLat) {
        this.fLat = fLat;
    }

    public int getIInputType() {
        return this.iInputType;
    }

    public void setIInputType(int iInputType) {
        this.iInputType = iInputType;
    }

    public String getStrRouteStart() {
        return this.strRouteStart;
    }

    public void setStrRouteStart(String strRouteStart) {
        this.strRouteStart = strRouteStart;
    }

    public String getStrRouteEnd() {
        return this.strRouteEnd;
    }

    public void setStrRouteEnd(String strRouteEnd) {
        this.strRouteEnd = strRouteEnd;
    }

    public String getStrPhoneNum() {
        return this.strPhoneNum;
    }

    public void setStrPhoneNum(String strPhoneNum) {
        this.strPhoneNum = strPhoneNum;
    }

    public int getIAddPrice() {
        return this.iAddPrice;
    }

    public void setIAddPrice(int iAddPrice) {
        this.iAddPrice = iAddPrice;
    }

    public byte[] getVVoice() {
        return this.vVoice;
    }

    public void setVVoice(byte[] vVoice) {
        this.vVoice = vVoice;
    }

    public long getUiSubmitType() {
        return this.uiSubmitType;
    }

    public void setUiSubmitType(long uiSubmitType) {
        this.uiSubmitType = uiSubmitType;
    }

    public String getStrBookTime() {
        return this.strBookTime;
    }

    public void setStrBookTime(String strBookTime) {
        this.strBookTime = strBookTime;
    }

    public long getLBookTime() {
        return this.lBookTime;
    }

    public void setLBookTime(long lBookTime) {
        this.lBookTime = lBookTime;
    }

    public POI getStFromPoi() {
        return this.stFromPoi;
    }

    public void setStFromPoi(POI stFromPoi) {
        this.stFromPoi = stFromPoi;
    }

    public POI getStToPoi() {
        return this.stToPoi;
    }

    public void setStToPoi(POI stToPoi) {
        this.stToPoi = stToPoi;
    }

    /**
     * Compares all thirteen fields through JceUtil.equals and returns true only when every pair
     * matches; a null argument gives false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CSSubmitReq csSubmitReq = (CSSubmitReq) o;
        return (((((JceUtil.equals(this.fLng, csSubmitReq.fLng) && JceUtil.equals(this.fLat, csSubmitReq.fLat)) && JceUtil.equals(this.iInputType, csSubmitReq.iInputType)) && JceUtil.equals(this.strRouteStart, csSubmitReq.strRouteStart)) && JceUtil.equals(this.strRouteEnd, csSubmitReq.strRouteEnd)) && JceUtil.equals(this.strPhoneNum, csSubmitReq.strPhoneNum) && JceUtil.equals(this.iAddPrice, csSubmitReq.iAddPrice) && JceUtil.equals(this.vVoice, csSubmitReq.vVoice) && JceUtil.equals(this.uiSubmitType, csSubmitReq.uiSubmitType) && JceUtil.equals(this.strBookTime, csSubmitReq.strBookTime) && JceUtil.equals(this.lBookTime, csSubmitReq.lBookTime) && JceUtil.equals(this.stFromPoi, csSubmitReq.stFromPoi) && JceUtil.equals(this.stToPoi, csSubmitReq.stToPoi)) ? true : false;
    }

    /**
     * Throws and catches an exception here only to print its stack trace, then returns 0 for every
     * instance, which still gives equal objects equal hashes.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the result of the superclass clone; if CloneNotSupportedException is thrown, the
     * assert stops execution only when assertions are enabled, and otherwise null is returned.
     */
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
     * Tag numbers here must stay in step with readFrom; because of the null checks, a receiver
     * sees a missing tag rather than a null value for any absent String, voice or POI field.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.fLng, 0);
        jceOutputStream.write(this.fLat, 1);
        jceOutputStream.write(this.iInputType, 2);
        if (this.strRouteStart != null) {
            jceOutputStream.write(this.strRouteStart, 3);
        }
        if (this.strRouteEnd != null) {
            jceOutputStream.write(this.strRouteEnd, 4);
        }
        if (this.strPhoneNum != null) {
            jceOutputStream.write(this.strPhoneNum, 5);
        }
        jceOutputStream.write(this.iAddPrice, 6);
        if (this.vVoice != null) {
            jceOutputStream.write(this.vVoice, 7);
        }
        jceOutputStream.write(this.uiSubmitType, 8);
        if (this.strBookTime != null) {
            jceOutputStream.write(this.strBookTime, 9);
        }
        jceOutputStream.write(this.lBookTime, 10);
        if (this.stFromPoi != null) {
            jceOutputStream.write(this.stFromPoi, 11);
        }
        if (this.stToPoi != null) {
            jceOutputStream.write(this.stToPoi, 12);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Each primitive read passes the field's current value as the fallback and marks the tag
        // optional, so a missing tag leaves the field unchanged; on a fresh object, fLng stays
        // 0.0f.
        this.fLng = jceInputStream.read(this.fLng, 0, false);
        this.fLat = jceInputStream.read(this.fLat, 1, false);
        this.iInputType = jceInputStream.read(this.iInputType, 2, false);
        // Strings are read as optional, and the value for an absent tag comes from the stream, not
        // from the field's current value.
        this.strRouteStart = jceInputStream.readString(3, false);
        this.strRouteEnd = jceInputStream.readString(4, false);
        this.strPhoneNum = jceInputStream.readString(5, false);
        this.iAddPrice = jceInputStream.read(this.iAddPrice, 6, false);
        // The template is created only once, on the first read by any instance; later calls reuse
        // the same array.
        if (defaultVoice == null) {
            defaultVoice = new byte[1];
            defaultVoice[0] = (byte) 0;
        }
        this.vVoice = (byte[]) jceInputStream.read(defaultVoice, 7, false);
        this.uiSubmitType = jceInputStream.read(this.uiSubmitType, 8, false);
        this.strBookTime = jceInputStream.readString(9, false);
        this.lBookTime = jceInputStream.read(this.lBookTime, 10, false);
        if (defaultFromPoi == null) {
            defaultFromPoi = new POI();
        }
        // The POI template is passed so the stream knows which struct type to build for this tag.
        this.stFromPoi = (POI) jceInputStream.read(defaultFromPoi, 11, false);
        if (defaultToPoi == null) {
            defaultToPoi = new POI();
        }
        this.stToPoi = (POI) jceInputStream.read(defaultToPoi, 12, false);
    }

    /**
     * Writes each field with its name, at indent level i, into the caller's builder, in the same
     * order as the tags.
     */
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.fLng, "fLng");
        jceDisplayer.display(this.fLat, "fLat");
        jceDisplayer.display(this.iInputType, "iInputType");
        jceDisplayer.display(this.strRouteStart, "strRouteStart");
        jceDisplayer.display(this.strRouteEnd, "strRouteEnd");
        jceDisplayer.display(this.strPhoneNum, "strPhoneNum");
        jceDisplayer.display(this.iAddPrice, "iAddPrice");
        jceDisplayer.display(this.vVoice, "vVoice");
        jceDisplayer.display(this.uiSubmitType, "uiSubmitType");
        jceDisplayer.display(this.strBookTime, "strBookTime");
        jceDisplayer.display(this.lBookTime, "lBookTime");
        jceDisplayer.display(this.stFromPoi, "stFromPoi");
        jceDisplayer.display(this.stToPoi, "stToPoi");
    }

    /**
     * Writes values without names; every call passes true except the last, so only stToPoi is
     * written with the flag false.
     */
    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.fLng, true);
        jceDisplayer.displaySimple(this.fLat, true);
        jceDisplayer.displaySimple(this.iInputType, true);
        jceDisplayer.displaySimple(this.strRouteStart, true);
        jceDisplayer.displaySimple(this.strRouteEnd, true);
        jceDisplayer.displaySimple(this.strPhoneNum, true);
        jceDisplayer.displaySimple(this.iAddPrice, true);
        jceDisplayer.displaySimple(this.vVoice, true);
        jceDisplayer.displaySimple(this.uiSubmitType, true);
        jceDisplayer.displaySimple(this.strBookTime, true);
        jceDisplayer.displaySimple(this.lBookTime, true);
        jceDisplayer.displaySimple(this.stFromPoi, true);
        jceDisplayer.displaySimple(this.stToPoi, false);
    }
}
