/*
 * Single-method callback interface that hands a raw byte array to its implementer.
 */
package com.tencent.map.ama.core.engine;

public interface ByteDataListener {
	void onDataReceived(byte[] data);
}
