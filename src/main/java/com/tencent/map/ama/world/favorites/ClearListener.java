package com.tencent.map.ama.world.favorites;

/**
 * Clears the stored favourites when FavoritesActivity empties its list.
 */
public interface ClearListener {

    /**
     * 清空数据
     */
    void onClear();
}
