package com.tencent.map.plugin.worker.taxi;

import java.util.List;

/**
 * 	历史信息回调接口
 */
public interface HistoryCallback {
	/**
	 * 	历史信息加载完成操作
	 */
	void onHistoryLoaded(List infoList);

}
