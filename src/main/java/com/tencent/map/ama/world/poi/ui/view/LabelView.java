/*
 * Shows a horizontal row of single-line text labels, keeping every label it has ever created as a
 * child and reusing them across calls. setLabels fills the existing views first, then adds new
 * ones when the data is longer or hides the leftovers when it is shorter; null or empty data hides
 * them all.
 */
package com.tencent.map.ama.world.poi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Iterator;

public class LabelView extends LinearLayout {
	/**
	 * Label TextViews in the same order they were added as children; entries get hidden but are
	 * never removed.
	 */
	private ArrayList labels;
	private LayoutParams childParams;

	public LabelView(Context context) {
		this(context, null);
	}

	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		labels = new ArrayList();
		childParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Must run after childParams exists, because it sets the margin on that object.
		initView(context);
	}

	public void setLabels(ArrayList data) {
		if (data == null || data.isEmpty()) {
			hideLabels();
			return;
		}

		int dataSize = data.size();
		int labelsSize = labels.size();
		int minSize = Math.min(dataSize, labelsSize);
		int i = 0;

		// Reuse existing label views first; they may have been hidden before
		for (; i < minSize; i++) {
			TextView tv = (TextView) labels.get(i);
			tv.setText((CharSequence) data.get(i));
			tv.setVisibility(View.VISIBLE);
		}

		// Example: 3 existing views and 5 strings reuse 3 and create 2; 5 views and 2 strings
		// reuse 2 and hide the other 3.
		if (dataSize >= labelsSize) {
			for (; i < dataSize; i++) {
				TextView tv = createLabelView();
				tv.setText((CharSequence) data.get(i));
				this.addView(tv, this.childParams);
				labels.add(tv);
			}

		} else {
			for (; i < labelsSize; i++) {
				TextView tv = (TextView) labels.get(i);
				tv.setVisibility(View.GONE);
			}
		}
	}

	private void initView(Context context) {
		this.setOrientation(HORIZONTAL);
		// LayoutParams margins are pixels, and every label shares this one params object.
		childParams.rightMargin = 5;
	}

	private void hideLabels() {
		if (labels.isEmpty()) {
			return;
		}
		for (Iterator it = labels.iterator(); it.hasNext();) {
			TextView tv = (TextView) it.next();
			tv.setVisibility(View.GONE);
		}
	}

	private TextView createLabelView() {
		TextView tv = new TextView(getContext());
		tv.setTextColor(getContext().getResources().getColor(
				R.color.world_poi_item));
		tv.setSingleLine();
		return tv;
	}
}
