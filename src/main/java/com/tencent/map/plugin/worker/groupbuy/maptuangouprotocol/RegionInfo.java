/*
 * Pairs a district name with a list of strings and serializes both in the JCE format at tags 0 and
 * 1. Unlike the optional lists in DealDetailInfo and SCGetCategoryRsp, both fields are written
 * with no null check and read with the required flag true, so readFrom expects both tags in its
 * input. The static buzAreaTemplate is built on the first readFrom call and shared by all
 * instances. Its single empty-string sample marks the list entries as strings.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RegionInfo extends JceStruct implements Cloneable {
    public String sDistrict_name = "";

    /**
     * Null by default, yet writeTo passes it to tag 1 unconditionally and readFrom requires that
     * tag.
     */
    public ArrayList vBuzArea = null;

    public RegionInfo() {
    }

    public RegionInfo(String sDistrict_name, ArrayList vBuzArea) {
        this.sDistrict_name = sDistrict_name;
        this.vBuzArea = vBuzArea;
    }

    public String getSDistrict_name() {
        return sDistrict_name;
    }

    public void setSDistrict_name(String sDistrict_name) {
        this.sDistrict_name = sDistrict_name;
    }

    public ArrayList getVBuzArea() {
        return vBuzArea;
    }

    public void setVBuzArea(ArrayList vBuzArea) {
        this.vBuzArea = vBuzArea;
    }

    public boolean equals(Object o) {
        if (o == null) return false;
        RegionInfo other = (RegionInfo) o;
        return (JceUtil.equals(sDistrict_name, other.sDistrict_name) && JceUtil.equals(vBuzArea, other.vBuzArea));
    }

    /**
     * Returns 0 for every instance after printing the stack trace of an exception it throws and
     * catches itself.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns super.clone(), or null when CloneNotSupportedException is caught and assertions are
     * disabled.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(sDistrict_name, 0);
        _os.write(vBuzArea, 1);
    }

    /**
     * Shared by all instances and created only once; its one String element is the sample that
     * read uses for tag 1.
     */
    static ArrayList buzAreaTemplate;

    /**
     * Both tags are read with the required flag true, the mirror image of writeTo, which writes
     * both without checks.
     */
    public void readFrom(JceInputStream _is) {
        sDistrict_name = _is.readString(0, true);
        if (buzAreaTemplate == null) {
            buzAreaTemplate = new ArrayList();
            buzAreaTemplate.add("");
        }
        vBuzArea = (ArrayList) _is.read(buzAreaTemplate, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sDistrict_name, "sDistrict_name");
        _ds.display(vBuzArea, "vBuzArea");
    }

    /**
     * The district name passes true and the list, the last value, passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(sDistrict_name, true);
        _ds.displaySimple(vBuzArea, false);
    }

    public String className() {
        return "maptuangouprotocol.RegionInfo";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.RegionInfo";
    }
}
