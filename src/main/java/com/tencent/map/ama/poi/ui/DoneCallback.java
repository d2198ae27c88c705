package com.tencent.map.ama.poi.ui;

/**
 * @ClassName: DoneCallback
 * @Description: 完成回调
 */
public interface DoneCallback {
	/**
	 * Signals completion only and carries no result or error status.
	 */
	void onDone();
}
