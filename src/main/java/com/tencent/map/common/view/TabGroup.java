/*
 * Keeps one checked tab among the direct children of tabs_container and marks it with setSelected.
 * A tab click or a call to check moves the checked id. The indicator then either slides over from
 * the old tab or is placed at once through onTabSwitched, which also tells the listener. check
 * does nothing until onFinishInflate has found tabs_container.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.tencent.qrom.map.R;

/**
 * A row of tabs: the direct children of tabs_container, each keyed by its view id. One tab is
 * checked at a time; the optional indicator view slides under the checked tab.
 */
public class TabGroup extends FrameLayout implements View.OnClickListener {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(TabGroup group, int checkedId);
	}

	private ViewGroup tabContainer;

	View selectedIndicator;

	/**
	 * Stays -1 until the first check that finds its id.
	 */
	private int checkedId = -1;

	private boolean focusAnimation = true;

	private OnCheckedChangeListener listener;

	public TabGroup(Context context) {
		super(context);
	}

	public TabGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only children present at inflation get the click listener.
		tabContainer = (ViewGroup) findViewById(R.id.tabs_container);
		selectedIndicator = findViewById(R.id.indicator);
		if (tabContainer != null) {
			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				tabContainer.getChildAt(i).setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		check(v.getId());
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public void setFocusAnimation(boolean focusAnimation) {
		this.focusAnimation = focusAnimation;
	}

	public int getCheckedTabId() {
		return checkedId;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (tabContainer != null) {
			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				tabContainer.getChildAt(i).setEnabled(enabled);
			}
		}
	}

	/** Checks the tab with this id; checking the checked tab again does nothing. */
	public void check(int id) {
		if (id == checkedId || tabContainer == null) {
			return;
		}
		// With nothing checked yet, from is -1, so the first check skips the animation.
		int from = indexOf(checkedId);
		int to = indexOf(id);
		if (to < 0) {
			return;
		}
		checkedId = id;
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			tabContainer.getChildAt(i).setSelected(i == to);
		}
		// Before layout the width is 0, which also skips the animation.
		int width = tabContainer.getChildAt(to).getWidth();
		if (focusAnimation && selectedIndicator != null && from >= 0 && width > 0) {
			// The indicator is moved to the target first, and the animation starts it at the old
			// tab's offset: going from tab 0 to tab 2 with a width of 100 starts at -200 and
			// slides to 0. The target's width is used for every step between the two tabs.
			TranslateAnimation anim = new TranslateAnimation((from - to) * width, 0, 0, 0);
			anim.setDuration(200);
			anim.setAnimationListener(new TabAnimationEndListener(this, from, to));
			placeIndicator(to);
			selectedIndicator.startAnimation(anim);
		} else {
			onTabSwitched(from, to);
		}
	}

	void onTabSwitched(int fromIndex, int toIndex) {
		placeIndicator(toIndex);
		if (listener != null) {
			listener.onCheckedChanged(this, checkedId);
		}
	}

	private void placeIndicator(int index) {
		if (selectedIndicator != null && index >= 0) {
			// Offsets the indicator by the tab's left edge within its container, which is 0 before
			// layout.
			selectedIndicator.setTranslationX(tabContainer.getChildAt(index).getLeft());
		}
	}

	private int indexOf(int id) {
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			// If ids repeat, the first match wins.
			if (tabContainer.getChildAt(i).getId() == id) {
				return i;
			}
		}
		return -1;
	}
}
