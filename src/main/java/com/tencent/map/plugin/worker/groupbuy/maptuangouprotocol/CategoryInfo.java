/*
 * Pairs a first-level category name with a list of second-level entries and encodes them as JCE
 * tags 0 and 1. Both tags are written without a null check and read back as required. A static
 * list is created on the first read and reused for tag 1 on every later call.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CategoryInfo extends JceStruct implements Cloneable {
    public String sCategory_l1 = "";
    /**
     * A raw ArrayList that stays null until it is set. readFrom fills it from tag 1.
     */
    public ArrayList vCategory_l2 = null;

    public CategoryInfo() {
    }

    public CategoryInfo(String sCategory_l1, ArrayList vCategory_l2) {
        this.sCategory_l1 = sCategory_l1;
        this.vCategory_l2 = vCategory_l2;
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.CategoryInfo";
    }

    public String className() {
        return "maptuangouprotocol.CategoryInfo";
    }

    public String getSCategory_l1() {
        return this.sCategory_l1;
    }

    public void setSCategory_l1(String sCategory_l1) {
        this.sCategory_l1 = sCategory_l1;
    }

    public ArrayList getVCategory_l2() {
        return this.vCategory_l2;
    }

    public void setVCategory_l2(ArrayList vCategory_l2) {
        this.vCategory_l2 = vCategory_l2;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CategoryInfo categoryInfo = (CategoryInfo) o;
        // Both the name and the list must match through JceUtil.equals; either one differing
        // returns false.
        if (!JceUtil.equals(this.sCategory_l1, categoryInfo.sCategory_l1) || !JceUtil.equals(this.vCategory_l2, categoryInfo.vCategory_l2)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Neither field is checked for null before it is written, unlike the optional strings in
        // the request types.
        jceOutputStream.write(this.sCategory_l1, 0);
        jceOutputStream.write(this.vCategory_l2, 1);
    }

    /**
     * Static and shared by every instance, and created only on the first readFrom call.
     */
    static ArrayList cache_vCategory_l2 = null;

    public void readFrom(JceInputStream jceInputStream) {
        this.sCategory_l1 = jceInputStream.readString(0, true);
        if (cache_vCategory_l2 == null) {
            cache_vCategory_l2 = new ArrayList();
            // The single String element gives read the element type for tag 1. It is added only
            // when the list is first created, so the list keeps exactly one element.
            cache_vCategory_l2.add("");
        }
        // Passing true makes tag 1 required, the same as the name read from tag 0 just above.
        this.vCategory_l2 = (ArrayList) jceInputStream.read((Object) cache_vCategory_l2, 1, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sCategory_l1, "sCategory_l1");
        jceDisplayer.display(this.vCategory_l2, "vCategory_l2");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sCategory_l1, true);
        // The list is the last field, so it alone passes false.
        jceDisplayer.displaySimple(this.vCategory_l2, false);
    }
}
