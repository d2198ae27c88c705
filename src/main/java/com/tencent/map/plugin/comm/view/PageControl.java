/*
 * Shows its children as horizontal pages side by side, with the first one centred, and lets the
 * user drag or fling between them, snapping to one page at a time. Touches pass through
 * onInterceptTouchEvent and onTouchEvent, which share the last touch position, the drag state and
 * a VelocityTracker. On release a Scroller animates to the chosen page, and computeScroll advances
 * it frame by frame. The field scrollX mirrors the view's horizontal scroll, and page positions
 * are multiples of pageChildWidth. childIndex takes the target page only after the animation ends;
 * nextIndex holds the target until then.
 */
package com.tencent.map.plugin.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.HashMap;

public class PageControl extends ViewGroup {

	/**
	 * Value of nextIndex once a snap has settled and no target is pending.
	 */
	private static final int INVALID_SCREEN = -1;
	/**
	 * Minimum absolute X velocity a release must reach to move exactly one page instead of
	 * snapping to the nearest one.
	 */
	private static final int SNAP_VELOCITY = 50;
	private static final int STATE_DRAGGING = 1;

	/**
	 * This view is not being touched
	 */
	private static final int STATE_REST = 0;
	int MOVE_DISTANCE = 0;
	private int mTouchSlop;
	private VelocityTracker velocityTracker;

	private boolean allowLongPress;

	/**
	 * Index of the current page; during a snap animation it still holds the old page until
	 * computeScroll settles it.
	 */
	private int childIndex;
	private Scroller mScroller;
	private ChangeFocusListener listener;

	private float lastMotionX;
	private float lastMotionY;
	private int state;
	private int mMaximumVelocity;
	/**
	 * Page being snapped to, or INVALID_SCREEN after computeScroll has copied it into childIndex.
	 */
	private int nextIndex;
	private PageControlNavigation navigation;
	/**
	 * Step between page positions; onLayout overwrites it with each visible child's measured
	 * width, so the last visible child sets it.
	 */
	private int pageChildWidth;
	/**
	 * When true, a horizontal drag starts however far the finger moved vertically.
	 */
	private boolean mNeglectYTouchSlop;
	private boolean intercept;
	/**
	 * Maps this control, or one of its direct children, to a list of Rects; touches inside them
	 * make canIntercept return true, which leaves the gesture to the children.
	 */
	private HashMap cannotInterceptRect;
	private int scrollY;
	/**
	 * Set by onSizeChanged so the next onLayout re-snaps to childIndex with the new page width.
	 */
	private boolean isSizeChanged;
	/**
	 * True while computeScroll is animating, so the first idle frame after an animation reports
	 * the settled page once.
	 */
	private boolean scrolling = false;

	/**
	 * scrollX is kept in step with every scrollBy and scrollTo this class makes; deltaX is the
	 * last drag step.
	 */
	private int deltaX, scrollX;
	public PageControl(Context context) {
		super(context);
		init();
	}

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void addView(View child) {
		super.addView(child);
		// Children are usually unmeasured when added, so this often contributes 0; onLayout sets
		// the real width later.
		pageChildWidth = Math.max(pageChildWidth, child.getMeasuredWidth());
	}

	private void init() {
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		final ViewConfiguration configuration = new ViewConfiguration();
		// The scaled minimum fling velocity is stored here and later used as the units argument of
		// computeCurrentVelocity.
		mMaximumVelocity = configuration.getScaledMinimumFlingVelocity();
		MOVE_DISTANCE = configuration.getScaledTouchSlop();
		mScroller = new Scroller(getContext(), new DecelerateInterpolator());
	}
	
	public void setNeglectYTouchSlop(boolean value){
		mNeglectYTouchSlop = value;
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		// A fresh Scroller drops any running animation before the control returns to page 0 with
		// no scroll; pageChildWidth keeps its old value.
		init();
		state = STATE_REST;
		scrollY = scrollX = 0;
		scrollTo(0, 0);
		childIndex = 0;
		nextIndex = 0;
	}

	public void setFocusListener(ChangeFocusListener listener) {
		this.listener = listener;
	}

	public void setNavigation(PageControlNavigation navigation) {
		this.navigation = navigation;
	}

	/**
	 * Only the tracked offset moves by one page width; the view is not scrolled and childIndex is
	 * unchanged, so the shift shows at the next scrollTo or snap.
	 */
	public void addViewTail(View view) {
		scrollX += pageChildWidth;
		super.addView(view);
	}

	/**
	 * Shifts the tracked offset by one page width the other way before inserting at index 0; as in
	 * addViewTail, no scroll is applied here.
	 */
	public void addViewHead(View view) {
		scrollX -= pageChildWidth;
		super.addView(view, 0);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();
		int childLeft = 0;
		for (int i = 0; i < childCount; i++) {

			final View child = getChildAt(i);
			try {
				if (child.getVisibility() != View.GONE) {
					final int childWidth = child.getMeasuredWidth();
					pageChildWidth = childWidth;
					// Only the first visible child is offset, to centre it: a 1080-wide control
					// with 900-wide pages puts page 0 at 90 and page 1 at 990.
					if (childLeft == 0) {
						childLeft = (getWidth() - childWidth) / 2;
					}
					child.layout(childLeft, 0, childLeft + childWidth,
							child.getMeasuredHeight());

					childLeft += childWidth;
				}
			} catch (Exception e) {
			}
		}
		// Runs after the children are placed, so showImmediately uses the width just measured.
		if (isSizeChanged) {
			showImmediately(childIndex);
			isSizeChanged = false;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		isSizeChanged = true;

	}

	public void setIntercept(boolean value) {
		intercept = value;
	}

	/**
	 * Returns true when a touch at (x, y) must stay with the children: always when intercept is
	 * set, otherwise when the point lies in a rect registered for this control or for the current
	 * page's child. The point is in this view's coordinates and is not adjusted for scroll.
	 */
	private boolean canIntercept(int x, int y) {
		boolean unhandled = false;
		if (intercept) {
			return true;
		} else if (cannotInterceptRect != null && !cannotInterceptRect.isEmpty()) {
			ArrayList rects = (ArrayList) cannotInterceptRect.get(this);
			if (rects != null && !rects.isEmpty()) {
				int size = rects.size();
				for (int i = 0; i < size; i++) {
					Rect rect = (Rect) rects.get(i);
					if (rect.contains(x, y)) {
						return true;
					}
				}
			}

			// Rects registered for a child matter only while its page is current.
			View v = getChildAt(childIndex);
			rects = (ArrayList) cannotInterceptRect.get(v);
			if (rects != null && !rects.isEmpty()) {
				int size = rects.size();
				for (int i = 0; i < size; i++) {
					Rect rect = (Rect) rects.get(i);
					if (rect.contains(x, y)) {
						return true;
					}
				}
				return false;
			} else {
				return false;
			}
		}
		return unhandled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		// A move becomes a drag only after passing the slop test in setDraggingState; once
		// dragging, returning true routes the rest of the gesture to onTouchEvent.
		if (action == MotionEvent.ACTION_MOVE) {
			if (canIntercept(x, y)) {
				return false;
			}
			setDraggingState(x, y);

		} else if (action == MotionEvent.ACTION_DOWN) {
			// Remember location of down touch
			if (canIntercept(x, y)) {
				return false;
			}
			lastMotionX = x;
			lastMotionY = y;
			allowLongPress = true;
			/*
			 * If being flinged and user touches the screen, initiate drag;
			 * otherwise don't. mScroller.isFinished should be false when being
			 * flinged.
			 */
			state = mScroller.isFinished() ? STATE_REST : STATE_DRAGGING;
		} else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			/* Release the drag */
			clearChildrenCache();
		}
		return state != STATE_REST;
	}
	
	public boolean isScrolling()
	{
		return !mScroller.isFinished();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		// While a snap animation runs, events are ignored and reported as unhandled.
		if (mScroller.isFinished()) {
			final int action = event.getAction();
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(event);
			float x = event.getX();
			float y = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (canIntercept((int) x, (int) y)) {
					return false;
				}
				lastMotionX = x;
				lastMotionY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				setDraggingState((int) x, (int) y);
				if (state == STATE_DRAGGING) {
					// Scroll to follow the motion event
					deltaX = (int) (lastMotionX - x);
					lastMotionX = x;
					if (deltaX < 0) {
						// Moving right, the step is capped so it cannot pass offset 0: scrollX 120
						// with deltaX -200 gives -120.
						if (scrollX > 0) {
							scrollX(Math.max(-scrollX, deltaX));
						} else {
							try {
								scrollX(Math.min(getChildAt(0).getRight()
										- scrollX - pageChildWidth, deltaX));
							} catch (Exception e) {
							}
						}
					} else if (deltaX > 0) {
						try {
							// Moving left, tmp is the room left before the last child's right
							// edge, and the step is limited to it.
							int tmp = getChildAt(getChildCount() - 1)
									.getRight()
									- scrollX - pageChildWidth;
							if (tmp > 0) {
								scrollX(Math.min(tmp, deltaX));
							} else
								scrollX(Math.max(-scrollX, deltaX));
						} catch (Exception e) {// 当前childCount还没有值
						}
					}
					// The offset is measured against childIndex times the full view width, not the
					// page width.
					if (navigation != null)// 大概偏移
						navigation.onScrollOffset(scrollX - childIndex
								* getWidth(), scrollY);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == STATE_DRAGGING) {
					final VelocityTracker velocityTracker = this.velocityTracker;
					velocityTracker.computeCurrentVelocity(mMaximumVelocity);
					int velocityX = (int) velocityTracker.getXVelocity();
					// Positive velocity means the finger moved right, toward the previous page: 80
					// on page 2 snaps to page 1, while -30 falls through to the nearest page.
					if (velocityX >= SNAP_VELOCITY && childIndex > 0) {
						// Fling hard enough to move left
						snapToScreen(childIndex - 1);
					} else if (velocityX <= -SNAP_VELOCITY && childIndex < getChildCount() - 1) {
						// Fling hard enough to move right
						snapToScreen(childIndex + 1);
					} else {
						snapToDestination();
					}
					clearChildrenCache();
				}
				clearVelcityTracker();
				allowLongPress = false;
				state = STATE_REST;
				break;
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * Applies a step only if the result stays within 0 to (count - 1) * pageChildWidth; a step
	 * that would overshoot is dropped rather than shortened. With 3 pages 300 wide, scrollX 550
	 * plus 100 gives 650 > 600, so nothing moves.
	 */
	private void scrollX(int deltaX) {
		float maxScrollX = (getChildCount() - 1) * pageChildWidth;
		int tmp = scrollX + deltaX;
		if (tmp > maxScrollX || tmp < 0) {
			return;
		}
		scrollBy(deltaX, 0);
		scrollX = tmp;
		postInvalidate();
	}

	private void clearVelcityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Starts a drag when horizontal travel exceeds the slop and a third of the vertical travel
	 * stays under it, unless vertical travel is ignored. With slop 8, dx 20 and dy 30: 30/3 = 10
	 * is not under 8, so no drag starts. On a drag it cancels the current page's pending long
	 * press once and stops ancestors from intercepting.
	 */
	private void setDraggingState(int x, int y) {
		final int xDiff = (int) Math.abs(x - lastMotionX);
		final int yDiff = (int) Math.abs(y - lastMotionY)/3;
		boolean xPaned = xDiff > mTouchSlop;
		boolean yPaned = yDiff < mTouchSlop;
		boolean xMoved = xPaned && (mNeglectYTouchSlop || yPaned);
		if (xMoved) {
			state = STATE_DRAGGING;
			enableChildrenCache();
			if (allowLongPress) {
				allowLongPress = false;
				View currentScreen = getChildAt(childIndex);
				if (currentScreen != null) {
					currentScreen.cancelLongPress();
				}
			}
			final ViewParent parent = getParent();
			parent.requestDisallowInterceptTouchEvent(true);
		}

	}


	/**
	 * Jumps without animation to the neighbour of index on the current page's side, then slides
	 * one page without calling the focus listener: from page 0 to page 3 it jumps to 2 and slides
	 * to 3. If index is already current, the zero-distance snap reports onChange at once.
	 */
	public boolean showWithoutCallback(int index) {
		if (childIndex < index) {
			showImmediately(index - 1);
		} else if (childIndex > index) {
			showImmediately(index + 1);
		} else {
			showImmediately(index);
		}
		snapToScreen(index, false);
		return true;
	}

	public boolean show(int childIndex) {
		this.snapToScreen(childIndex);
		return true;
	}

	/**
	 * childIndex and scrollX are assigned before snapToScreen, which does nothing if an animation
	 * is running.
	 */
	public boolean showImmediately(int index) {
		childIndex = index;
		scrollX = pageChildWidth * index;
		snapToScreen(scrollX, index);
		return true;
	}

	public boolean showNext() {
		// The upper bound is clamped inside snapToScreen, so on the last page this returns true
		// without moving.
		if (childIndex < getChildCount() && mScroller.isFinished()) {
			show(childIndex + 1);
			return true;
		}
		return false;
	}

	public boolean showPrevious() {
		if (childIndex > 0 && mScroller.isFinished()) {
			show(childIndex - 1);
			return true;
		}
		return false;
	}

	public void setFocus(int index) {
		// Ignored while animating, because computeScroll would overwrite childIndex with
		// nextIndex.
		if (mScroller.isFinished()) {
			childIndex = index;
		}
	}

	public void setStartIndex(int index) {
		childIndex = index;
	}

	void snapToScreen(int index) {
		snapToScreen(index, true);
	}

	/**
	 * Animates from scrollX to the offset of the clamped page and does nothing while another
	 * animation runs. The listener gets (target, current) before the move, and childIndex changes
	 * only in computeScroll. The duration is half the distance in ms, so 300 px takes 150 ms. With
	 * zero distance, navigation.onChange fires here because computeScroll will see no animation.
	 */
	void snapToScreen(int index, boolean hasListener) {
		if (mScroller.isFinished()) {
			final int whichScreen = Math.max(0, Math.min(index, getChildCount() - 1));
			boolean changingScreens = whichScreen != childIndex;
			nextIndex = whichScreen;
			final View focusedChild = getFocusedChild();
			if (focusedChild != null && changingScreens && focusedChild == getChildAt(childIndex)) {
				focusedChild.clearFocus();
			}
			if (hasListener && changingScreens && listener != null) {
				listener.onFocusChange(nextIndex, childIndex);
			}
			final int newX = pageChildWidth * whichScreen;
			final int delta = newX - scrollX;
			if (delta == 0) {
				if (navigation != null) {
					navigation.onChange(nextIndex, childIndex, getChildCount());
				}
			} else {
				mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) / 2);
				invalidate();
			}
		}
	}

	/**
	 * Jumps to targetScrollX and makes index current at once; skipped while an animation runs.
	 */
	void snapToScreen(int targetScrollX, int index) {
		if (mScroller.isFinished()) {
			childIndex = index;
			View focusedChild = getFocusedChild();
			if (focusedChild != null && focusedChild == getChildAt(childIndex)) {
				focusedChild.clearFocus();
			}
			nextIndex = index;
			scrollX = targetScrollX;
			scrollTo(targetScrollX, 0);
			clearChildrenCache();
			invalidate();
		}
	}


	private void snapToDestination() {
		// Skipped until a page width is known, which avoids dividing by zero.
		if (pageChildWidth != 0) {
			int w = pageChildWidth;
			// Rounds to the nearest page: with width 300, scrollX 440 gives 590/300 = 1 and
			// scrollX 460 gives 2.
			int position = (scrollX + w / 2) / w;
			snapToScreen(position);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		final long drawingTime = getDrawingTime();
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) {
				drawChild(canvas, child, drawingTime);
			}
		}
		if (navigation != null) {
			// The rect follows the scroll, so navigation drawing stays over the visible page.
			Rect rect = new Rect(scrollX, 0, scrollX + pageChildWidth,getHeight());
			navigation.onPaint(canvas, rect, getChildCount(), childIndex);
		}
	}

	void enableChildrenCache() {
		setChildrenDrawnWithCacheEnabled(true);
	}

	void clearChildrenCache() {
		setChildrenDrawnWithCacheEnabled(false);
	}

	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		return super.dispatchUnhandledMove(focused, direction);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			int leftMargins = 0;
			int rightMargins = 0;
			int topMargins = 0;
			int bottomMargins = 0;
			if (params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams temp = (ViewGroup.MarginLayoutParams) params;
				leftMargins = temp.leftMargin;
				rightMargins = temp.rightMargin;
				topMargins = temp.topMargin;
				bottomMargins = temp.bottomMargin;
			}
			// Each child is measured against this control's spec minus padding and its own
			// margins.
			final int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + leftMargins + rightMargins, params.width);
			final int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + topMargins + bottomMargins, params.height);
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		}
	}

	/**
	 * Stores the rect under the direct child that is child or contains it, so it applies only
	 * while that page is current; throws if no direct child matches.
	 */
	public void addCannotInterceptTouchEventChildRect(View child, Rect rect) {
		int count = getChildCount();
		int i = 0;
		boolean found = false;
		for (i = 0; i < count; i++) {
			View c = getChildAt(i);
			if (c != child && !isChild(c, child)) {
				continue;
			} else {

				if (cannotInterceptRect == null) {
					cannotInterceptRect = new HashMap();
				}
				ArrayList rects = (ArrayList) cannotInterceptRect.get(c);
				if (rects == null) {
					rects = new ArrayList();
				}
				rects.add(rect);
				cannotInterceptRect.put(getChildAt(i), rects);
				found = true;
				break;
			}
		}
		if (!found) {
			throw new IllegalArgumentException("Cannot find the argumnet child in children!");
		}
	}

	/**
	 * Rects stored under this control apply whichever page is current.
	 */
	public void addCannotInterceptTouch(Rect rect) {
		if (cannotInterceptRect == null) {
			cannotInterceptRect = new HashMap();
		}
		ArrayList rects = (ArrayList) cannotInterceptRect.get(this);
		if (rects == null) {
			rects = new ArrayList();
		}
		rects.add(rect);
		cannotInterceptRect.put(this, rects);
	}

	/**
	 * Walks up child2's parents looking for child1; a view that is not a ViewParent has no
	 * descendants.
	 */
	private boolean isChild(View child1, View child2) {

		if (child1 instanceof ViewParent) {
			ViewParent parent = child2.getParent();
			while (parent != null) {
				if (parent == child1) {
					return true;
				}
				parent = parent.getParent();
			}
			return false;
		} else
			return false;
	}

	@Override
	public void computeScroll() {
		// Called during drawing in three phases: while the Scroller runs, copy its position and
		// report offsets; on the first idle call after it stops, report the settled page while
		// childIndex is still old; on a later idle call, make nextIndex current and clear it.
		boolean isScrolling = mScroller.computeScrollOffset();
		if (isScrolling) {
			scrollX = mScroller.getCurrX();
			scrollY = mScroller.getCurrY();
			scrollTo(scrollX, scrollY);
			postInvalidate();
			scrolling = true;
			if (navigation != null) {// 大概偏移
				navigation
						.onScrollOffset(scrollX - childIndex * getWidth(), scrollY);
			}
		} else if (!isScrolling && scrolling) {// 滑动停止时要向最初的一个view修改
			scrolling = false;
			if (navigation != null && nextIndex != childIndex) {
				navigation.onChange(nextIndex, childIndex, getChildCount());
			}
		} else if (nextIndex != -1) {
			// the scroller isn't scrolling anymore and so the current
			// screen visible will be the new screen
			childIndex = Math.max(0, Math.min(nextIndex, getChildCount() - 1));
			nextIndex = INVALID_SCREEN;
			clearChildrenCache();
		}
	}

	@Override
	protected boolean onRequestFocusInDescendants(int direction,
			Rect previouslyFocusedRect) {
		// Returning false means focus requests are never passed on to the pages.
		return false;
	}

	public int getFocusIndex() {
		return childIndex;
	}

	public View getFocusView() {
		return getChildAt(getFocusIndex());
	}

	public interface ChangeFocusListener {
		void onFocusChange(int nextFocus, int oldFocus);
	}

	/** Page callbacks without painting: scrolling reports a change under way, a settled page its index. */
	public static abstract class NavigationCallback implements PageControlNavigation {
		public abstract void onPageChanging();

		public abstract void onPageChanged(int index);

		@Override
		public void onPaint(Canvas canvas, Rect rect, int count, int currentIndex) {
		}

		/**
		 * Every offset report, from drags and animation frames alike, becomes one onPageChanging
		 * call.
		 */
		@Override
		public void onScrollOffset(int offsetX, int offsetY) {
			onPageChanging();
		}

		@Override
		public void onChange(int nextIndex, int currentIndex, int count) {
			onPageChanged(nextIndex);
		}
	}
}
