/*
 * Runnable that passes the phone number from TaxiAccountHelper.getSavedPhone to
 * TaxiApi.reRankHistory when run, and keeps the CommitOrderView it was built with.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.worker.taxi.TaxiAccountHelper;
import com.tencent.map.plugin.worker.taxi.TaxiApi;

/**
 * 检查用户
 */
class CheckUserTask implements Runnable {
    
    final CommitOrderView controller;
    
    CheckUserTask(CommitOrderView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (TaxiApi.getInstance().reRankHistory(TaxiAccountHelper.getSavedPhone()).iErrNo == 0) {
        }
    }
    
}
