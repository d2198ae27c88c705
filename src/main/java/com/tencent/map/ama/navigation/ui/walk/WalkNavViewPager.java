/*
 * Horizontal pager that places page views from a PageAdapter side by side and switches pages by
 * scrolling. Adapters with ten pages or fewer are loaded whole; larger ones get a window of up to
 * five pages each side of the start page, and each animated switch may load one more page on the
 * side it heads toward. Optional edge views for adapter indices -1 and getCount() shift the scroll
 * offsets and clamp limits. Drags scroll the content, release flings or snaps through the
 * Scroller, and computeScroll commits the target page and reports it to the listener as an adapter
 * index.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.tencent.map.common.view.ViewDrawerSimple;
import com.tencent.map.common.view.ViewPager;

/**
 * 横向分页容器，页面由PageAdapter按需加载
 */
public class WalkNavViewPager extends ViewGroup{
	/**
	 * Minimum drag distance in pixels, from ViewConfiguration, before a move counts as a scroll.
	 */
	protected int touchSlop;
	/**
	 * Child index of the shown page, counted from the first real page so the -1 edge view is
	 * excluded; adding max(0, firstLoadedIndex) gives the adapter index. It is -1 until an adapter
	 * is loaded.
	 */
	protected int currentPage; 
	/**
	 * Child index an animation is heading to, or -1 when none is pending; applyPendingPage and
	 * finishPendingScroll commit it into currentPage.
	 */
	protected int targetPage;
	protected Scroller scroller;
	protected VelocityTracker velocityTracker;
	/**
	 * One of the TOUCH_STATE values; dispatchDraw draws only the current page at REST and every
	 * child otherwise.
	 */
	protected int scrollState = TOUCH_STATE_REST;
	
	/**
	 * Adapter indices of the first and last loaded views; they start at 0 and -1. They
	 * reach -1 and getCount() when the adapter supplies views for those edge indices.
	 */
	private int firstLoadedIndex = 0;
	private int lastLoadedIndex = -1;
	
	private float downX;
	private float downY;
	private float lastX;
	/**
	 * In pixels per second, because ACTION_UP computes velocity over 1000 ms.
	 */
	private final static int SNAP_VELOCITY = 300;

	private final static int TOUCH_STATE_REST = 0;
	private final static int TOUCH_STATE_SCROLLING = 1;
	private final static int TOUCH_STATE_FLING = 2;
	
	/**
	 * Snap animation length in milliseconds, passed straight to Scroller.startScroll.
	 */
	private static final int SNAP_DURATION = 300;
	
	private PageAdapter adapter;
	private ViewPager.OnPageChangeListener pageSwitchListener;
	private LayoutParams layoutParams;
	/**
	 * Zero until the first global layout pass, when PagerLayoutListener calls refreshLayout to
	 * read the measured width.
	 */
	private int pageWidth;
	 
	public WalkNavViewPager(Context context) {
		super(context);
		init(getContext());
	} 

	public WalkNavViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(getContext());
	}

	public WalkNavViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(getContext());
	}
	
	/**
	 * The layout listener is registered here because the measured width is still zero at
	 * construction; the pager starts with no current or target page.
	 */
	private void init(Context context) {
		scroller = new Scroller(getContext(), new DecelerateInterpolator());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		scrollState = TOUCH_STATE_REST;
		currentPage = - 1;
		targetPage = -1;
		setupLayoutListener();
	}
	
	/**
	 * Replacing the adapter removes every existing child before loading from the new one.
	 */
	public void setAdapter(PageAdapter adapter) {
		this.adapter = adapter;
		reset();
	}
	
	private void reset(){
		removeAllViews();
		loadAdapter();
	}
	
	private void loadAdapter(){
		if (adapter != null){
			layoutParams = adapter.getLayoutParams();
			if (layoutParams == null){
				layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			}			
			// The start index is an adapter index; after loading it becomes a child index by
			// subtracting the first loaded adapter index. Example: 20 pages starting at 12 load
			// adapter pages 7 to 17, so currentPage becomes 12 - 7 = 5.
			currentPage = adapter.getStartIndex();
			// Small adapters are loaded in full; larger ones only around the start page.
			if (adapter.getCount() <= 10){
				loadAllPages();
			}else{
				loadAroundIndex(currentPage);
			}
			currentPage -= Math.max(0, firstLoadedIndex);
			setCurrentScreen(currentPage);
		}
	}
	
	private void loadAllPages(){
		for (int index = 0; index <= adapter.getCount() - 1; index++){
			addTrailingPage(index);
		}
	}
	
	/**
	 * 加载指定index周围的view
	 * @param centerIndex 中心view的index
	 */
	private void loadAroundIndex(int centerIndex){
		// The centre page goes in first, so the leading pages inserted at child 0 end up before it
		// in adapter order. Up to five pages are loaded on each side, fewer near the ends.
		addTrailingPage(centerIndex);
		final int addCount = 5;
		for (int index = 1; index <= addCount; index++){
			if (centerIndex - index >= 0){
				addLeadingPage(centerIndex - index);
			}
		}
		for (int index = 1; index <= addCount; index++){
			if (centerIndex + index <= adapter.getCount() - 1){
				addTrailingPage(centerIndex + index);
			}
		}
	}
	
	/**
	 *  在头部插入view
	 * @param position view在adapter中的index
	 * @return 实际插入的view的个数（考虑到首尾）
	 */
	private int addLeadingPage(int position){
		int retvalue = 0;
		if (adapter != null){
			// A null view means the adapter has nothing for this index, so nothing is inserted and
			// the loaded range stays unchanged.
			View childView = adapter.getPageView(position);
			if (childView != null){
				addView(childView, 0, layoutParams);
				firstLoadedIndex = position;
				retvalue++;
				// Reaching either end of the adapter also requests the optional edge view at -1 or
				// getCount(), which is why the return value can be 2.
				if (position == 0){
					retvalue += addLeadingPage(-1);
				}else if (position == adapter.getCount() - 1){
					retvalue += addTrailingPage(adapter.getCount());
				}
			}
		}
		return retvalue;
	}
	
	/**
	 * 在尾部插入view
	 * @param position view在adapter中的index
	 * @return  实际插入的view的个数（考虑到首尾）
	 */
	private int addTrailingPage(int position){
		int retvalue = 0;
		if (adapter != null){
			View childView = adapter.getPageView(position);
			if (childView != null){
				// Appending leaves existing child indices unchanged, unlike addLeadingPage, which
				// inserts at child 0 and shifts them all.
				addView(childView, layoutParams);
				lastLoadedIndex = position;
				retvalue++;
				if (position == 0){
					retvalue += addLeadingPage(-1);
				}else if (position == adapter.getCount() - 1){
					retvalue += addTrailingPage(adapter.getCount());
				}
			}
		}
		return retvalue;
	}
	
	private int loadNeighborPage(boolean isForward){
		int retvalue = 0;
		if (adapter != null){
			if (isForward){
				// Forward loads the adapter page five past the current one, only if it exists and
				// is not loaded yet.
				int position = currentPage + Math.max(0, firstLoadedIndex) + 5;
				if (position < adapter.getCount() && position > lastLoadedIndex){
					retvalue = addTrailingPage(position);
				}
			}else{
				// Backward loads the adapter page six before the current one, only if it exists
				// and lies before the loaded range. Example: current adapter page 12 asks for page
				// 6, loaded only while firstLoadedIndex is above 6.
				int position = currentPage + Math.max(0, firstLoadedIndex) - 5 - 1;
				if (position >= 0 && position < firstLoadedIndex){
					retvalue = addLeadingPage(position);
				}
			}
		}
		return retvalue;
	}

	// 头部已插入index为-1的页面
	private boolean isLeadingUnloaded(){
		// True only once a view for adapter index -1 has been inserted at the head.
		return firstLoadedIndex <= - 1;
	}
	
	// 尾部已插入index为count的页面
	private boolean isTrailingLoaded(){
		return adapter != null && lastLoadedIndex >= adapter.getCount();
	}
	
	public void setPageSwitchListener(ViewPager.OnPageChangeListener pageSwitchListener) {
		this.pageSwitchListener = pageSwitchListener;
	}

	/**
	 * Takes a child index and clamps it to the real pages, leaving out one slot for each edge view
	 * present. Example: 12 children with both edge views allow 0 to 9; with a leading edge view,
	 * page 3 scrolls to 4 page widths because child 0 is the edge view.
	 */
	public void setCurrentScreen(int index){
		if (isLeadingUnloaded() && isTrailingLoaded()){
			currentPage = Math.max(0, Math.min(index, getChildCount() - 3));
		}else if (isLeadingUnloaded() || isTrailingLoaded()){
			currentPage = Math.max(0, Math.min(index, getChildCount() - 2));
		}else{
			currentPage = Math.max(0, Math.min(index, getChildCount() - 1));
		}
		if (isLeadingUnloaded()){
			scrollTo((currentPage + 1) * getPageWidth(),0);
		}else{
			scrollTo(currentPage * getPageWidth(),0);
		}
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Each child is measured with the pager's own specs, so a page gets as much room as
			// the pager.
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();
		int left = 0;
		int top = 0;
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				final int childHeight = child.getMeasuredHeight();
				// Only the first visible child is centred using the leftover width and height;
				// later children follow it edge to edge at the same top.
				if (left == 0){
					left = (getWidth() - childWidth) >> 1;
				}
				if (top == 0){
					top = (getHeight() - childHeight) >> 1;
				}
				child.layout(left, top, left + childWidth, top + childHeight);
				left += childWidth;
			}
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;
		if (shouldHandleTouch(event)) {
		trackVelocity(event);
		final int action = event.getAction();
		// Once a horizontal drag has begun, every following move is taken from the children.
		if (action == MotionEvent.ACTION_MOVE && scrollState == TOUCH_STATE_SCROLLING) {
			intercept = true;
		} else {
			final float x = event.getX();
			final float y = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				downX = x;
			    lastX = x;
				downY = y;
				// A touch arriving while the scroller still runs is intercepted as FLING, so
				// onTouchEvent can stop the animation.
				scrollState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_FLING;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (scrollState != TOUCH_STATE_SCROLLING) {
					final int xDiff = (int) Math.abs(x - downX);
					final int yDiff = (int) Math.abs(y - downY);
					// A mostly vertical move beyond the slop, or a drawer child that is handling
					// the touch, leaves the gesture to the children.
					if (yDiff > touchSlop && xDiff < yDiff || childBlocksScroll()) {
						return intercept;
					}
					if (xDiff > touchSlop) {
						scrollState = TOUCH_STATE_SCROLLING;
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				resetTouch();
				break;
			}
			}
			// The pager intercepts whenever it is not at REST, which includes a running fling.
			intercept = scrollState != TOUCH_STATE_REST;
		}
		}else{
			resetTouch();
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		if (shouldHandleTouch(event)) {
		trackVelocity(event);
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			downX = x;
			lastX = x;
			downY = y;
			scrollState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_FLING;
			// Stopping a running animation commits its target first, so currentPage matches where
			// the content was heading before the new drag starts.
			if(!scroller.isFinished()){
				scroller.abortAnimation();
				applyPendingPage();
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (scrollState != TOUCH_STATE_SCROLLING) {
				final int xDiff = (int) Math.abs(x - downX);
				final int yDiff = (int) Math.abs(y - downY);
				if (xDiff > touchSlop && xDiff > yDiff) {
					scrollState = TOUCH_STATE_SCROLLING;
				}
			}
			if (scrollState == TOUCH_STATE_SCROLLING) {
				// Positive when the finger moves left, which scrolls toward later pages; the
				// listener gets the negated value.
				int deltaX = (int)(lastX - x);
				// 滑出边界时阻尼减半
				if (isLeadingUnloaded() && isTrailingLoaded()){
					if (getScrollX() <= getPageWidth() && deltaX < 0
							|| getScrollX() >= (getChildCount() - 2) * getPageWidth() && deltaX > 0) {
						deltaX >>= 1;
					}
				}else if (isLeadingUnloaded() || isTrailingLoaded()){
					if (getScrollX() <= getPageWidth() && deltaX < 0
							|| getScrollX() >= (getChildCount() - 1) * getPageWidth() && deltaX > 0) {
						deltaX >>= 1;
					}
				}else{
					// With no edge views the limit is childCount page widths; each edge view
					// present lowers it by one page. Example: with page width 1000 and scrollX at
					// childCount * 1000, a 40 pixel leftward drag scrolls only 20.
					if (getScrollX() <= getPageWidth() && deltaX < 0
							|| getScrollX() >= getChildCount() * getPageWidth() && deltaX > 0) {
						deltaX >>= 1;
					}
				}
				scrollBy(deltaX, 0);
				if (pageSwitchListener != null){
					pageSwitchListener.onPageScrolled(-deltaX);
				}
				lastX = x;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			final VelocityTracker velocityTracker = this.velocityTracker;
			// Velocity in pixels per second. Example: inside the allowed scroll range, 500
			// animates to currentPage - 1, -500 to currentPage + 1 and 200 snaps to the nearest
			// page; outside that range it always snaps.
			velocityTracker.computeCurrentVelocity(1000);
			if (isLeadingUnloaded() && isTrailingLoaded()){
				if (getScrollX() > getPageWidth() && getScrollX() < (getChildCount() - 2) * getPageWidth()){
					int velocityX = (int) velocityTracker.getXVelocity();
					if (velocityX > SNAP_VELOCITY) {
						animateToPage(currentPage - 1);
					} else if (velocityX < -SNAP_VELOCITY) {
						animateToPage(currentPage + 1);
					} else {
						snapToPage();
					}
				}else{ 
					snapToPage();
				}
			}else if (isLeadingUnloaded() || isTrailingLoaded()){
				if (getScrollX() > getPageWidth() && getScrollX() < (getChildCount() - 1) * getPageWidth()){
					int velocityX = (int) velocityTracker.getXVelocity();
					if (velocityX > SNAP_VELOCITY) {
						animateToPage(currentPage - 1);
					} else if (velocityX < -SNAP_VELOCITY) {
						animateToPage(currentPage + 1);
					} else {
						snapToPage();
					}
				}else{
					snapToPage();
				}
			}else{
				if (getScrollX() > getPageWidth() && getScrollX() < getChildCount() * getPageWidth()){
					int velocityX = (int) velocityTracker.getXVelocity();
					if (velocityX > SNAP_VELOCITY) {
						animateToPage(currentPage - 1);
					} else if (velocityX < -SNAP_VELOCITY) {
						animateToPage(currentPage + 1);
					} else {
						snapToPage();
					}
				}else{
					snapToPage();
				}
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			resetTouch();
			break;
		}
		}
		// Handled events are always consumed.
		result = true;
		}else{
			resetTouch();
		}
		return result;
	}

	/**
	 * Used on cancel and when shouldHandleTouch refuses an event, so the pager never stays between
	 * pages.
	 */
	private void resetTouch(){
		scrollState = TOUCH_STATE_REST;
		recycleVelocityTracker();
		snapToPage();
	}
	
	protected void snapToPage() {
		int pageWidth = getPageWidth();
		// Does nothing when scrollX is already a whole page multiple; otherwise rounds to the
		// nearest page. Example: width 1000 and scrollX 2600 give (2600 + 500) / 1000 = 3, then 2
		// when the leading edge view occupies child 0; a result of -1 becomes 0.
		if (getScrollX() % pageWidth != 0){
			int index = (getScrollX() + (pageWidth >> 1)) / pageWidth;
			if (isLeadingUnloaded()){
				index--;
			}
			animateToPage(index == - 1 ? 0 : index);
		}
	}
	
	/**
	 * Takes an adapter index, unlike the private animation methods, which take child indices.
	 */
	public void smoothScrollToPage(int pageIndex, int duration) {
		if (scroller != null && !scroller.isFinished()) {
			scroller.abortAnimation();
			applyPendingPage();
		}
		startScrollToPage(pageIndex - Math.max(0, firstLoadedIndex), duration, false);
	}
	
	private void animateToPage(int newPage) {
		startScrollToPage(newPage, SNAP_DURATION, false);
	}
	
	private void startScrollToPage(int newPage, int duration, boolean nosignal) {
		scrollState = TOUCH_STATE_FLING;
		int added = 0;
		// Only a backward load is counted, because prepending shifts child indices while appending
		// does not.
		if (newPage < currentPage){
			added = loadNeighborPage(false);
		}else{
			loadNeighborPage(true);
		}
		// With one view prepended, the target and the current page both move up one child; with
		// two, only currentPage is shifted.
		if (added == 1){
			newPage ++;
		}
		currentPage += added;
		if (isLeadingUnloaded() && isTrailingLoaded()){
			targetPage = Math.max(0, Math.min(newPage, getChildCount() - 3));
		}else if (isLeadingUnloaded() || isTrailingLoaded()){
			targetPage = Math.max(0, Math.min(newPage, getChildCount() - 2));
		}else{
			targetPage = Math.max(0, Math.min(newPage, getChildCount() - 1));
		}
		targetPage = targetPage < 0 ? 0 : targetPage;
		// A target more than one page away is reached by first jumping, without animation, to its
		// neighbour, so the animation covers a single page width; this is skipped when two views
		// were just prepended.
		if (added != 2 && Math.abs(targetPage - currentPage) > 1){
			if (targetPage > currentPage){
				setCurrentScreen(targetPage - 1);
			}else{
				setCurrentScreen(targetPage + 1);
			}
		}
		int offset = isLeadingUnloaded() ? (targetPage + 1) * getPageWidth(): targetPage * getPageWidth();
		int offsetx = getScrollX();
		// Prepending one child pushed the content right by a page while scrollX stayed put, so the
		// start offset moves by one page width to match.
		if(added == 1) offsetx += getPageWidth();
		scroller.startScroll(offsetx, 0, offset - offsetx, 0, duration);
		if (!nosignal && pageSwitchListener != null){
			// 2：下一页，1：上一页，3：保持当前页
			int event = currentPage < targetPage ? 2
					: currentPage > targetPage ? 1
							: 3;
			pageSwitchListener.onPageScrollStateChanged(event);
		}
		invalidate();
	}
	
	@Override
	public void computeScroll() {
		// Each frame moves to the scroller's position; once it finishes, the pending target is
		// committed and reported.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			invalidate();
		} else if (targetPage != -1) {
			finishPendingScroll();
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		final long time = getDrawingTime();
		if (scrollState == TOUCH_STATE_REST) {
			// At rest only the current page is drawn, found one child later when the leading edge
			// view occupies child 0.
			if (isLeadingUnloaded()){
				if (-1 != currentPage && getChildAt(currentPage + 1) != null){
					drawChild(canvas, getChildAt(currentPage + 1), time);
				}
			}else{
				if (-1 != currentPage && getChildAt(currentPage) != null){
					drawChild(canvas, getChildAt(currentPage), time);
				}
			}
		} else {
			drawChildren(canvas, time);
		}
	}

	private void drawChildren(Canvas canvas, long time) {
		final int childCount = getChildCount();
		for (int index = 0; index < childCount; index++) {
			View child = getChildAt(index);
			drawChild(canvas, child, time);
		}
	}

	/**
	 * Commits the target without notifying the listener; used when a running animation is aborted.
	 */
	protected void applyPendingPage() {
		if (targetPage != -1) {
			if (isLeadingUnloaded() && isTrailingLoaded()){
				currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 3));
			}else if (isLeadingUnloaded() || isTrailingLoaded()){
				currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 2));
			}else{
				currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
			}
			targetPage = -1;
		}
	}

	/**
	 * Same clamping as applyPendingPage, then reports the page to the listener as an adapter
	 * index; from computeScroll it runs only while a target is pending.
	 */
	protected void finishPendingScroll() {
		if (targetPage != -1) {
			if (isLeadingUnloaded() && isTrailingLoaded()){
				currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 3));
			}else if (isLeadingUnloaded() || isTrailingLoaded()){
				currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 2));
			}else{
				currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
			}
			targetPage = -1;
		}
        if (pageSwitchListener != null){
        	pageSwitchListener.onPageSelected(currentPage + Math.max(0, firstLoadedIndex));
        }
		
	}

	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}
	
	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
	
	/**
	 * Checks the child one past currentPage, the same child dispatchDraw shows when the leading
	 * edge view is present, and only when such a child exists.
	 */
	private boolean childBlocksScroll() {
		int index = getChildCount();
		if (currentPage >= 0 
				&& currentPage < --index) {
			View child = getChildAt(currentPage + 1);
			if (child instanceof ViewDrawerSimple){
				return ((ViewDrawerSimple)child).isHandlingTouch();
			}
		}
		return false;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        // The old page is re-applied at once, and a new one-shot listener re-reads the width and
        // re-applies it after the next layout pass.
        setCurrentScreen(currentPage);
		setupLayoutListener();
	}
	
	public int getPageWidth() {
		return pageWidth;
	}

	/**
	 * Hook for subclasses; returning false makes both touch methods reset and snap instead of
	 * handling the event.
	 */
	protected boolean shouldHandleTouch(MotionEvent event){
		return true;
	}
	
	private void setupLayoutListener(){
		pageWidth = getMeasuredWidth();
		ViewTreeObserver observer = getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new PagerLayoutListener(this));
	}
	
	final void refreshLayout(){
		pageWidth = getMeasuredWidth();
		setCurrentScreen(currentPage);
	}

	/**
	 * getPageView is asked for indices from -1 to getCount(), and a null return means no view is
	 * inserted for that index. getLayoutParams may return null, in which case FILL_PARENT is used
	 * for both dimensions.
	 */
	public static interface PageAdapter{
		public View getPageView(int index);
		public int getStartIndex();
		public int getCount();
		public LayoutParams getLayoutParams();
	}
}
