package com.tencent.map.ama.world.favorites;

import java.util.List;

/**
 * Told by FavoritesActivity when the favourites list enters or leaves edit mode or changes.
 */
public interface EditModeListener {

    /**
     * 进入编辑状态
     *
     * @param itemCount 列表项数目加一
     */
    void onSelected(int itemCount);

    /**
     * 退出编辑状态
     *
     * @param itemCount 列表项数目加一
     */
    void onDeselected(int itemCount);

    void onListChanged(List list);
}
