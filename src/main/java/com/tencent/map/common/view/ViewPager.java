package com.tencent.map.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.List;

/**
 * Horizontal pager. The adapter's views are laid side by side, one page wide each; the first and
 * the last view are edge placeholders, so page index k is child k + 1. A swipe moves one page,
 * and a swipe onto a placeholder springs back.
 */
public class ViewPager extends ViewGroup {

	/** The pages and where paging starts. */
	public interface PageAdapter {
		ViewGroup.LayoutParams getLayoutParams();

		int getPageIndex();

		List getViews();
	}

	public interface OnPageChangeListener {
		void onPageSelected(int position);

		void onPageScrolled(int position);

		void onPageScrollStateChanged(int state);
	}

	/** OnPageChangeListener with empty callbacks. */
	public abstract static class PageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrolled(int position) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	private static final int SNAP_VELOCITY = 300;
	private static final int SNAP_DURATION = 300;

	protected int touchSlop;
	protected Scroller scroller;
	/** The current page index (its view is child currentScreenIndex + 1). */
	protected int currentScreenIndex;

	private OnPageChangeListener pageSwitchListener;
	private VelocityTracker velocityTracker;
	private float downX;
	private float lastX;
	private boolean dragging;

	public ViewPager(Context context) {
		super(context);
		init();
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		scroller = new Scroller(getContext(), new DecelerateInterpolator());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setAdapter(PageAdapter adapter) {
		removeAllViews();
		ViewGroup.LayoutParams params = adapter.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		for (Object view : adapter.getViews()) {
			View v = (View) view;
			if (v.getParent() instanceof ViewGroup) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			addView(v, params);
		}
		setCurrentScreen(adapter.getPageIndex());
	}

	public void setPageSwitchListener(OnPageChangeListener listener) {
		pageSwitchListener = listener;
	}

	public int getPageWidth() {
		return getWidth();
	}

	private int pageCount() {
		return Math.max(0, getChildCount() - 2);
	}

	public int getCurrentScreen() {
		return currentScreenIndex;
	}

	/** The view of the current page, or null without pages. */
	public View getCurrentView() {
		return pageCount() == 0 ? null : getChildAt(currentScreenIndex + 1);
	}

	/** Jumps to the page at once. */
	public void setCurrentScreen(int index) {
		index = Math.max(0, Math.min(index, pageCount() - 1));
		scroller.abortAnimation();
		scrollTo((index + 1) * getPageWidth(), 0);
		selectPage(index);
		invalidate();
	}

	/** Slides to the page in duration milliseconds. */
	public void smoothScrollToPage(int index, int duration) {
		index = Math.max(0, Math.min(index, pageCount() - 1));
		int dx = (index + 1) * getPageWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, duration);
		selectPage(index);
		invalidate();
	}

	private void selectPage(int index) {
		boolean changed = index != currentScreenIndex;
		currentScreenIndex = index;
		if (changed && pageSwitchListener != null) {
			pageSwitchListener.onPageSelected(index);
		}
	}

	/**
	 * Whether this touch may start paging: with more than one page, and on what the current page draws (its card),
	 * not on the see-through room above it, where the map and its buttons take the touch.
	 */
	protected boolean canHandleTouch(MotionEvent event) {
		return pageCount() > 1 && drawnAt(getCurrentView(), event.getRawX(), event.getRawY());
	}

	private static boolean drawnAt(View v, float x, float y) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		if (v.getVisibility() != VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
			return false;
		}
		if (v.getBackground() != null) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (drawnAt(((ViewGroup) v).getChildAt(i), x, y)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
			height = Math.max(height, getChildAt(i).getMeasuredHeight());
		}
		if (getLayoutParams() != null && getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
			// a wrap_content pager is as tall as its tallest page, not all the room it is offered
			setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// pages are placed one pager width apart: a subclass's page width may still be 0 here (it learns it after
		// this layout and then only scrolls)
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, i * width + child.getMeasuredWidth(), child.getMeasuredHeight());
		}
		if (changed) {
			// a slide begun before the pager had this width would end beside the current page
			scroller.abortAnimation();
			scrollTo((currentScreenIndex + 1) * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			if (pageSwitchListener != null) {
				pageSwitchListener.onPageScrolled(currentScreenIndex);
			}
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canHandleTouch(ev)) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				if (pageSwitchListener != null) {
					pageSwitchListener.onPageScrollStateChanged(1);
				}
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !canHandleTouch(ev)) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downX = lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE: {
			int dx = (int) (lastX - ev.getX());
			lastX = ev.getX();
			scrollBy(dx, 0);
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			int target = currentScreenIndex;
			if (velocity > SNAP_VELOCITY) {
				target--;
			} else if (velocity < -SNAP_VELOCITY) {
				target++;
			} else if (getPageWidth() > 0) {
				target = (getScrollX() + getPageWidth() / 2) / getPageWidth() - 1;
			}
			smoothScrollToPage(target, SNAP_DURATION);
			if (pageSwitchListener != null) {
				pageSwitchListener.onPageScrollStateChanged(0);
			}
			break;
		}
		default:
			break;
		}
		return true;
	}
}
