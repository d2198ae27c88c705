/*
 * Event codes passed to onResult: ADDITEM after flush, ITEMSCHANGED after edits.
 */
package com.tencent.map.ama.favorite.data;

import com.tencent.map.common.Observer;

public interface FavoriteObserver extends Observer{
    public static final int ADDITEM = 1; 
   
    public static final int ITEMSCHANGED = 2;   
   
}
