/*
 * Runnable that toggles the HUD view's controls only when the view's clicked flag is unset.
 */
package com.tencent.map.ama.navigation.ui.car;

class HudAutoHideTask implements Runnable {

    final HUDView hudView;

    HudAutoHideTask(HUDView hudView) {
        this.hudView = hudView;
    }

    @Override
    public void run() {
        if (!hudView.clicked) {
            hudView.toggleControls();
        }
    }

}
