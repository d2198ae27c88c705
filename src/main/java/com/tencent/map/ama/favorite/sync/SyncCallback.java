package com.tencent.map.ama.favorite.sync;

public interface SyncCallback {

    /**
     *
     * @param retCode 0:synced 1:not login 2:others;
     * @param progress number of items processed
     */
    public void onSyncResult(int retCode, int progress);
}
