package com.tencent.map.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

/**
 * 侧边索引条
 * <p>
 * The adapter's index views share the bar's height in equal rows. A touch or drag picks the row
 * under the finger and reports the row and the list position the adapter gives for it.
 */
public class SideBar extends LinearLayout {

	/**
	 * Index rows, and the list position of each (SectionIndexer.getPositionForSection; -1 when
	 * the row has none).
	 */
	public static abstract class IndexAdapter implements SectionIndexer {
		public abstract int getIndexCount();

		public abstract View getIndexView(int position);
	}

	public interface OnSelectedListener {
		public void onSelected(int section, int position);
	}

	private static final int HIGHLIGHT_COLOR = 0x33000000;

	private IndexAdapter adapter;
	private OnSelectedListener selectedListener;
	private Drawable normalBackground;
	private boolean touching;

	public SideBar(Context context) {
		super(context);
		initView();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Replaces the index views with the adapter's.
	 */
	public void setAdapter(IndexAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getIndexCount(); i++) {
			addView(adapter.getIndexView(i), new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1f));
		}
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		this.selectedListener = listener;
	}

	/**
	 * Row under y: the height between the paddings is cut into count equal rows; above the first
	 * row gives 0, below the last gives count - 1.
	 */
	int sectionAt(float y) {
		int count = adapter != null ? adapter.getIndexCount() : 0;
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (count <= 0 || height <= 0) {
			return 0;
		}
		int section = (int) ((y - getPaddingTop()) * count / height);
		return Math.max(0, Math.min(section, count - 1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getIndexCount() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE: {
			if (!touching) {
				touching = true;
				// A new drawable, since setBackgroundColor would recolour a colour background in place.
				normalBackground = getBackground();
				setBackground(new ColorDrawable(HIGHLIGHT_COLOR));
			}
			int section = sectionAt(event.getY());
			int position = adapter.getPositionForSection(section);
			// A row without a list position is consumed but not reported.
			if (position != -1 && selectedListener != null) {
				selectedListener.onSelected(section, position);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (touching) {
				touching = false;
				setBackground(normalBackground);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
