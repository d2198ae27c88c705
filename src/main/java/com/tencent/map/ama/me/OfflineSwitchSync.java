/*
 * Runnable, run on the UI thread, that brings MeState's offline-mode switch in line with the
 * current offline mode.
 */
package com.tencent.map.ama.me;

import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.util.Settings;

class OfflineSwitchSync implements Runnable {
    final MeState meState;

    OfflineSwitchSync(MeState meState) {
        this.meState = meState;

    }

    @Override
    public void run() {
        if (!OfflineModeHelper.getInstance().canOfflineModeOpen()) {
            Settings.getInstance().put("LOCAL_SEARCH_SWITCHER", false);
        }
        if (OfflineModeHelper.isOfflineMode() != meState.offlineModeSwitch.isChecked()) {
            // switchChanging is set before the switch is changed in code. The new state comes from
            // LOCAL_SEARCH_SWITCHER, which is cleared above when offline mode cannot open.
            meState.switchChanging = true;
            meState.offlineModeSwitch.setChecked(Settings.getInstance().getBoolean("LOCAL_SEARCH_SWITCHER"));
        }
    }
}
