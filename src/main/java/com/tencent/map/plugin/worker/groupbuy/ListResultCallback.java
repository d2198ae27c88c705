/*
 * Receives the results of deal list queries: each call gets a start value and the list, and
 * onListLoadedWithTotal also gets a total.
 */
package com.tencent.map.plugin.worker.groupbuy;

import java.util.ArrayList;

/**
 * 查询数据结果分发接口
 */
public interface ListResultCallback {
	/**
	 * 带总数的读数据
	 */
    void onListLoadedWithTotal(int start, ArrayList list, int total);

    void onListLoaded(int start, ArrayList list);

    void onListRefreshed(int start, ArrayList list);

    void onListAppended(int start, ArrayList list);
}
