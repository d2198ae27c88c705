/*
 * BaseAdapter over an in-memory list that skips items already present (by equals) and asks an
 * ItemViewProvider for each row view, passing it the item at that position.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemAdapter extends BaseAdapter {

    private ItemViewProvider viewFactory;
    private ArrayList list = new ArrayList();

    public ItemAdapter(ItemViewProvider factory) {
        viewFactory = factory;
    }

    public ItemAdapter(List items, ItemViewProvider factory) {
        if (items != null){
            // Copies every element, duplicates included, because this path adds straight to the
            // list instead of going through addItem.
            for (Iterator iterator = items.iterator(); iterator.hasNext(); list.add(iterator.next()))
            ;
        }
        viewFactory = factory;
    }

    public void setItems(List items) {
        clearItems();
        addItems(items);
        notifyDataSetChanged();
    }
    /**
     * Goes through addItem, so duplicates are skipped; observers are not notified.
     */
    public void addAll(Object[] items) {
        for(Object item: items){
            addItem(item);
        }
    }
    /**
     * Each item goes through addItem, so repeats are dropped; a null list throws
     * NullPointerException.
     */
    public void addItems(List items) {
        Object item;
        for (Iterator iterator = items.iterator(); iterator.hasNext(); addItem(item))
            item = iterator.next();

    }

    public void insertItem(int position, Object item) {
       // An item already present is skipped; position must be from 0 to the current size or
       // ArrayList throws.
       if(!list.contains(item)) {
           list.add(position, item);
       }
    }

    public void addItem(Object item) {
        if(!list.contains(item)) {
            list.add(item);
        }
    }

    public void clearItems() {
        list.clear();
    }

    /**
     * Returns the backing list itself, so changes made through it skip the duplicate check and
     * notifications.
     */
    public ArrayList getItems() {
        return list;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        // Positions past the end give null instead of throwing; a negative position still throws.
        return position >= list.size() ? null : list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // With no provider no row view is made and null is returned.
        return viewFactory != null ? viewFactory.getView(position,
                convertView, parent, getItem(position)) : null;
    }

}
