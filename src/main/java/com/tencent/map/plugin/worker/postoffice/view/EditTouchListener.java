/*
 * Consumes every touch on the edit screen's root view by returning true, so touches are not passed
 * on to views behind it.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements android.view.View.OnTouchListener {
	final PostEditView editView;
	
	EditTouchListener(PostEditView editView) {
		this.editView = editView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
