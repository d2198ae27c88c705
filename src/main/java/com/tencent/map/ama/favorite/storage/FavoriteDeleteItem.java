package com.tencent.map.ama.favorite.storage;

/**
 * A favourite marked deleted locally, waiting to be removed on the server by a sync.
 */
public class FavoriteDeleteItem {
    public String favoriteId;
    public int type;
}
