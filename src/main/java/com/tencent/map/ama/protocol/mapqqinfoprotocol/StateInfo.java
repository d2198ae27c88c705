/*
 * Holds the state of one app instance: an application id, an instance id and a state value, all as
 * longs. writeTo always emits all three under tags 0, 1 and 2. readFrom marks every tag as
 * required, so the JCE reader rejects a stream that lacks any of them instead of keeping defaults.
 * The display methods print the three values in tag order.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 状态信息
 */
public final class StateInfo extends JceStruct implements Cloneable {
    /**
     * appid
     */
    public long iAppId = 0;

    /**
     * appid实例
     */
    public long iInstanceId = 0;

    /**
     * 状态
     */
    public long iState = 0;

    public final String className() {
        return "mapqqinfoprotocol.StateInfo";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.StateInfo";
    }

    public StateInfo() {
    }

    public StateInfo(long iAppId, long iInstanceId, long iState) {
        this.iAppId = iAppId;
        this.iInstanceId = iInstanceId;
        this.iState = iState;
    }

    public final long getIAppId() {
        return iAppId;
    }

    public final void setIAppId(long iAppId) {
        this.iAppId = iAppId;
    }

    public final long getIInstanceId() {
        return iInstanceId;
    }

    public final void setIInstanceId(long iInstanceId) {
        this.iInstanceId = iInstanceId;
    }

    public final long getIState() {
        return iState;
    }

    public final void setIState(long iState) {
        this.iState = iState;
    }

    /**
     * Compares all three longs through JceUtil.equals, and null gives false.
     */
    public final boolean equals(Object other) {
        if (null == other) {
            return false;
        }

        StateInfo o = (StateInfo) other;
        return (JceUtil.equals(this.iAppId, o.iAppId)) && (JceUtil.equals(this.iInstanceId, o.iInstanceId))
                && (JceUtil.equals(this.iState, o.iState));

    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Because all three fields are primitives, the shallow copy from Object.clone is a full copy.
     */
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * No null checks are needed because the fields are primitive longs; each one is written under
     * its fixed tag.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.iAppId, 0);

        _os.write(this.iInstanceId, 1);

        _os.write(this.iState, 2);

    }

    /**
     * The true flag makes each tag required, so decoding fails if the peer omits one. The current
     * value passed in serves only as the type and default argument.
     */
    public final void readFrom(JceInputStream _is) {
        this.iAppId = _is.read(this.iAppId, 0, true);

        this.iInstanceId = _is.read(this.iInstanceId, 1, true);

        this.iState = _is.read(this.iState, 2, true);

    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iAppId, "iAppId");
        _ds.display(this.iInstanceId, "iInstanceId");
        _ds.display(this.iState, "iState");

    }

    /**
     * The separator follows iAppId and iInstanceId but not iState, which is the last field.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iAppId, true);
        _ds.displaySimple(this.iInstanceId, true);
        _ds.displaySimple(this.iState, false);

    }
}
