package com.tencent.map.common;

/**
 * Told once when a shown panel has finished appearing.
 */
public interface FlagCallback {
    void onFinished();
}
