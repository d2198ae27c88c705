/*
 * Callback that InitTask calls once application initialisation has finished.
 */
package com.tencent.map.app;

public interface InitCallback {
    public abstract void onInitFinished();
}
