/*
 * Shows comments for a POI, cache first. handleIntent uses comments already held in
 * PoiCommentCache. Only when there are none does it parse the POI from the EXTRA_POI JSON and
 * start a search with this activity as listener. onResult stores a successful list in both the
 * cache and the shared adapter, or shows an error panel whose refresh button runs handleIntent
 * again. The list, progress and error views are switched so one of them shows at a time, and
 * finishToBackActivity cancels the search and empties the cache on leaving.
 */
package com.tencent.map.ama.poi.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiComment;
import com.tencent.map.ama.poi.data.PoiCommentCache;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.common.WebViewActivity;
import com.tencent.map.common.view.ItemAdapter;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.CommentsSearchParam;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class PoiCommentActivity extends BaseActivity implements View.OnClickListener, Listener {

	private ListView listView;
	private ItemAdapter adapter;

	/**
	 * Created lazily so initNavigationViews and handleIntent bind and fill the same adapter,
	 * whichever of them runs first.
	 */
	private ItemAdapter getAdapter() {
		if (this.adapter == null) {
			this.adapter = new ItemAdapter(new CommentListItemViewProvider(this));
		}
		return this.adapter;
	}
	
	public static Intent createIntent(Context context, Poi poi) {
		Intent i = new Intent(context, PoiCommentActivity.class);
		// The POI travels as a JSON string, read back under the same key in handleIntent.
		i.putExtra("EXTRA_POI", poi.toJsonString());
		return i;
	}

	@Override
	protected void initContentViews() {
		NavBarBuilder navBarBuilder = NavBarBuilder.createWithTitleRes(this,
				R.string.comment);
		navBar = navBarBuilder.getRootView();

		navBarBuilder.getBackView().setOnClickListener(
				new CommentBackClickListener(this));
	}
	
	private View progressView;
	private View errorView;
	private TextView tipView;

	@Override
	protected void initNavigationViews() {
		navShadow = inflate(R.layout.poi_comment_body);
		listView = (ListView) navShadow.findViewById(R.id.list);
		this.listView.setAdapter(getAdapter());
		
		this.progressView = navShadow.findViewById(R.id.progress);
		this.errorView = navShadow.findViewById(R.id.error_tip);
		this.tipView = (TextView) navShadow.findViewById(R.id.tip);
		
		navShadow.findViewById(R.id.refresh).setOnClickListener(this);
	}

	@Override
	protected void handleIntent(Intent it) {
		
		ArrayList<PoiComment> comments = PoiCommentCache.getInstance().getComments();
		// Cached comments are shown as they are, with no new search.
		if (comments != null && !comments.isEmpty()) {
			getAdapter().setItems(comments);
		} else {
			String poiJson = it.getStringExtra("EXTRA_POI");
			if (poiJson == null) {
				this.finish();
			} else {
				Poi poi = Poi.fromJsonString(poiJson);
				// A POI with no uid cannot be searched for, so the activity closes instead.
				if (poi == null || StringUtil.isEmpty(poi.uid)) {
					this.finish();
				} else {
				
					// The list and error panel are hidden, and progress shows until onResult
					// answers.
					this.listView.setVisibility(View.GONE);
					this.errorView.setVisibility(View.GONE);
					this.progressView.setVisibility(View.VISIBLE);
					
					CommentsSearchParam searchParam = new CommentsSearchParam(poi);
					MapService.getService(15).search(searchParam, this); 
				}
			}
		}

	}

	@Override
	public void finishToBackActivity() {
		// The cache outlives this activity, so it is cleared here to keep it from showing on the
		// next launch; a search still running is cancelled, so its answer cannot refill it.
		MapService.getService(15).cancel();
		PoiCommentCache.getInstance().clear();
		super.finishToBackActivity();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.refresh) {
			// Retry repeats the whole intent handling, which searches again unless the cache has
			// been filled in the meantime.
			this.handleIntent(this.getIntent());
		} else {
			Object tag = v.getTag();
			// Rows carry their PoiComment as view tag; a comment with empty content opens nothing.
			if (tag != null && tag instanceof PoiComment) {
				PoiComment comment = (PoiComment) tag;
				if (!StringUtil.isEmpty(comment.content)) {
					startActivity(WebViewActivity.newIntent(this, comment.content, comment.title));
				}
			}
		}
	}

	@Override
	public void onResult(int requestId, int status, Object content) {
		
		// Status 2 shows no_result, 1 shows net_error, and 0 is success; any other status leaves
		// the views unchanged.
		if (status == 2) {
			this.showErrorTip(R.string.no_result);
		} else if (status == 1) {
			this.showErrorTip(R.string.net_error);
		} else if (status == 0) {
			// Only a list is used; a success with other content leaves the views as they were.
			if (content != null && content instanceof ArrayList<?>) {
				// Cached as well as shown, so a later handleIntent, such as a retry, reuses it
				// without searching.
				PoiCommentCache.getInstance().setComments((ArrayList<PoiComment>) content);
				getAdapter().setItems((ArrayList<PoiComment>) content);
				
				listView.setVisibility(View.VISIBLE);
				this.errorView.setVisibility(View.GONE);
				this.progressView.setVisibility(View.GONE);
			}
		}
	}
	
	private void showErrorTip(int strID) {
		this.tipView.setText(strID);
		listView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.VISIBLE);
		this.progressView.setVisibility(View.GONE);
	}

	static class CommentViewHolder {
		TextView firstText;
		TextView secondText;
		TextView thirdText;
		TextView fourthText;
	}

}
