/*
 * Wraps a single optional list of SubCatalogItem entries at tag 0 and converts it to and from JCE
 * binary form. readFrom uses a shared template list to give the stream the element type, and the
 * display methods print the list.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SubCatalog extends JceStruct implements Cloneable {
    /**
     * This template list is seeded once in readFrom with one SubCatalogItem, which tells the
     * stream the element type at tag 0. It is shared by every instance.
     */
    static ArrayList<SubCatalogItem> cache_sub_catalog_info;
    public ArrayList<SubCatalogItem> sub_catalog_info = null;

    public SubCatalog() {
    }

    public SubCatalog(ArrayList<SubCatalogItem> sub_catalog_info) {
        this.sub_catalog_info = sub_catalog_info;
    }

    public final String className() {
        return "poiquery.SubCatalog";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.SubCatalog";
    }

    public final ArrayList<SubCatalogItem> getSub_catalog_info() {
        return this.sub_catalog_info;
    }

    public final void setSub_catalog_info(ArrayList<SubCatalogItem> sub_catalog_info) {
        this.sub_catalog_info = sub_catalog_info;
    }

    /**
     * Compares the lists through JceUtil.equals. A null argument gives false.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        return JceUtil.equals(this.sub_catalog_info, ((SubCatalog) o).sub_catalog_info);
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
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
     * A null list writes nothing at all, so a default-built instance produces empty output. An
     * empty but non-null list is still written at tag 0.
     */
    @Override
    public final void writeTo(JceOutputStream _os) {
        if (this.sub_catalog_info != null) {
            _os.write(this.sub_catalog_info, 0);
        }
    }

    /**
     * Tag 0 is read as optional, so input without it is accepted by this call. The result of the
     * read replaces the current list.
     */
    @Override
    public final void readFrom(JceInputStream _is) {
        // The seeding runs only while the shared template is null, so later calls reuse the same
        // one-element list.
        if (cache_sub_catalog_info == null) {
            cache_sub_catalog_info = new ArrayList<>();
            cache_sub_catalog_info.add(new SubCatalogItem());
        }
        this.sub_catalog_info = (ArrayList) _is.read(cache_sub_catalog_info, 0, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.sub_catalog_info, "sub_catalog_info");
    }

    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.sub_catalog_info, false);
    }
}
