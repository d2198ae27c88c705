/*
 * Holds a name and a list of strings as a JCE struct that can be encoded to a JCE byte stream,
 * decoded from one, compared field by field and rendered as text. writeTo and readFrom agree on
 * tag 0 for the name and tag 1 for the list, so a tag changed in one must be changed in the other.
 * The static list prototype is shared by every instance and built on the first decode.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SubCatalogItem extends JceStruct implements Cloneable {
    /**
     * Built lazily by readFrom as a one-element list holding an empty string. The stream uses it
     * as a prototype to learn that tag 1 holds a list of strings, and it is not handed to callers.
     */
    static ArrayList<String> cache_sub_catalog_list;
    public ArrayList<String> sub_catalog_list;
    public String name;

    public final String className() {
        return "poiquery.SubCatalogItem";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.SubCatalogItem";
    }

    public SubCatalogItem() {
        // The name starts as an empty string, so writeTo emits tag 0. The null list makes writeTo
        // skip tag 1.
        this.name = "";
        this.sub_catalog_list = null;
    }

    public SubCatalogItem(String name, ArrayList<String> sub_catalog_list) {
        this.name = name;
        this.sub_catalog_list = sub_catalog_list;
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SubCatalogItem subCatalogItem = (SubCatalogItem) obj;
        // Two items are equal only when both the name and the list match by JceUtil.equals.
        if (!(JceUtil.equals(this.name, subCatalogItem.name) && JceUtil.equals(this.sub_catalog_list, subCatalogItem.sub_catalog_list))) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        try {
            // The exception is caught at once, so every call prints a stack trace and returns 0.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final ArrayList<String> getSub_catalog_list() {
        return this.sub_catalog_list;
    }

    public final void setSub_catalog_list(ArrayList<String> sub_catalog_list) {
        this.sub_catalog_list = sub_catalog_list;
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.name = jceInputStream.readString(0, false);
        if (cache_sub_catalog_list == null) {
            cache_sub_catalog_list = new ArrayList<>();
            cache_sub_catalog_list.add("");
        }
        this.sub_catalog_list = (ArrayList) jceInputStream.read(cache_sub_catalog_list, 1, false);
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.name != null) {
            jceOutputStream.write(this.name, 0);
        }
        if (this.sub_catalog_list != null) {
            jceOutputStream.write(this.sub_catalog_list, 1);
        }
    }

    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.name, "name");
        jceDisplayer.display(this.sub_catalog_list, "sub_catalog_list");
    }

    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.name, true);
        jceDisplayer.displaySimple(this.sub_catalog_list, false);
    }
}
