package com.tencent.map.common;

/**
 * Receives results or events: type tells what happened, data carries it.
 */
public interface Observer {
    void onResult(int type, Object data);
}
