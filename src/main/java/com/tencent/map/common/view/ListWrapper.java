/*
 * Read-only access to the ArrayList it was given, exposing only size and indexed get on that same
 * list.
 */
package com.tencent.map.common.view;

import java.util.ArrayList;

public class ListWrapper {
    private ArrayList list;

    public ListWrapper(ArrayList list) {
        super();
        this.list = list;
    }

    public int size() {
        return list.size();
    }

    public Object get(int i) {
        return list.get(i);
    }

}
