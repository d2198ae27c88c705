/*
 * Holds items for an ElementOverlay and lets the overlay register an observer for data changes.
 * The overlay calls size and getItem to copy the items. Out-of-range indexes and a missing list
 * return null or zero.
 */
package com.tencent.map.model;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.ArrayList;

public class ElementAdapter {

    private ArrayList items;
    private DataSetObservable observable = new DataSetObservable();
    
    public int size(){
        return items==null?0:items.size();
    }
    public Object getItem(int index){
        if(items!=null&&index>=0&&items.size()>index){
            return items.get(index);
        }
        return null;
    }
    
    void registerObserver(DataSetObserver observer){
        try{
            // DataSetObservable throws on a null or already-registered observer; the catch turns
            // those calls into no-ops.
            observable.registerObserver(observer);
        }catch(Exception e){
            
        }
    }
    
    void unregisterObserver(DataSetObserver observer){
        try{
            observable.unregisterObserver(observer);
        }catch(Exception e){
            
        }
    }
}
