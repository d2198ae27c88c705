package com.tencent.map.ama.tencentbus.loader;

import java.io.InputStream;

/**
 * Receives what TencentBusLoader fetched. onData returns false when the bytes can't be used; the
 * loader then reports a TencentBusException through onException.
 */
public interface ITencentBusLoaderObserver {
	boolean onData(byte[] data);

	boolean onInputStream(InputStream is);

	void onException(Exception e);
}
