/*
 * Describes one correction record: an integer type, a long time value, the original POI, an
 * integer status and an optional replacement POI, encoded under JCE tags 0 to 4. writeTo always
 * writes the first four tags and includes tag 4 only when poiNewInfo is set. This matches
 * readFrom, which treats tags 0 to 3 as required and tag 4 as optional. SCGetPersonalCorrectionRsp
 * uses an instance of this class as the element template for its correction list, so tag changes
 * here also change how that list decodes.
 */
package com.tencent.map.plugin.worker.feedback.poicorrectionprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.POI;

public final class CorrectionContent extends JceStruct implements Cloneable {
    public int nType = 0;
    public long lTime = 0;
    public POI poiInfo = null;
    public int nStatus = 0;
    /**
     * Null by default; writeTo skips tag 4 while it stays null.
     */
    public POI poiNewInfo = null;

    public CorrectionContent() {
    }

    public CorrectionContent(int nType, long lTime, POI poiInfo, int nStatus,
                             POI poiNewInfo) {
        this.nType = nType;
        this.lTime = lTime;
        this.poiInfo = poiInfo;
        this.nStatus = nStatus;
        this.poiNewInfo = poiNewInfo;
    }

    public String className() {
        return "poicorrectionprotocol.CorrectionContent";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CorrectionContent";
    }

    public int getNType() {
        return this.nType;
    }

    public void setNType(int nType) {
        this.nType = nType;
    }

    public long getLTime() {
        return this.lTime;
    }

    public void setLTime(long lTime) {
        this.lTime = lTime;
    }

    public POI getPoiInfo() {
        return this.poiInfo;
    }

    public void setPoiInfo(POI poiInfo) {
        this.poiInfo = poiInfo;
    }

    public int getNStatus() {
        return this.nStatus;
    }

    public void setNStatus(int nStatus) {
        this.nStatus = nStatus;
    }

    public POI getPoiNewInfo() {
        return this.poiNewInfo;
    }

    public void setPoiNewInfo(POI poiNewInfo) {
        this.poiNewInfo = poiNewInfo;
    }

    /**
     * Compares all five fields through JceUtil. A null argument returns false, and an argument of
     * another class throws ClassCastException at the cast.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CorrectionContent content = (CorrectionContent) obj;
        return JceUtil.equals(this.nType, content.nType) && JceUtil.equals(this.lTime, content.lTime)
                && JceUtil.equals(this.poiInfo, content.poiInfo)
                && JceUtil.equals(this.nStatus, content.nStatus)
                && JceUtil.equals(this.poiNewInfo, content.poiNewInfo);
    }

    /**
     * Prints a stack trace and returns 0 on every call, so all instances hash alike.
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
     * Delegates to super.clone(). It returns null only if CloneNotSupportedException is thrown
     * while assertions are disabled.
     */
    @Override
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
        jceOutputStream.write(this.nType, 0);
        jceOutputStream.write(this.lTime, 1);
        jceOutputStream.write((JceStruct) this.poiInfo, 2);
        jceOutputStream.write(this.nStatus, 3);
        if (this.poiNewInfo != null) {
            jceOutputStream.write((JceStruct) this.poiNewInfo, 4);
        }
    }

    /**
     * Separate lazily created templates for tags 2 and 4. Each is shared by all instances and used
     * only to tell the stream which struct type to decode.
     */
    static POI cache_poiInfo;
    static POI cache_poiNewInfo;

    /**
     * Primitive reads pass the current field as the fallback value. Tags 0, 1, 2 and 3 are all
     * marked required.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.nType = jceInputStream.read(this.nType, 0, true);
        this.lTime = jceInputStream.read(this.lTime, 1, true);
        if (cache_poiInfo == null) {
            cache_poiInfo = new POI();
        }
        this.poiInfo = (POI) jceInputStream.read((JceStruct) cache_poiInfo, 2, true);
        this.nStatus = jceInputStream.read(this.nStatus, 3, true);
        if (cache_poiNewInfo == null) {
            cache_poiNewInfo = new POI();
        }
        this.poiNewInfo = (POI) jceInputStream.read((JceStruct) cache_poiNewInfo, 4, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.nType, "nType");
        jceDisplayer.display(this.lTime, "lTime");
        jceDisplayer.display((JceStruct) this.poiInfo, "poiInfo");
        jceDisplayer.display(this.nStatus, "nStatus");
        jceDisplayer.display((JceStruct) this.poiNewInfo, "poiNewInfo");
    }

    /**
     * Only the final value is written without a trailing separator.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.nType, true);
        jceDisplayer.displaySimple(this.lTime, true);
        jceDisplayer.displaySimple((JceStruct) this.poiInfo, true);
        jceDisplayer.displaySimple(this.nStatus, true);
        jceDisplayer.displaySimple((JceStruct) this.poiNewInfo, false);
    }
}
