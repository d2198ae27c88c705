/*
 * Deferred back-key action for a common-address state, which runs later with a mode captured when
 * it was built.
 */
package com.tencent.map.ama.account.ui;

class BackKeyRunnable implements Runnable {
    final MapStateCommonAddr addr;
    final int mode;
    
    BackKeyRunnable(MapStateCommonAddr addr, int mode) {
        this.addr = addr;
        this.mode = mode;
    }
    
    @Override
    public void run() {
        // && binds tighter than ||, so hasPoi alone is enough to trigger the back key.
        if (addr.fromMobileSetting && (mode == 2 || mode == 3) || addr.hasPoi) {
            addr.onBackKey();
        }
    }
}
