/*
 * A vertical zoom slider: the user drags a thumb, and its position on the track sets a level from
 * 0 to 10 around a resting level of 5. Each touch sequence runs beginZoom, then setZoomLevel calls
 * through seekToTouch, then endZoom. ZoomListener is told of each step, and the level is turned
 * into a scale factor by zoomToScale. On release the thumb slides back to the middle, and an
 * indicator that fades in on touch is hidden 2000 ms later. The flags animating and dragging are
 * shared by layout, touch and reset code, and they decide which of these may move the thumb.
 */
package com.tencent.map.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

public class ZoomControl extends FrameLayout {

    /**
     * Gap in pixels kept at the top of the track; set once in initViews from the top padding.
     */
    private int trackTop;
    /**
     * Gap in pixels kept at the bottom of the track; set once in initViews from the bottom
     * padding.
     */
    private int trackBottom;
    private final long animDuration = 300;
    private final int minLevel = 0;
    private final int hideDelay = 2000;

    ImageView zoomIndicator;
    private ImageView zoomButton;

    /**
     * Current level, from 0 (bottom) to 10 (top); 5 is the resting middle, restored after each
     * zoom.
     */
    private float zoomLevel = 5;
    /**
     * True while the return animation plays; layout is skipped and touches are swallowed
     * meanwhile.
     */
    private boolean animating = false;
    /**
     * True from a press on the thumb until release or cancel.
     */
    boolean dragging;
    private ZoomListener zoomListener;

    private Runnable hideIndicatorRunnable;
    private View.OnLongClickListener longClickListener;
    private Runnable longClickRunnable;
    /**
     * Set outside this file; resetState fires the long click if this is true.
     */
    boolean longClickPending;

    public ZoomControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews();
    }

    public ZoomControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public ZoomControl(Context context) {
        super(context);
        this.initViews();
    }

    /**
     * Creates the hidden indicator and the thumb button, both centred, then derives the track
     * gaps.
     */
    private void initViews() {
        Context context = this.getContext();
        this.zoomIndicator = new ImageView(context);
        this.zoomIndicator.setBackgroundResource(R.drawable.zoom_indicator);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // 17 is Gravity.CENTER, so both children start centred in the control.
        params.gravity = 17;
        this.zoomIndicator.setVisibility(View.GONE);
        this.addView(this.zoomIndicator, params);

        this.zoomButton = new ImageView(context);
        this.zoomButton.setBackgroundResource(R.drawable.btn_zoom_bg);
        this.zoomButton.setImageResource(R.drawable.btn_zoom_icon);
        this.zoomButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int width = context.getResources().getDimensionPixelSize(R.dimen.zoom_width);
        params = new FrameLayout.LayoutParams(width, width);
        params.gravity = 17;
        this.addView(this.zoomButton, params);

        Resources res = this.getContext().getResources();
        // Gap = thumb padding minus half the thumb width; padding is read only here, so later
        // padding changes do not move the track.
        int btnPad = res.getDimensionPixelSize(R.dimen.zoom_thumb_padding) - res.getDimensionPixelSize(R.dimen.zoom_width) / 2;
        this.trackTop = this.getPaddingTop() + btnPad;
        this.trackBottom = this.getPaddingBottom() + btnPad;
    }

    public void setZoomChangeListener(ZoomListener listener) {
        this.zoomListener = listener;
    }

    /**
     * Normal layout would centre the thumb again, so while dragging it is put back at the current
     * level. During the return animation layout is skipped so the animation is not disturbed.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!this.animating) {
            super.onLayout(changed, l, t, r, b);
            if (this.dragging) {
                this.positionThumb(this.zoomButton, this.zoomLevel);
            }
        }
    }

    /**
     * Any visibility change cancels the indicator, clears the pressed state and puts the thumb
     * back at level 5. It also ends the animating state, but it does not clear dragging or tell
     * the listener.
     */
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.zoomIndicator.clearAnimation();
        this.zoomIndicator.setVisibility(View.GONE);
        this.setPressed(false);
        this.positionThumb(this.zoomButton, 5);
        this.animating = false;
    }

    /**
     * Returns true only for events it handles. When disabled, it handles none. While the return
     * animation runs, every event is swallowed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        if (this.isEnabled()) {
            if (this.animating) {
                ret = true;
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // A drag starts only if the press lands on the thumb; a press elsewhere is
                        // not handled, so later events of that gesture are ignored here too.
                        if (this.isTouchOnButton(event)) {
                            ret = true;
                            this.setPressed(true);
                            this.beginZoom();
                            this.seekToTouch(event);
                            this.showIndicator();
                            // The long click is timed only when a long-click listener is set.
                            if (this.longClickListener != null) {
                                this.scheduleLongClick();
                            }
                        }

                        break;

                    case MotionEvent.ACTION_UP:
                        // The pending long click is always cancelled on release, even when no drag
                        // is in progress.
                        this.cancelLongClick();
                        if (this.dragging) {
                            this.seekToTouch(event);
                            ret = true;
                            this.endZoom();
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Leaving the central ring cancels the pending long click, but the drag
                        // keeps following the finger.
                        if (!this.isTouchInRing(event)) {
                            this.cancelLongClick();
                        }

                        if (this.dragging) {
                            this.seekToTouch(event);
                            ret = true;
                        }
                        break;

                    // Cancel ends the zoom without a final seek, so the last level set by a move
                    // stays as the one reported.
                    case MotionEvent.ACTION_CANCEL:
                        if (this.dragging) {
                            this.endZoom();
                            ret = true;
                        }
                }
            }
        }
        return ret;
    }

    /**
     * Kept in a field so touch handling knows whether to time a long press.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
        super.setOnLongClickListener(listener);
    }

    /**
     * Goes to the thumb, not the control; the control's own background is never set this way, and
     * the call is ignored while the thumb does not yet exist.
     */
    @Override
    public void setBackgroundResource(int resId) {
        if (this.zoomButton != null) {
            this.zoomButton.setBackgroundResource(resId);
        }
    }

    /**
     * Two linear pieces meeting at level 5 with scale 1. Below 5 the scale runs from 0.2 to 1, and
     * at or above 5 from 1 to 5. Examples: 0 gives 0.2, 2.5 gives 0.6, 7.5 gives 3.0, 10 gives
     * 5.0.
     */
    public static float zoomToScale(float zoomLevel) {
        float scale;
        if (zoomLevel < 5.0f) {
            scale = 0.8f * zoomLevel / 5.0f + 0.2f;
        } else {
            scale = 1.0f + 4.0f * (zoomLevel - 5.0f) / 5.0f;
        }

        return scale;
    }

    /**
     * Turns the touch's height into a level. Example: height 300, gaps of 10 and a 40 px thumb
     * give a range of 240. A touch at y 150 gives 300 − 150 − 20 = 130, and (130 − 10) / 240 × 10
     * = 5.
     */
    private void seekToTouch(MotionEvent event) {
        int height = this.getHeight();
        int buttonHeight = this.zoomButton.getHeight();
        float range = (float) (height - this.trackTop - this.trackBottom - buttonHeight);
        // Measured upward from the bottom, to the thumb's centre, so higher touches give higher
        // levels.
        int y = (int) ((float) height - event.getY() - (float) (buttonHeight / 2));
        // Touches outside this window are ignored. Inside it the result can still exceed 10, for
        // example y 280 in the example above, and setZoomLevel clamps it.
        if (y >= this.trackBottom && y <= height - this.trackTop) {
            float level = (float) (y - this.trackBottom);
            this.setZoomLevel(level / range * 10.0F);
        }

    }

    /**
     * Clamps to 0 through 10, moves the thumb, tells the listener, then stores the level.
     */
    private void setZoomLevel(float level) {
        if (level < 0.0F) {
            level = 0.0F;
        }

        if (level > 10.0F) {
            level = 10.0F;
        }

        if (this.zoomButton != null) {
            this.positionThumb(this.zoomButton, level);
            this.invalidate();
        }

        // The test is on the level stored before this call. When it is exactly 5, as after
        // beginZoom, the thumb moves but the listener is not told.
        if (this.zoomListener != null && this.zoomLevel != 5.0F) {
            this.zoomListener.onZoomChanged(zoomToScale(level));
        }

        this.zoomLevel = level;
    }

    /**
     * Lays the thumb out directly, with level 10 at the top gap and 0 at the bottom. Example:
     * thumb range 240 and top gap 10 at level 5 give 240 − 120 + 10 = 130.
     */
    private void positionThumb(View zoomThumb, float level) {
        // Clears any running animation first so it does not offset the new position.
        zoomThumb.clearAnimation();

        int height = zoomThumb.getHeight();
        float thumbRange = (float) (this.getHeight() - this.trackTop - this.trackBottom - height);
        int top = (int) (thumbRange - (int) (level / 10.0f * thumbRange) + this.trackTop);
        zoomThumb.layout(zoomThumb.getLeft(), top, zoomThumb.getRight(), top + height);
    }

    /**
     * Sets dragging before the listener hears onZoomStart.
     */
    private void beginZoom() {
        this.dragging = true;
        if (this.zoomListener != null) {
            this.zoomListener.onZoomStart();
        }

    }

    /**
     * Resets the level to 5 before the thumb animation and the listener call, so layout and later
     * seeks start from the middle.
     */
    private void endZoom() {
        this.dragging = false;
        this.zoomLevel = 5.0F;
        this.resetThumb();
        if (this.zoomListener != null) {
            this.zoomListener.onZoomEnd();
        }

    }

    /**
     * Slides the thumb back to the middle with an animation that keeps its end position, played
     * through runAnimations.
     */
    private void resetThumb() {
        if (this.zoomButton != null) {
            ArrayList animations = new ArrayList();
            final int halfHeight = this.zoomButton.getHeight() / 2;
            int centerY = this.zoomButton.getTop() + halfHeight;
            // Thumb centre as a fraction of the control's height. For example, centre 100 of 400
            // gives 0.25, so the slide moves it down 0.25 × 400 = 100 px.
            float fromY = (float) centerY / (float) this.getHeight();
            // slide the thumb back to the vertical middle of the control
            Animation slideAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 2, fromY - fromY, 2, 0.5F - fromY);
            slideAnimation.setInterpolator(this.getContext(), android.R.anim.accelerate_decelerate_interpolator);
            slideAnimation.setDuration(this.animDuration);
            slideAnimation.setFillAfter(true);
            animations.add(slideAnimation);
            this.runAnimations(animations);
        }
    }

    /**
     * Cancels a pending hide first, so repeated touches keep the indicator up; the fade-in plays
     * only if it is currently gone.
     */
    private void showIndicator() {
        if (this.hideIndicatorRunnable != null) {
            this.zoomIndicator.removeCallbacks(this.hideIndicatorRunnable);
        }

        if (this.zoomIndicator != null && this.zoomIndicator.getVisibility() == View.GONE) {
            Animation alphaAnimation = AnimationUtils.loadAnimation(this.getContext(),
                    R.anim.zoom_indicator_show);
            this.zoomIndicator.startAnimation(alphaAnimation);
            this.zoomIndicator.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reuses one hide task and posts it 2000 ms after the zoom ends.
     */
    private void scheduleHideIndicator() {
        if (this.zoomIndicator != null) {
            if (this.hideIndicatorRunnable == null) {
                this.hideIndicatorRunnable = new ZoomHideTask(this);
            }

            this.zoomIndicator.postDelayed(this.hideIndicatorRunnable, 2000L);
        }

    }

    /**
     * With a non-empty list, marks the control as animating and starts the first animation with a
     * listener that holds the whole list. With an empty list, places the thumb at level 5,
     * schedules the indicator hide and clears animating.
     */
    void runAnimations(List<Animation> animations) {
        if (animations.size() > 0) {
            this.animating = true;
            Animation thumbAnim = animations.get(0);
            thumbAnim.setAnimationListener(new ZoomQueueAnimationListener(this, animations));
            this.zoomButton.startAnimation(thumbAnim);
        } else if (this.zoomButton != null) {
            this.zoomButton.clearAnimation();
            this.positionThumb(this.zoomButton, 5);
            this.scheduleHideIndicator();
            this.invalidate();
            this.animating = false;
        }

    }

    /**
     * Tests the touch point against the thumb's hit rectangle, in this control's coordinates.
     */
    private boolean isTouchOnButton(MotionEvent event) {
        if (this.zoomButton != null) {
            Rect hitRect = new Rect();
            this.zoomButton.getHitRect(hitRect);
            hitRect.top += 0;
            hitRect.bottom += 0;
            return hitRect.contains((int) event.getX(), (int) event.getY());
        } else {
            return false;
        }
    }

    /**
     * A square centred on the control with a half-side of thumb width / 2.5. For example, a 50 px
     * thumb gives 20, a 40 × 40 square.
     */
    private boolean isTouchInRing(MotionEvent event) {
        float range = (float) this.zoomButton.getWidth() / 2.5F;
        int centerX = this.getWidth() / 2;
        int centerY = this.getHeight() / 2;
        RectF ring = new RectF();
        ring.left = (float) centerX - range;
        ring.top = (float) centerY - range;
        ring.right = (float) centerX + range;
        ring.bottom = (float) centerY + range;
        return ring.contains(event.getX(), event.getY());
    }

    /**
     * A press held for 1000 ms runs the long-press task, unless release or leaving the ring
     * cancels it first.
     */
    private void scheduleLongClick() {
        if (this.longClickRunnable == null) {
            this.longClickRunnable = new ZoomLongPressTask(this);
        }

        this.postDelayed(this.longClickRunnable, 1000L);
    }

    private void cancelLongClick() {
        if (this.longClickRunnable != null) {
            this.removeCallbacks(this.longClickRunnable);
        }

    }

    /**
     * Ends a zoom at once without the slide animation: the thumb jumps to the middle and the
     * indicator is hidden immediately. A long click pending from the long-press path fires after
     * the reset.
     */
    final void resetState() {
        this.dragging = false;
        this.zoomLevel = 5.0F;
        if (this.zoomListener != null) {
            this.zoomListener.onZoomEnd();
        }

        this.setPressed(false);
        this.positionThumb(this.zoomButton, 5);
        this.zoomIndicator.clearAnimation();
        this.zoomIndicator.setVisibility(View.GONE);
        if (this.longClickPending) {
            this.performLongClick();
            this.longClickPending = false;
        }

    }

    /**
     * onZoomStart is called on press and onZoomEnd when the zoom ends. In between, onZoomChanged
     * receives the scale factor from zoomToScale.
     */
    public interface ZoomListener {

        void onZoomStart();

        void onZoomChanged(float level);

        void onZoomEnd();

    }

}
