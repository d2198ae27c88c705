/*
 * Callback receiving downloaded bytes; size is how many bytes in data are valid.
 */
package com.tencent.halley.downloader.task.req;

public interface DataReceiver {
    public void onReceiveData(byte[] data, int size, boolean isLastData);
}
