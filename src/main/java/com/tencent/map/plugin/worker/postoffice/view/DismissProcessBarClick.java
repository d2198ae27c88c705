/*
 * Click handler whose only action is to dismiss the plugin's process bar through PluginUtil.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.View;

import com.tencent.map.plugin.comm.PluginUtil;

class DismissProcessBarClick implements View.OnClickListener {
    final PostOfficeSendState owner;

    DismissProcessBarClick(PostOfficeSendState postOfficeSendState) {
        this.owner = postOfficeSendState;
    }

    @Override
    public void onClick(View view) {
        PluginUtil.dismissProcessBar();
    }
}
