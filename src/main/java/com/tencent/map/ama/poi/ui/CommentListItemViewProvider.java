/*
 * Builds each comment-list row. A new row is inflated once, and a holder for its four text views
 * is stored as the view tag so recycled rows reuse it. Each text view is hidden when its comment
 * field is empty and shown and refilled otherwise, so a recycled row never keeps an older
 * comment's text visible.
 */
package com.tencent.map.ama.poi.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.PoiComment;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.qrom.map.R;

class CommentListItemViewProvider implements ItemViewProvider {
	final PoiCommentActivity commentActivity;

	CommentListItemViewProvider(PoiCommentActivity commentActivity) {
		this.commentActivity = commentActivity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			Object obj) {
		if (convertView == null) {
			convertView = commentActivity.inflate(R.layout.comment_listitem);
			PoiCommentActivity.CommentViewHolder mHolder = new PoiCommentActivity.CommentViewHolder();
			mHolder.firstText = (TextView) convertView
					.findViewById(R.id.author);
			mHolder.secondText = (TextView) convertView
					.findViewById(R.id.content);
			mHolder.thirdText = (TextView) convertView.findViewById(R.id.time);
			mHolder.fourthText = (TextView) convertView
					.findViewById(R.id.source);
			convertView.setTag(mHolder);
		}

		PoiComment comment = (PoiComment) obj;
		PoiCommentActivity.CommentViewHolder mHolder = (PoiCommentActivity.CommentViewHolder) convertView.getTag();
		if (StringUtil.isEmpty(comment.author)) {
			mHolder.firstText.setVisibility(View.GONE);
		} else {
			mHolder.firstText.setText(comment.author);
			mHolder.firstText.setVisibility(View.VISIBLE);
		}
		// The content view is filled from the comment's date field. Text longer than 150
		// characters is cut to its first 150 with "..." added, so a 200-character text shows 150
		// characters and the ellipsis.
		if (StringUtil.isEmpty(comment.date)) {
			mHolder.secondText.setVisibility(View.GONE);
		} else {
			if (comment.date.length() > 150) {
				mHolder.secondText.setText(comment.date.substring(0, 150)
						+ "...");
				mHolder.secondText.setVisibility(View.VISIBLE);
			} else {
				mHolder.secondText.setText(comment.date);
				mHolder.secondText.setVisibility(View.VISIBLE);
			}
		}
		// The time view is filled from the comment's source field.
		if (StringUtil.isEmpty(comment.source)) {
			mHolder.thirdText.setVisibility(View.GONE);
		} else {
			mHolder.thirdText.setText(comment.source);
			mHolder.thirdText.setVisibility(View.VISIBLE);
		}
		// The source view is filled from the comment's title field. When shown, it carries the
		// comment as its tag and uses the activity as click handler, so the handler gets the
		// comment from the clicked view's tag.
		if (StringUtil.isEmpty(comment.title)) {
			mHolder.fourthText.setVisibility(View.GONE);
		} else {
			mHolder.fourthText.setText(comment.title);
			mHolder.fourthText.setTag(comment);
			mHolder.fourthText.setOnClickListener(commentActivity);
			mHolder.fourthText.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
