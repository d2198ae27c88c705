/*
 * Runs on the UI thread for each CodeCountdownTask tick. It counts the get-code button down and
 * restores the button once the count is used up.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

/**
 * 处理获取验证码的事件
 */
class CountdownTickTask implements Runnable {
            
    final CodeCountdownTask timerTask;
    
    CountdownTickTask(CodeCountdownTask timerTask) {
        this.timerTask = timerTask;
    }
    
    @Override
    public void run() {
        // Starting from 60 with the first tick at delay 0, the ticks show 59 down to 0; the next
        // tick, about 60 seconds after the click, finds 0 and takes the else branch.
        if (timerTask.view.countdown > 0) {
            timerTask.view.countdown--;
            timerTask.view.getCodeButton.setText(timerTask.view.countdown + PluginRes.getIns().getString(1, R.string.taxi_waiting_bottom_4));
        }
        // 重发机会
        else {
            // Unlocks the button and the phone field, which the get-code click had disabled.
            timerTask.view.getCodeButton.setEnabled(true);
            timerTask.view.phoneEdit.setEnabled(true);
            timerTask.view.getCodeButton.setText(PluginRes.getIns().getString(1, R.string.taxi_get_code));
            if (timerTask.view.countdownTimer != null) {
                // Cancelling stops further ticks, and countdown stays 0, which lets the next
                // get-code click start a new timer.
                timerTask.view.countdownTimer.cancel();
            }
            timerTask.view.getCodeButton.setTextColor(PluginRes.getIns().getColor(1,
                    R.color.plugin_all_text_colorful));
        }
    }
}
