/*
 * Click handler that starts voice playback on the owner, sets the clicked view's title text to the
 * loading string when that view has one, and refreshes the map bubble.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.View;
import android.widget.TextView;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.qrom.map.R;

class LoadingClickListener implements View.OnClickListener {
	final VoiceOrderState owner;

	LoadingClickListener(VoiceOrderState owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.playVoice();
		TextView tv = (TextView) v.findViewById(R.id.titleTV);
		if (tv != null) {
			tv.setText(PluginRes.getIns().getString(1, R.string.taxi_voice_loading));
		}
		PluginUtil.refreshBubble();
	}
}
