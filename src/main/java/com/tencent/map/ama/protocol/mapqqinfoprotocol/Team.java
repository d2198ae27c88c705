/*
 * Describes one group: its id, its sort position and its name. It is the element type of the group
 * list in SCTeamListRsp. writeTo always writes all three fields under tags 0, 1 and 2, and
 * readFrom requires all three, so an entry missing any tag fails to decode. equals compares every
 * field, and a list of Teams compared through JceUtil.equals therefore depends on it.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 分组信息
 */
public final class Team extends JceStruct implements Cloneable {
    /**
     * 分组ID
     */
    public int iTeamId = 0;

    /**
     * 分组排序
     */
    public int iSortId = 0;

    /**
     * 分组名字
     */
    public String sName = "";

    public final String className() {
        return "mapqqinfoprotocol.Team";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.Team";
    }

    public Team() {
    }

    public Team(int iTeamId, int iSortId, String sName) {
        this.iTeamId = iTeamId;
        this.iSortId = iSortId;
        this.sName = sName;
    }

    public final int getITeamId() {
        return iTeamId;
    }

    public final void setITeamId(int iTeamId) {
        this.iTeamId = iTeamId;
    }

    public final int getISortId() {
        return iSortId;
    }

    public final void setISortId(int iSortId) {
        this.iSortId = iSortId;
    }

    public final String getSName() {
        return sName;
    }

    public final void setSName(String sName) {
        this.sName = sName;
    }

    /**
     * Two groups are equal only when the id, the sort value and the name all match. A null
     * argument returns false.
     */
    public final boolean equals(Object other) {
        if (null == other) {
            return false;
        }

        Team o = (Team) other;
        return (JceUtil.equals(this.iTeamId, o.iTeamId)) && (JceUtil.equals(this.iSortId, o.iSortId))
                && (JceUtil.equals(this.sName, o.sName));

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
     * A shallow copy, which is sufficient because the name is an immutable String and the other
     * fields are ints.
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
     * Unlike the response messages, every field is written unconditionally under tags 0, 1 and 2.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.iTeamId, 0);

        _os.write(this.iSortId, 1);

        // sName is written with no null check.
        _os.write(this.sName, 2);

    }

    /**
     * All three tags are required, which is stricter than the reply structs: a partial entry is
     * not accepted.
     */
    public final void readFrom(JceInputStream _is) {
        this.iTeamId = _is.read(this.iTeamId, 0, true);

        this.iSortId = _is.read(this.iSortId, 1, true);

        // The name at tag 2 is required, so it must be present in the stream.
        this.sName = _is.readString(2, true);

    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iTeamId, "iTeamId");
        _ds.display(this.iSortId, "iSortId");
        _ds.display(this.sName, "sName");

    }

    /**
     * iTeamId and iSortId pass true to add a separator, and sName is last with false.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iTeamId, true);
        _ds.displaySimple(this.iSortId, true);
        _ds.displaySimple(this.sName, false);

    }
}
