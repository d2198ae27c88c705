/*
 * Sends the comment screen back to the screen it came from when its back control is clicked.
 */
package com.tencent.map.ama.poi.ui;

import android.view.View;

class CommentBackClickListener implements View.OnClickListener {
	final PoiCommentActivity commentActivity;

	CommentBackClickListener(PoiCommentActivity commentActivity) {
		this.commentActivity = commentActivity;
	}
	
	@Override
	public void onClick(View v) {
		commentActivity.finishToBackActivity();
	}
}
