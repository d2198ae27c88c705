/*
 * Advert card on the map's discovery view. It starts a fetch from its constructor, shows any
 * title, summary, index and image already available once it is inflated, and updates itself when
 * the fetch delivers. A tap on loaded content opens StreetDiscoveryActivity. A tap after an error
 * hides the error, shows the spinner and fetches again.
 */
package com.tencent.map.ama.adver.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.adver.AdverImageUtil;
import com.tencent.map.ama.adver.AdverManager;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

public class QMapAdverView extends LinearLayout implements View.OnClickListener, AdverManager.ImageListener {

	private ImageView imageView = null;
	private TextView titleView = null;
	private TextView indexView = null;
	private View loadingView = null;
	private TextView errorView = null;
	private TextView summaryView = null;
	private View moreView = null;
	private boolean hasError = false;
	private boolean hasContent = false;
	private Context context = null;

	public QMapAdverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The fetch starts here, before onFinishInflate has looked up the child views.
		AdverManager.getInstance().fetchImage(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.map_adver_title);
		loadingView = findViewById(R.id.map_adver_loading);
		summaryView = (TextView) findViewById(R.id.map_adver_summary);
		indexView = (TextView) findViewById(R.id.map_adver_index);
		imageView = (ImageView) findViewById(R.id.map_adver_image);
		View container = findViewById(R.id.map_adver_content);
		container.setOnClickListener(this);
		errorView = (TextView) findViewById(R.id.map_adver_error);
		errorView.setOnClickListener(this);
		moreView = findViewById(R.id.more_adver_subjects);
		moreView.setOnClickListener(this);
		bindData();
	}

	private void bindData() {
		AdverManager adverManager = AdverManager.getInstance();
        // Text is filled only when a title has been parsed. hasContent is set only if the image is
        // also already on disk, because loadCachedBitmap never uses the network.
        if(!StringUtil.isEmpty(adverManager.getTitle()))
		{
            titleView.setText(adverManager.getTitle());
            summaryView.setText(adverManager.getSummary());
            indexView.setText(adverManager.getIndex());
            Bitmap bitmap = AdverImageUtil.loadCachedBitmap(adverManager.getImageUrl());
            if (bitmap != null) {
            	loadingView.setVisibility(View.GONE);
            	imageView.setImageBitmap(bitmap);
            	hasContent = true;
            }
		}
	}

	@Override
	public void onClick(View view) {
		// With neither flag set, for example while still loading, a tap does nothing.
		if (hasContent && !hasError && context != null) {
			Intent intent = StreetDiscoveryActivity.createIntent(context);
			context.startActivity(intent);
		} else if (hasError) {
			if (errorView != null) {
				errorView.setVisibility(View.GONE);
			}
			if (loadingView != null) {
				loadingView.setVisibility(View.VISIBLE);
			}
			AdverManager.getInstance().fetchImage(this);
		}
	}

	@Override
	public void onLoaded(Bitmap bitmap) {
		if (imageView != null && bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
		// bindData rereads the manager, so the text views pick up the fields parseJson has just
		// filled.
		hasContent = true;
		hasError = false;
		bindData();
	}

	@Override
	public void onFailed() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		// If an earlier image is still shown, a failed refresh keeps it and the card stays
		// clickable instead of entering the error state.
		if (imageView.getDrawable() == null) {
			if (errorView != null) {
				errorView.setVisibility(View.VISIBLE);
			}
			hasContent = false;
			hasError = true;
		}
	}
}
