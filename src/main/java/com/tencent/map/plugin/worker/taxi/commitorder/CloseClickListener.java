/*
 * Hides cityValidLayout, the notice that message 7003 shows, when its close button is tapped.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final NavMainStateView owner;

    CloseClickListener(NavMainStateView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cityValidLayout.setVisibility(View.GONE);
    }

}
