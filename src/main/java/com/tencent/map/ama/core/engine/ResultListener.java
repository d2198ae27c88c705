/*
 * Callback receiving a numeric result code together with a message.
 */
package com.tencent.map.ama.core.engine;

public interface ResultListener {
	void onResult(int result, String message);
}
