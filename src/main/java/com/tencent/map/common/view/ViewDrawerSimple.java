package com.tencent.map.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.tencent.map.ama.util.SystemUtil;
import com.tencent.qrom.map.R;

/**
 * A panel that slides up over the map: its content scrolls up by dragging or by open/close. States:
 * 1 fully open (scrolled up by the drawer height less contentHeight), 2 expanded (ViewDrawer's
 * middle position, expandedScroll), 3 closed (scroll 0). The listener hears shown/hidden with the
 * drawer's Integer tag as index. A tap on the drawer while open collapses it.
 */
public class ViewDrawerSimple extends FrameLayout {

	int state = 3;

	int openState;

	int settleState = 3;

	DrawerListener listener;

	int touchSlop;

	Scroller scroller;

	int contentHeight;

	int expandedScroll;

	int collapseThreshold;

	boolean pendingCallback = true;

	private VelocityTracker velocityTracker;

	private float lastY;

	private float downY;

	private boolean dragging;

	/**
	 * A drag's start was reported since a tap (open, onShow) last opened the card: a card a drag left half open reported it.
	 * With pendingCallback, its end (onDrag(false)) is still to be reported, by the close.
	 */
	private boolean dragReported;

	public ViewDrawerSimple(Context context) {
		this(context, null);
	}

	public ViewDrawerSimple(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		contentHeight = context.getResources().getDimensionPixelSize(R.dimen.flip_card_height);
		collapseThreshold = contentHeight / 2;
		// fully open, the card stops below the status bar: the app's windows are translucent-status and the drawer
		// starts at the window's top (ViewDrawer sets its own content height)
		contentHeight += SystemUtil.getStatusBarHeight(context);
		setOnTouchListener(new SimpleDrawerTouchListener(this));
		// index 0 for a drawer of its own; a pager tags each page's drawer with its position
		setTag(Integer.valueOf(0));
	}

	/** The child takes the height it asks for: it is taller than the drawer, which scrolls it up. */
	@Override
	protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
		super.measureChildWithMargins(child, widthSpec, widthUsed, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightUsed);
	}

	/**
	 * With two match_parent children (a route card's progress bar beside the card), FrameLayout measures them again
	 * at the drawer's own height, which cut the card to its front: each child is measured once more as above.
	 */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				measureChildWithMargins(child, MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), 0, heightSpec, 0);
			}
		}
	}

	public int getDrawerHeight() {
		int h = getHeight();
		return h > 0 ? h : getResources().getDisplayMetrics().heightPixels;
	}

	public DrawerListener getListener() {
		return listener;
	}

	public void setListener(DrawerListener listener) {
		this.listener = listener;
		pendingCallback = true;
	}

	public boolean isOpened() {
		return state != 3;
	}

	public boolean isHandlingTouch() {
		return dragging;
	}

	private int scrollFor(int s) {
		if (s == 1) {
			return Math.max(0, getDrawerHeight() - contentHeight);
		}
		return s == 2 ? expandedScroll : 0;
	}

	private void setState(int s) {
		state = s;
		if (s != 3) {
			openState = s;
		}
	}

	/** Opens to the expanded position when the drawer has one, else fully. */
	public void open() {
		if (state == 3) {
			onShow(expandedScroll > 0 ? 2 : 1);
		}
	}

	public void close() {
		if (state != 3) {
			Object tag = getTag();
			onHide(tag instanceof Integer ? ((Integer) tag).intValue() : 0);
		}
	}

	/** A tap on the open drawer: back to the closed position. */
	public void collapse() {
		close();
	}

	/** Slides to state action (1 or 2) and reports it shown. */
	public void onShow(int action) {
		settleState = action;
		pendingCallback = true;
		dragReported = false;
		scroller.startScroll(0, getScrollY(), 0, scrollFor(action) - getScrollY(), 300);
		setState(action);
		invalidate();
		if (listener != null && !(this instanceof ViewDrawer)) {
			postDelayed(new SimpleDrawerShowRunnable(this), 300L);
		}
	}

	/** Slides closed and reports it hidden; a close by a tap or Back ends a reported drag as a drag's close does. */
	public void onHide(int id) {
		if (listener != null && dragReported && pendingCallback) {
			pendingCallback = false;
			listener.onDrag(false, id);
		}
		settleState = 3;
		scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 300);
		setState(3);
		invalidate();
		if (!(this instanceof ViewDrawer)) {
			postDelayed(new SimpleDrawerHideRunnable(this), 300L);
		}
	}

	public void scrollToExpanded() {
		scroller.startScroll(0, getScrollY(), 0, scrollFor(1) - getScrollY(), 500);
		invalidate();
	}

	public void expand() {
		if (state == 3) {
			onShow(1);
		}
	}

	/** Jumps to state s at once (pages that are not on screen follow the current one). */
	public void setMode(int s) {
		scroller.abortAnimation();
		scrollTo(0, scrollFor(s));
		setState(s);
	}

	/** Slides to state s. */
	public void setPanelState(int s) {
		if (s == 3) {
			close();
		} else if (state == 3) {
			onShow(s);
		} else if (s != state) {
			int from = state;
			scroller.startScroll(0, getScrollY(), 0, scrollFor(s) - getScrollY(), 300);
			setState(s);
			invalidate();
			postDelayed(new SimpleDrawerStateRunnable(this, from), 300L);
		}
	}

	/** Settles after a drag: up goes fully open, down closes. */
	public void onTouchRelease(int velocity, float x, float y) {
		int from = state;
		int target;
		if (velocity < 0 || velocity == 0 && getScrollY() > collapseThreshold) {
			target = 1;
		} else {
			target = 3;
			// the close ends a reported drag, as ViewDrawer's release does
			if (listener != null && dragReported && pendingCallback) {
				pendingCallback = false;
				listener.onDrag(false, ((Integer) getTag()).intValue());
			}
		}
		scroller.startScroll(0, getScrollY(), 0, scrollFor(target) - getScrollY(), 300);
		setState(target);
		invalidate();
		postDelayed(new SimpleDrawerStateRunnable(this, from), 300L);
	}

	public void release() {
		scroller.abortAnimation();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/** While a drag runs, its events bypass the tap listener and move the drawer. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (dragging) {
			return onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getY() - downY) > touchSlop) {
				// fully open, a move that the page the finger went down on can scroll is the page's (a route card's steps)
				if (state == 1 && scrolls(this, ev.getX(), downY, ev.getY() < downY ? 1 : -1)) {
					break;
				}
				dragging = true;
				// a drag from the closed card, or from the half-open one a tap opened, reports its start: the listener hides
				// controls and keeps what it hid for the close (a release that closes it, or onHide) to bring back, which a second report
				// (a drag from a card a drag opened) would overwrite
				if (listener != null && (state == 3 || state == 2 && !dragReported)) {
					dragReported = pendingCallback = true;
					listener.onDrag(true, ((Integer) getTag()).intValue());
				}
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	/** Whether a view under (x, y) of g, in g's coordinates, can scroll in the direction (1 on, -1 back). */
	private static boolean scrolls(ViewGroup g, float x, float y, int direction) {
		for (int i = g.getChildCount() - 1; i >= 0; i--) {
			View c = g.getChildAt(i);
			float cx = x + g.getScrollX() - c.getLeft(), cy = y + g.getScrollY() - c.getTop();
			if (c.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()
					&& (c.canScrollVertically(direction) || c instanceof ViewGroup && scrolls((ViewGroup) c, cx, cy, direction))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return super.onTouchEvent(ev);
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE: {
			int dy = (int) (lastY - ev.getY());
			int max = scrollFor(1);
			int to = Math.max(0, Math.min(max, getScrollY() + dy));
			scrollTo(0, to);
			lastY = ev.getY();
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			onTouchRelease(velocity, ev.getX(), ev.getY());
			break;
		}
		default:
			break;
		}
		return true;
	}
}
