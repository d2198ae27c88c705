/*
 * TimerTask that TaxiLoginView schedules once per second; each run hands a CountdownTickTask to
 * runOnUiThread, so the Timer thread never touches views itself.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import java.util.TimerTask;

class CodeCountdownTask extends TimerTask {
            
    final TaxiLoginView view;
    
    CodeCountdownTask(TaxiLoginView view) {
        this.view = view;
    }
    
    @Override
    public void run() {
        view.mapActivity.runOnUiThread(new CountdownTickTask(this));
    }
}
