package com.tencent.map.ama.favorite.storage;

/**
 * A changed member of a locally modified favourite (one entry of its "|"-separated member list),
 * waiting to be uploaded by a sync.
 */
public class FavoriteModifyItem {
    public String favoriteId;
    public int member;
}
