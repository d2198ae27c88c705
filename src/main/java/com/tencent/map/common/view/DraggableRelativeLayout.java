/*
 * Runs a drag inside this layout. handleDrag measures the source, paints it into a bitmap shown by
 * an ImageView child, and sets a flag that makes onInterceptTouchEvent claim touches so that
 * onTouchEvent can move the image. The listener gets AnchorOffset events with code 1 at the start,
 * 2 on each move with the finger position, and 4 on release or cancel, after which all drag state
 * is cleared. touchX and touchY are shared: intercept records them on every event, so the first
 * placement in handleDrag uses the last touch seen.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Draws a snapshot of the drag source into an ImageView child and moves it with the finger until
 * ACTION_UP or ACTION_CANCEL.
 */
public class DraggableRelativeLayout extends RelativeLayout implements DragTarget {

    private DragEvent dragSource;

    private ImageView dragImage;

    /**
     * Bitmap width and height in x and y, filled by dragSource.measure.
     */
    private Point shadowSize;

    /**
     * Grab point inside the shadow, subtracted from the finger position when the image is placed.
     */
    private Point touchOffset;

    private boolean dragging;

    private float touchX;

    private float touchY;

    private ViewInterceptor dragListener;

    public DraggableRelativeLayout(Context context) {
        super(context);
    }

    public DraggableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DraggableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean handleDrag(DragEvent builder) {
        dragSource = builder;
        shadowSize = new Point();
        touchOffset = new Point();
        dragSource.measure(shadowSize, touchOffset);
        // createBitmap rejects a zero or negative width or height, so measure must report a
        // positive shadow size.
        Bitmap shadowBitmap = Bitmap.createBitmap(shadowSize.x, shadowSize.y, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(shadowBitmap);
        dragSource.draw(canvas);
        if (dragImage == null) {
            dragImage = new ImageView(getContext());
        }
        dragImage.setImageBitmap(shadowBitmap);
        // A second handleDrag before release reuses the same child and brings it to the top
        // instead of adding it twice.
        if (dragImage.getParent() == null) {
            addView(dragImage);
        }
        else {
            dragImage.bringToFront();
        }
        // getLayoutParams returns params here because the branch above guarantees the child has a
        // parent.
        ViewGroup.LayoutParams params = dragImage.getLayoutParams();
        params.width = shadowSize.x;
        params.height = shadowSize.y;
        // Placement uses the touchX and touchY last recorded by onInterceptTouchEvent.
        updateDragImagePosition();
        dragging = true;
        if (dragListener != null) {
            dragListener.accept(this, new AnchorOffset(1, 0.0F, 0.0F));
        }
        return true;
    }

    @Override
    public void setOnDragListener(ViewInterceptor listener) {
        dragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touchX = ev.getX();
        touchY = ev.getY();
        // While dragging, events are taken from the children so that this layout's onTouchEvent
        // moves the image.
        if (dragging) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (dragListener != null) {
                dragListener.accept(this, new AnchorOffset(4, event.getX(), event.getY()));
            }
            if (dragImage != null) {
                removeView(dragImage);
            }
            dragging = false;
            touchX = 0;
            touchY = 0;
            // Clearing dragImage means the next drag creates a fresh ImageView.
            dragSource = null;
            dragImage = null;
            break;
        case MotionEvent.ACTION_MOVE:
            touchX = event.getX();
            touchY = event.getY();
            updateDragImagePosition();
            if (dragListener != null) {
                dragListener.accept(this, new AnchorOffset(2, touchX, touchY));
            }
            break;
        }
        return true;
    }

    // Places the drag image so that the grab point stays under the finger.
    private void updateDragImagePosition() {
        // Skips placement until a drag has measured its shadow.
        if (touchOffset == null || shadowSize == null) {
            return;
        }
        // Finger at (200,300), offset (40,25) and shadow 80x50 give left 160, top 275, right 240,
        // bottom 325.
        int left = (int)touchX - touchOffset.x;
        int top = (int)touchY - touchOffset.y;
        int right = left + shadowSize.x;
        int bottom = top + shadowSize.y;
        dragImage.layout(left, top, right, bottom);
    }
}
