/*
 * Sets the edit screen's notice view to GONE when its fade-out animation ends, so it stops taking
 * layout space once it has faded.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.plugin.comm.view.PluginSimpleAnimationListener;

class FadeOutListener extends PluginSimpleAnimationListener {
	final PostEditView editView;

	FadeOutListener(PostEditView editView) {
		this.editView = editView;
	}

	public void onAnimationEnd(Animation animation) {
		editView.notifyView.setVisibility(View.GONE);
	}

}
