/*
 * Click handler that closes the strategy screen by finishing the StrategyActivity it was
 * constructed with.
 */
package com.tencent.map.ama.world.strategy;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final StrategyActivity activity;

    CloseClickListener(StrategyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }

}
