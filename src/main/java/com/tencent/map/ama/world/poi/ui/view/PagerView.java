/*
 * Footer with previous and next buttons and a current/total label, inflated from a layout. Clicks
 * on either button go to the single listener passed to setOnClickListener, which the owner tells
 * apart by button id. The touch listeners fire those clicks when the finger lifts.
 */
package com.tencent.map.ama.world.poi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qrom.map.R;

public class PagerView extends FrameLayout {
	/**
	 * Package-visible so the touch listeners can call performClick on them.
	 */
	Button prevButton;
	Button nextButton;
	private TextView pageNumberView;

	public PagerView(Context context) {
		this(context, null);
	}

	public PagerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void setPageNumber(int current, int total) {
		pageNumberView.setText(current + "/" + total);
		// Example: 1/3 disables only prev, 3/3 only next, and 1/1 both.
		prevButton.setEnabled(current != 1);
		nextButton.setEnabled(current != total);
	}

	public void setPrevPageEnabled(boolean enabled) {
		prevButton.setEnabled(enabled);
	}

	public void setNextPageEnabled(boolean enabled) {
		nextButton.setEnabled(enabled);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		prevButton.setOnClickListener(l);
		nextButton.setOnClickListener(l);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.poi_list_footer, null);
		this.addView(v);

		prevButton = (Button) findViewById(R.id.prev_btn);
		nextButton = (Button) findViewById(R.id.next_btn);
		pageNumberView = (TextView) findViewById(R.id.page_num);

		prevButton.setOnTouchListener(new PrevButtonTouchListener(this));
		nextButton.setOnTouchListener(new NextButtonTouchListener(this));
	}
}
