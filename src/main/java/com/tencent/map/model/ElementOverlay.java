/*
 * Keeps an ordered list of map elements, filled either from an ElementAdapter or directly through
 * update, add, remove and replace. setAdapter registers an observer whose onChanged rebuilds the
 * list from the adapter. draw paints the selected element last. onTap searches in round-robin
 * order starting after the last hit, so repeated taps on overlapping elements cycle through them.
 * getBound unions the bounds of all elements. Most methods synchronize on the overlay, and every
 * loop skips null entries.
 */
package com.tencent.map.model;

import android.database.DataSetObserver;
import android.graphics.Rect;

import com.tencent.map.ama.core.engine.MapOverlayRenderer;
import com.tencent.map.ama.core.engine.projection.ScreenProjection;

import java.util.ArrayList;
import java.util.List;

public abstract class ElementOverlay implements MapElement{
	/**
	 * Null when empty or after update with an empty list. May hold null entries, since refresh
	 * copies whatever the adapter returns.
	 */
	private ArrayList elements;
    
    private ElementAdapter adapter;
    private AdapterObserver adapterObserver;
    
    /**
     * Index of the last element hit. onTap starts searching just after it; -1 makes the search
     * begin at 0.
     */
    private int lastTapIndex = -1;
    /**
     * Stored as an index, not a reference: remove, replace, update and refresh leave it unchanged.
     */
    private int selectedIndex = -1;
    
    private ItemClickListener itemClickListener;
    
    /**
     * The overlay as a whole never reports itself as selected; selection lives in its elements.
     */
    @Override
    public void setSelected(boolean selected) {
        
    }
    
    @Override
    public boolean isSelected() {
        return false;
    }
    
    @Override
    public void setSelectedListener(SelectionListener listener) {
        
    }
    
    /**
     * Detaches the single shared observer from the old adapter before attaching it to the new one,
     * then copies the new adapter's items at once.
     */
    public void setAdapter(ElementAdapter adapter){
        if(adapter==null)throw new NullPointerException("为Overlay指定的Adapter不能为空");
        if(this.adapter!=null&&adapterObserver!=null){
            this.adapter.unregisterObserver(adapterObserver);
        }
        
        this.adapter = adapter;
        if(adapterObserver==null){
            adapterObserver = new AdapterObserver();
        }
        this.adapter.registerObserver(adapterObserver);
        refresh();
    }
    
    public ElementAdapter getAdapter(){
        return adapter;
    }
    
    /**
     * Rebuilds the element list whenever the adapter signals a change.
     */
    private class AdapterObserver extends DataSetObserver{

        @Override
        public void onChanged() {
            refresh();
        }
    }

    public void setItemClickListener(ItemClickListener listener){
        itemClickListener = listener;
    }
    
    @Override
    public synchronized void draw(MapOverlayRenderer renderer) {
        if(elements==null)return;
        int size = elements.size();
        MapElement mapElt;
        for(int i = 0; i < size; i++){
            // The first pass skips the selected element; the block below draws it afterwards, so
            // it is painted over the others.
            if(selectedIndex!=i){
                mapElt = (MapElement) elements.get(i);
                if(mapElt != null)
                    mapElt.draw(renderer);
            }
        }
        if(elements!=null&&selectedIndex>=0&&elements.size()>selectedIndex){
            mapElt = (MapElement) elements.get(selectedIndex);
            if(mapElt != null)
                mapElt.draw(renderer);
        }
        
    }

    @Override
    public synchronized boolean onTap(ScreenProjection projection, float screenX, float screenY) {
        if(elements==null)return false;
        int size = elements.size();
        boolean onTap;
        MapElement mapElt;
        for(int i = 0; i < size; i++){
            // Example: with size 3 and lastTapIndex 1, the order is 2, 0, 1. The modulo keeps the
            // index in range even if lastTapIndex exceeds the current size.
            int realIndex = (lastTapIndex + i + 1)%size;
            mapElt = (MapElement) elements.get(realIndex);
            // Null entries are skipped here, as in draw.
            onTap = mapElt != null && mapElt.onTap(projection, screenX, screenY);
            if(onTap){
                // Remembering the hit makes the next tap at the same spot try the following
                // element first.
                lastTapIndex = realIndex;
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(adapter, mapElt, realIndex);
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public synchronized Rect getBound(ScreenProjection projection) {
        // Elements returning null are skipped. The first non-null Rect becomes the accumulator, so
        // that element's Rect object is enlarged in place.
        if(elements==null||elements.size()==0)return null;
        int size = elements.size();
        MapElement mapElt;
        Rect max = null,rect;
        for(int i = 0; i < size; i++){
            mapElt = (MapElement) elements.get(i);
            rect = mapElt == null ? null : mapElt.getBound(projection);
            if(rect!=null){
                if(max!=null){
                    max.union(rect);
                }else{
                    max = rect;
                }
            }
        }
        return max;
    
    }
    
   
    /**
     * 设置选择的marker
     * @param index：marker 索引，如果index < 0或者不小于Marker总数则不做任何改变。
     */
    public synchronized void setSelection(int index) {
        if(elements!=null&&index>=0&&elements.size()>index){
            // Also moves the tap cursor, so the next tap search starts after the selected element.
            lastTapIndex = selectedIndex = index;
            int size = elements.size();
            for(int i = 0; i < size; i++){
                MapElement mapElt = (MapElement)elements.get(i);
                if(mapElt != null)
                    mapElt.setSelected(i==index);
            }
        }
    }
    
    public int getSelection(){
        return selectedIndex;
    }
    
    public synchronized MapElement getSelectedItem(){
        if(elements!=null&&selectedIndex>=0&&elements.size()>selectedIndex){
            return (MapElement) elements.get(selectedIndex);
        }
        return null;
    }
    
    public synchronized int size(){
        return elements==null?0:elements.size();
    }
    
    public synchronized MapElement getItem(int index){
        if(elements!=null&&index>=0&&elements.size()>index){
            return (MapElement) elements.get(index);
        }
        return null;
    }
    
    public synchronized void update(List list){
        // A null or empty list sets elements to null. Otherwise the existing list is reused and
        // its contents replaced by a copy.
        if(list!=null&&list.size()>0){
            if(elements==null){
                elements = new ArrayList(list.size());
            }else{
                elements.clear();
            }
            elements.addAll(list);
        }else{
            elements = null ;
        }
    }
    
    public synchronized void add(List mapelements){
        if(elements==null){
            elements = new ArrayList();
        }
        elements.addAll(mapelements);
    }
    
    public synchronized void add(MapElement element){
        if(elements==null){
            elements = new ArrayList();
        }
        elements.add(element);
    }
    
    public synchronized boolean remove(MapElement element){
        return elements!=null?elements.remove(element):false;
    }
    
    public synchronized MapElement remove(int index){
        if(elements!=null&&index>=0&&elements.size()>index){
            return (MapElement) elements.remove(index);
        }
        return null;
    }
    
    public synchronized void clear(){
        if(elements!=null){
            elements.clear();
        }
    }
    
    public synchronized boolean replace(int index, MapElement elt){
        if(elements!=null&&index>=0&&index<elements.size()){
            // Removing and then inserting at the same index keeps the other elements in their
            // positions.
            elements.remove(index);
            elements.add(index, elt);
            return true;
        }
        return false;
    }
    
    
    /**
     * Called only from setAdapter and the adapter observer, so adapter is non-null here. The old
     * list is cleared and a new one of the adapter's size is filled by index.
     */
    private synchronized void refresh() {
        if(elements!=null)elements.clear();
        int size = adapter.size();
        elements = new ArrayList(size);
        for(int i = 0; i < size; i++){
            elements.add(adapter.getItem(i));
        }
    }
    
    public interface ItemClickListener{
        void onItemClick(ElementAdapter adapter, MapElement elt, int index);
    }
}
