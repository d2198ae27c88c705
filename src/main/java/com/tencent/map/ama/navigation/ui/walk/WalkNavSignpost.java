/*
 * Shows the route's segments in a header pager, with prev/next arrows and fling detection. Segment
 * i's view is read at pager child i + 1, and the loops here skip child 0. Arrow taps and fast
 * horizontal flings switch the pages to preview styling. Page changes are reported by a
 * SignpostPageListener installed on the pager, and that listener holds this view.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.common.view.ViewPager;
import com.tencent.qrom.map.R;

public class WalkNavSignpost extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

  /**
   * Set by bindRoute; the arrow and bounds checks treat a null route or null segment list as
   * having no segments.
   */
  Route route;
  PageSwitchListener pageSwitchListener;
  private ViewPager.OnPageChangeListener pageSwitchCallback;

  private WalkNavViewPager pager;
  private ImageView prevButton;
  private ImageView nextButton;

  /**
   * Set by bindRoute; read by updateDistance and by the prev/next steps.
   */
  int segmentIndex;
  /**
   * Lets setPreviewEnabled restyle the children only when the value actually changes.
   */
  boolean previewEnabled;
  private VelocityTracker velocityTracker;

  public WalkNavSignpost(Context context, AttributeSet attrs) {
    super(context, attrs);
    segmentIndex = 0;
    previewEnabled = false;

    View root = LayoutInflater.from(context).inflate(R.layout.walk_nav_signpost, null);
    addView(root);

    pager = (WalkNavViewPager) findViewById(R.id.pager);
    prevButton = (ImageView) findViewById(R.id.prev);
    nextButton = (ImageView) findViewById(R.id.next);

    pager.setOnTouchListener(this);
    prevButton.setOnClickListener(this);
    nextButton.setOnClickListener(this);
  }

  /**
   * Stores all three values even when setupPager rejects the index and leaves the previous adapter
   * in place.
   */
  public void bindRoute(Route route, int segmentIndex, boolean preview) {
    this.route = route;
    this.segmentIndex = segmentIndex;
    this.previewEnabled = preview;

    setupPager(segmentIndex, preview);
    updateArrows(segmentIndex);
  }

  public void updateDistance(int distance) {
    // For segmentIndex 0 this reads child 1; when that child is absent, the update is dropped.
    WalkNavSignpostSegment seg = (WalkNavSignpostSegment) pager.getChildAt(segmentIndex + 1);
    if (seg != null) {
      seg.updateDistance(distance);
    }
  }

  public void setPageSwitchListener(PageSwitchListener callback) {
    pageSwitchListener = callback;
  }

  public void scrollToSegment(int index) {
    // Scrolls over 300 ms and does not change segmentIndex itself.
    pager.smoothScrollToPage(index, 300);
  }

  /**
   * Every child from index 1 on is cast to WalkNavSignpostSegment and restyled.
   */
  public void setPreviewEnabled(boolean enabled) {
    if (pager != null) {
      if (previewEnabled != enabled) {
        previewEnabled = enabled;
        for (int i = 1; i < pager.getChildCount(); i++) {
          WalkNavSignpostSegment seg = (WalkNavSignpostSegment) pager.getChildAt(i);
          seg.setPreviewEnabled(enabled);
        }
      }
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.prev:
        goPrevSegment();
        break;
      case R.id.next:
        goNextSegment();
        break;
      default:
        break;
    }
  }

  /**
   * Every event is fed to the tracker. On ACTION_UP the velocity is computed in pixels per second,
   * and any horizontal speed above 300 either way turns preview on: -450 qualifies, 200 does not.
   * The event is then passed to the view's own onTouchEvent, so the pager still scrolls.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    final int action = event.getAction();
    trackTouch(event);
    switch (action) {
      case MotionEvent.ACTION_UP:
        // Compute the current velocity
        int pixelsPerSecond = 1000;
        velocityTracker.computeCurrentVelocity(pixelsPerSecond);
        // Get the horizontal component of velocity
        int velocityX = (int) velocityTracker.getXVelocity();
        int velocityThreshold = 300;
        if (velocityX > velocityThreshold || velocityX < -velocityThreshold) {
          setPreviewEnabled(true);
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        releaseVelocityTracker();
        break;
    }
    return v.onTouchEvent(event);
  }

  private void setupPager(int initialSegment, boolean preview) {
    // Builds an adapter only for a valid start index: with 5 segments, 0 to 4 are accepted.
    if (route != null && route.segments != null && initialSegment >= 0 && initialSegment < route.segments.size()) {
      pager.setAdapter(new SignpostPagerAdapter(this, initialSegment));
      pager.setPageSwitchListener(getPageCallback());
    }
  }

  /**
   * Created once and reused across later bindRoute calls.
   */
  private ViewPager.OnPageChangeListener getPageCallback() {
    if (pageSwitchCallback == null) {
      pageSwitchCallback = new SignpostPageListener(this);
    }
    return pageSwitchCallback;
  }

  /**
   * At segmentIndex 0 the target is -1, so nothing happens.
   */
  private void goPrevSegment() {
    int index = segmentIndex - 1;
    if (index >= 0) {
      setPreviewEnabled(true);
      pager.smoothScrollToPage(index, 300);
    }
  }

  /**
   * With 5 segments at index 4 the target 5 is not below 5, so nothing happens.
   */
  private void goNextSegment() {
    int index = segmentIndex + 1;
    if (route != null && route.segments != null && index < route.segments.size()) {
      setPreviewEnabled(true);
      pager.smoothScrollToPage(index, 300);
    }
  }

  /**
   * The prev arrow is hidden at index 0. The next arrow is hidden at the last index or when there
   * is no route; INVISIBLE keeps their layout space.
   */
  final void updateArrows(int index) {
    // update prev button
    prevButton.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
    // update next button
    if (route != null && route.segments != null && index < route.segments.size() - 1) {
      nextButton.setVisibility(View.VISIBLE);
    } else {
      nextButton.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * The tracker is obtained on the first touch.
   */
  private void trackTouch(MotionEvent event) {
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);
  }

  /**
   * Recycles the tracker and drops the reference, so the next touch obtains a fresh one.
   */
  private void releaseVelocityTracker() {
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  /**
   * byUser tells the owner whether the change came from the user.
   */
  public interface PageSwitchListener {
    public void onSegmentChanged(int segment, boolean byUser);
  }

}
