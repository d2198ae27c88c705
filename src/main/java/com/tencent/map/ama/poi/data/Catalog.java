/*
 * One POI search category with a name and an optional list of subcategories; equality and text
 * form both come from the name alone.
 */
package com.tencent.map.ama.poi.data;

import java.util.ArrayList;

/**
 * POI检索，分类数据
 */
public class Catalog {
    public String name;

    // 当有二级分类时，是二级分类列表
    public ArrayList subCatalog;

    public Catalog() {

    }

    public Catalog(String name) {
        this.name = name;
    }

    public boolean equals(Object obj) {
        if (obj instanceof Catalog && name != null) {
            String targetName = ((Catalog) obj).name;
            // Names match directly or after every "全部" is removed, so "全部美食" equals "美食". Returns
            // false whenever this name is null.
            return name.equals(targetName) || (targetName != null && name.replace("全部", "").equals(targetName.replace("全部", "")));
        } else {
            return false;
        }
    }

    public String toString() {
        return name;
    }
}
