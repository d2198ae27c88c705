/*
 * Stores one past route entry as seven public fields and converts it to and from the Jce tagged
 * format. Tags follow the constructor's argument order, not the order in which the fields are
 * declared: strOrderId is tag 0, the two route strings are tags 1 and 2, the two POIs are tags 3
 * and 4, and the two longs are tags 5 and 6. writeTo skips any null String or POI, and readFrom
 * treats every tag as optional, using two lazily created static POI templates to decode tags 3 and
 * 4. The display methods print the fields in tag order.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.POI;

public final class HistoryForInput extends JceStruct implements Cloneable {
    /**
     * Shared templates, created by the first readFrom call on any instance and reused afterwards
     * when decoding tags 3 and 4.
     */
    static POI defaultFromPoi;
    static POI defaultToPoi;
    /**
     * Fields are declared in a different order from their tags; writeTo shows the tag for each
     * field.
     */
    public long lCreateTime;
    public String strOrderId;
    public String strRouteEnd;
    public String strRouteStart;
    public POI stFromPoi;
    public POI stToPoi;
    public long uiUseTimes;

    public String className() {
        return "maptaxiprotocol.HistoryForInput";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.HistoryForInput";
    }

    /**
     * Strings start empty and the POIs null, so a fresh entry writes tags 0, 1, 2, 5 and 6 but not
     * 3 or 4.
     */
    public HistoryForInput() {
        this.strOrderId = "";
        this.strRouteStart = "";
        this.strRouteEnd = "";
        this.stFromPoi = null;
        this.stToPoi = null;
        this.lCreateTime = 0;
        this.uiUseTimes = 0;
    }

    /**
     * Arguments come in tag order and are stored as given, so passing a null String or POI drops
     * that tag from the output of writeTo.
     */
    public HistoryForInput(String strOrderId, String strRouteStart, String strRouteEnd, POI stFromPoi, POI stToPoi, long lCreateTime, long uiUseTimes) {
        this.strOrderId = strOrderId;
        this.strRouteStart = strRouteStart;
        this.strRouteEnd = strRouteEnd;
        this.stFromPoi = stFromPoi;
        this.stToPoi = stToPoi;
        this.lCreateTime = lCreateTime;
        this.uiUseTimes = uiUseTimes;
    }

    public String getStrOrderId() {
        return this.strOrderId;
    }

    public void setStrOrderId(String strOrderId) {
        this.strOrderId = strOrderId;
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

    public long getLCreateTime() {
        return this.lCreateTime;
    }

    public void setLCreateTime(long lCreateTime) {
        this.lCreateTime = lCreateTime;
    }

    public long getUiUseTimes() {
        return this.uiUseTimes;
    }

    public void setUiUseTimes(long uiUseTimes) {
        this.uiUseTimes = uiUseTimes;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        HistoryForInput historyForInput = (HistoryForInput) o;
        // All seven fields must match through JceUtil.equals; they are checked in tag order, and
        // the check stops at the first mismatch.
        return JceUtil.equals(this.strOrderId, historyForInput.strOrderId) && JceUtil.equals(this.strRouteStart, historyForInput.strRouteStart) && JceUtil.equals(this.strRouteEnd, historyForInput.strRouteEnd) && JceUtil.equals(this.stFromPoi, historyForInput.stFromPoi) && JceUtil.equals(this.stToPoi, historyForInput.stToPoi) && JceUtil.equals(this.lCreateTime, historyForInput.lCreateTime) && JceUtil.equals(this.uiUseTimes, historyForInput.uiUseTimes);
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

    /**
     * Returns the result of the superclass clone, or null if CloneNotSupportedException is thrown
     * and assertions are disabled.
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
     * The two long fields are always written, even when 0, while each String or POI is written
     * only when it is non-null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.strOrderId != null) {
            jceOutputStream.write(this.strOrderId, 0);
        }
        if (this.strRouteStart != null) {
            jceOutputStream.write(this.strRouteStart, 1);
        }
        if (this.strRouteEnd != null) {
            jceOutputStream.write(this.strRouteEnd, 2);
        }
        if (this.stFromPoi != null) {
            jceOutputStream.write(this.stFromPoi, 3);
        }
        if (this.stToPoi != null) {
            jceOutputStream.write(this.stToPoi, 4);
        }
        jceOutputStream.write(this.lCreateTime, 5);
        jceOutputStream.write(this.uiUseTimes, 6);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Optional string reads: for an absent tag the field gets whatever the stream returns for
        // a missing tag, not its old value.
        this.strOrderId = jceInputStream.readString(0, false);
        this.strRouteStart = jceInputStream.readString(1, false);
        this.strRouteEnd = jceInputStream.readString(2, false);
        // The template is created only once; every later readFrom reuses it.
        if (defaultFromPoi == null) {
            defaultFromPoi = new POI();
        }
        this.stFromPoi = (POI) jceInputStream.read(defaultFromPoi, 3, false);
        if (defaultToPoi == null) {
            defaultToPoi = new POI();
        }
        this.stToPoi = (POI) jceInputStream.read(defaultToPoi, 4, false);
        // The current value is the fallback, so a missing tag 5 or 6 leaves the long unchanged,
        // for example at 0 on a fresh entry.
        this.lCreateTime = jceInputStream.read(this.lCreateTime, 5, false);
        this.uiUseTimes = jceInputStream.read(this.uiUseTimes, 6, false);
    }

    /**
     * Writes each field with its name, at indent level i, in tag order rather than in declaration
     * order.
     */
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.strOrderId, "strOrderId");
        jceDisplayer.display(this.strRouteStart, "strRouteStart");
        jceDisplayer.display(this.strRouteEnd, "strRouteEnd");
        jceDisplayer.display(this.stFromPoi, "stFromPoi");
        jceDisplayer.display(this.stToPoi, "stToPoi");
        jceDisplayer.display(this.lCreateTime, "lCreateTime");
        jceDisplayer.display(this.uiUseTimes, "uiUseTimes");
    }

    /**
     * Writes values without names; only uiUseTimes, the last field, is written with the flag
     * false.
     */
    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.strOrderId, true);
        jceDisplayer.displaySimple(this.strRouteStart, true);
        jceDisplayer.displaySimple(this.strRouteEnd, true);
        jceDisplayer.displaySimple(this.stFromPoi, true);
        jceDisplayer.displaySimple(this.stToPoi, true);
        jceDisplayer.displaySimple(this.lCreateTime, true);
        jceDisplayer.displaySimple(this.uiUseTimes, false);
    }
}
