/*
 * Handles a click on the voice bubble by running the wrapped listener first, then replacing the
 * bubble title with the loading text and redrawing the bubble so the change shows.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.View;
import android.widget.TextView;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.qrom.map.R;

class BubbleClickListener implements View.OnClickListener {
    final VoiceOrderView view;
    final View.OnClickListener listener;

    BubbleClickListener(VoiceOrderView voiceOrderView, View.OnClickListener onClickListener) {
        this.view = voiceOrderView;
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        this.listener.onClick(v);
        // The title view is looked up inside the clicked view, so a clicked view without it only
        // runs the wrapped listener and the redraw.
        TextView tv = (TextView) v.findViewById(R.id.titleTV);
        if (tv != null) {
            tv.setText(PluginRes.getIns().getString(1, R.string.taxi_voice_loading));
        }
        PluginUtil.refreshBubble();
    }
}
