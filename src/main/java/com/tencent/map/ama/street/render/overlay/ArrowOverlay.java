/*
 * Draws a textured direction arrow and turns touches on it into step requests for a StepListener.
 * A tap reports the fixed step given at construction. Holding for 300 ms marks a long press, and
 * releasing it reports a step from 1 to 10 that grows with the press length. Press state is shared
 * by onTouch, resetPress and the delayed Handler message, and a move past 20 pixels or a cancel
 * clears it. Each frame the flat arrow is turned to its angle and pushed ahead of the viewer, and
 * its texture shows the formatted angle as text.
 */
package com.tencent.map.ama.street.render.overlay;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.tencent.map.ama.street.cache.StreetListenerManager;
import com.tencent.map.ama.street.main.StreetContext;
import com.tencent.map.ama.street.overlay.RoadMarkerLayer.StepListener;
import com.tencent.map.ama.street.overlay.OverlayItem;
import com.tencent.map.ama.street.util.geo.GeoUtil;
import com.tencent.map.ama.street.engine.texture.TextureUtils;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.qrom.map.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * 箭头覆盖物
 */

// step:[1...10]
public class ArrowOverlay extends OverlayItem {
    
    private float angle;
    private int step;
    private float downX, downY;
    private long pressTime; // 按压开始时间
    private boolean pressed;
    private boolean longPressReady; // 长按准备就绪
    private StepListener listener;
    private LongPressHandler handler;
    private boolean longPressEnabled = true; // 是否启用长按回调功能
    
    public String label;
    
    /**
     * Flat quad in the x-z plane at y 0, 4/3 units wide, running from z 0 to z -2 so it points
     * away from the viewer before rotation.
     */
    private static final float[] ARROW_VERTICES = new float[] {
        -0.666666667f, 0, -2,
         0.666666667f, 0, -2,
        -0.666666667f, 0, 0,
         0.666666667f, 0, 0,
    };

    /**
     * Two triangles, (1,0,2) and (2,3,1), cover the quad.
     */
    private static final short[] ARROW_INDICES =
        new short[] { 1, 0, 2, 2, 3, 1 };
    
    public ArrowOverlay(StepListener listener, float angle, int step) {
        this.listener = listener;
        this.angle = angle;
        this.step = step;
        init(angle);
    }
    
    private void init(float angle) {
        setVertices(ARROW_VERTICES);
        setIndices(ARROW_INDICES);
        // The formatted angle is drawn onto the icon and also serves as the texture key prefix.
        label = GeoUtil.formatAngle(angle);
        Point size = StreetContext.getInstance().getIconSize(R.drawable.street_arrow_normal);
        int w = size.x;
        int h = size.y;
        // Texture coordinates cover only the icon's share of the power-of-two padded bitmap; for
        // example a 100x60 icon pads to 128x64, giving u 0.78125 and v 0.9375.
        int w2 = GeoUtil.nextPowerOfTwo(w);
        int h2 = GeoUtil.nextPowerOfTwo(h);
        float u = (float)w / w2;
        float v = (float)h / h2;
        setTexCoords(new float[] {
            0, 0, u, 0, 0, v, u, v,
        });
    }

    @Override
    public boolean onTouch(MotionEvent e) {
        int action = e.getAction();
        float x = e.getX();
        float y = e.getY();
        boolean handled = false;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            // The down position is recorded even on a miss, so later moves are measured from it,
            // but only a hit arms the press.
            if (hitTest(x, y)) {
                pressed = true;
                if (longPressEnabled) {
                	pressTime = System.currentTimeMillis();
                    if (handler == null) {
                    	handler = new LongPressHandler();
                    }
                    // If this message arrives before the press is reset, the release will count as
                    // a long press.
                    handler.sendEmptyMessageDelayed(LongPressHandler.LONG_PRESS, 300);
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = x - downX, dy = y - downY;
            final int slop = 20; // 移动20个像素取消
            // Squared distances are compared, so a move beyond 20 pixels (400 squared) from the
            // down point cancels the press and its pending long-press message.
            if (dx * dx + dy * dy > slop * slop) {
                resetPress();
            }
            break;
        case MotionEvent.ACTION_UP:
            // Only an armed press consumes the up event; otherwise false is returned.
            if (pressed) {
                if (longPressReady) {
                    onLongPressRelease();
                } else {
                    onShortPress();
                }
                resetPress();
                handled = true;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            resetPress();
            break;
        }
        return handled;
    }
    
    /**
     * Clears every press flag, notifies listeners with 18 and drops any pending long-press
     * message, so a moved, cancelled or finished press cannot become long afterwards.
     */
    private void resetPress() {
        pressed = false;
        longPressReady = false;
        pressTime = 0;
        StreetListenerManager.getInstance().notifyListeners(18);
        if (handler != null) {
        	handler.removeMessages(LongPressHandler.LONG_PRESS);
        }
    }
    
    private void onLongPressRelease() {
    	// Duration is measured from the down event, so it includes the 300 ms wait before the
    	// press became long.
    	long duration = System.currentTimeMillis() - pressTime;
    	pressTime = 0;
    	StreetListenerManager.getInstance().notifyListeners(18);
        int currStep = stepForDuration(duration);
        LogUtil.i("移动的step:" + currStep);
        listener.onStep(currStep);
    }
    
    private void onShortPress() {
        listener.onStep(step);
    }
    
    /**
     * Created on the thread that first arms a long press and bound to its looper; its message sets
     * longPressReady and notifies listeners with 17.
     */
    private class LongPressHandler extends Handler {
        private static final int LONG_PRESS = 1;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case LONG_PRESS:
                longPressReady = true;
                StreetListenerManager.getInstance().notifyListeners(17);
                break;
            }
        }
    }
    
    /**
     * One unit per 20 ms, capped at 100, so presses of 2000 ms or longer give 100.
     */
    public static int stepFromDuration(long duration) {
    	return Math.min(100, (int) (duration / 20 * 1));
    }

    private int stepForDuration(long duration) {
        // Integer division runs before rounding, so units are truncated to tens: 1000 ms gives 50
        // units and 500/100 = 5, 350 ms gives 17 and 170/100 = 1; the result is then clamped to
        // 1..10.
        return Math.min(10, Math.max(1, Math.round(stepFromDuration(duration) * 10 / 100)));
    }

    @Override
    protected boolean isDrawable(GL10 gl10) {
        // The model matrix is rebuilt from identity every frame: turn about the vertical axis by
        // 360 minus the angle, lift by 0.2 and move 5 units ahead, then tilt 15 degrees about x.
        Matrix.setIdentityM(modelMatrix, 0);
        rotate(gl10, 360 - angle, 0, 1, 0);
        translate(gl10, 0, 0.2f, -5);
        rotate(gl10, 15, 1, 0, 0);
        return isVisible();
    }
    
    @Override
    protected boolean usesTexture() {
        return true;
    }
    
    @Override
    protected String getKeyPrefix() {
        return label;
    }
    
    @Override
    protected Bitmap createIcon(int iconId) {
    	int resId = R.drawable.street_arrow_normal;
    	int textColor = 0xFF0379E8;
        // Icon id 1 selects the pressed drawable with white text; any other id uses the normal
        // drawable with text colour 0xFF0379E8.
        switch (iconId) {
        case 1:
            resId = R.drawable.street_arrow_pressed;
            textColor = Color.WHITE;
            break;
        }
        Bitmap raw = StreetContext.getInstance().loadBitmap(resId);
        // Text is drawn on the raw bitmap before padding, so the added area stays outside the
        // region the texture coordinates from init sample.
        return TextureUtils.padToPowerOfTwo(decorateBitmap(raw, textColor, label));
    }
    
    private Bitmap decorateBitmap(Bitmap raw, int color, String angleLabel) {
        return TextureUtils.drawText(raw, angleLabel, color, 15);
    }
    
}
