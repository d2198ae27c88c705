/*
 * GL renderer and touch handler for the street panorama. Drags, flings, double taps and pinches
 * adjust the shared DisplayScale camera, while work that needs the GL context is wrapped in GlTask
 * objects, queued under a lock and run at the start of the next onDrawFrame. Listener events drive
 * a foothold transition: event 2 starts it, events 4 and 5 mark the move animation finished and
 * the foothold ready, and once both are true completeMove queues FootholdDrawTask and clears the
 * pending state. Event 7, fired after each frame, advances the zoom and fling animations.
 */
package com.tencent.map.ama.street.main;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.ama.street.cache.StreetListenerManager;
import com.tencent.map.ama.street.map.view.DisplayScale;
import com.tencent.map.ama.street.engine.texture.TextureCache;
import com.tencent.map.ama.street.touch.PinchDetector;
import com.tencent.map.ama.street.transition.TransitionRenderer;
import com.tencent.map.ama.util.LogUtil;

import java.nio.IntBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class StreetRenderer implements GLSurfaceView.Renderer, View.OnKeyListener, View.OnTouchListener, StreetListenerManager.EventListener, PinchDetector.Listener2 {
    private GestureDetector gestureDetector;
    /**
     * Draws the scene while a transition is pending; at other times onDrawFrame uses the
     * controller's secondary drawing.
     */
    TransitionRenderer footholdRenderer = new TransitionRenderer();
    private ZoomAnimation zoomAnim;
    private FlingAnimation flingAnim;
    /**
     * Event 5 sets footholdReady and event 4 sets animationFinished; completeMove runs once both
     * are true, and stopMoveAnimation then clears all three flags.
     */
    private boolean footholdReady;
    private boolean animationFinished;
    private boolean renderPending;
    private CaptureListener captureListener;
    private PinchDetector touchHandler;
    /**
     * GlTasks waiting for the render thread; guarded by synchronizing on the list itself, not on
     * taskLock.
     */
    private LinkedList pendingTasks = new LinkedList();
    /**
     * Guards footholdReady and animationFinished while events 4 and 5 check and set them.
     */
    private byte[] taskLock = new byte[1];
    /**
     * Guards zoomAnim and flingAnim, which touch handling, gestures and the per-frame event all
     * create or clear.
     */
    private byte[] animLock = new byte[1];
    /**
     * Screen point that zooms are centered on; double tap and pinch start set it, and the end of a
     * pinch or of a zoom animation zeroes it.
     */
    PointF pivotPoint = new PointF(0.0f, 0.0f);

    public interface CaptureListener {
        void onCapture(Bitmap bitmap);
    }

    interface GlTask {
        void draw(GL10 gl10);
    }

    /**
     * Fling state passed to RotateAnimator each frame; updateAnimations drops it 500 ms after
     * startTime.
     */
    class FlingAnimation {
        long startTime;
        float velocityX;
        float velocityY;

        private FlingAnimation() {
        }

        void reset() {
            this.velocityX = 0.0f;
            this.velocityY = 0.0f;
        }
    }

    /**
     * Zoom state passed to PanAnimator each frame; updateAnimations ends it once distance, which
     * nothing in this class increases, reaches targetDistance.
     */
    class ZoomAnimation {
        long startTime;
        float velocity;
        float distance;
        private float targetDistance;

        private ZoomAnimation() {
        }
    }

    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float rawX = e.getX();
            float rawY = e.getY();
            StreetRenderer.this.pivotPoint.x = rawX;
            StreetRenderer.this.pivotPoint.y = rawY;
            // At the zoom-in limit a double tap steps back out instead of doing nothing.
            if (!DisplayScale.getInstance().canZoomIn()) {
                StreetRenderer.this.zoomOut();
                return false;
            }
            StreetRenderer.this.zoomIn();
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float scaleFactor = StreetRenderer.this.getScaleFactor();
            // Scales pixel velocity into rotation units: a velocity of 5000 px/s gives exactly the
            // scale factor, which is the field of view per pixel of viewport height.
            float vx = (velocityX / 5000.0f) * scaleFactor;
            float vy = scaleFactor * (velocityY / 5000.0f);
            StreetRenderer.this.startFling(vx, vy);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Either event may be null; such scrolls are left unhandled.
            if (e1 == null || e2 == null) {
                return false;
            }
            PointF adjusted = StreetRenderer.this.constrainScroll(e1, e2, distanceX, distanceY);
            StreetRenderer.this.scrollBy(adjusted.x, adjusted.y);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            float rawX = e.getX();
            float rawY = e.getY();
            // When the controller's onScroll returns false for the tap point, the tap is posted to
            // the activity as message 12.
            boolean isClickedArrow = StreetController.getInstance().onScroll(rawX, rawY);
            if (!isClickedArrow) {
                StreetActivity.sendMessageWhat(12);
            }
            return true;
        }
    }

    public StreetRenderer() {
        initGesture();
    }

    /**
     * If a transition was left pending, it is completed at once rather than waiting for events 4
     * and 5.
     */
    public void start() {
        registerEvents();
        queueGlTask(new ClearSceneTask(this));
        if (isRenderPending()) {
            completeMove();
        }
    }

    public void stop() {
        unregisterEvents();
    }

    /**
     * Must remove the same six event ids that registerEvents adds, or a stopped renderer keeps
     * receiving them.
     */
    private void unregisterEvents() {
        StreetListenerManager manager = StreetListenerManager.getInstance();
        manager.removeListener(2, this);
        manager.removeListener(4, this);
        manager.removeListener(5, this);
        manager.removeListener(9, this);
        StreetListenerManager.getInstance().removeListener(7, this);
        StreetListenerManager.getInstance().removeListener(14, this);
    }

    private void initGesture() {
        this.gestureDetector = new GestureDetector(new GestureHandler());
        this.touchHandler = new PinchDetector(this);
    }

    /**
     * The task runs once during a later onDrawFrame and is then discarded.
     */
    private void queueGlTask(GlTask task) {
        synchronized (this.pendingTasks) {
            this.pendingTasks.add(task);
        }
    }

    public void zoomIn() {
        float deltaDistance = DisplayScale.getInstance().getZoomInDelta();
        // A zero delta starts no animation.
        if (deltaDistance != 0.0f) {
            startZoom(deltaDistance);
        }
    }

    public void zoomOut() {
        float deltaDistance = DisplayScale.getInstance().getZoomOutDelta();
        if (deltaDistance != 0.0f) {
            startZoom(deltaDistance);
        }
    }

    private void startZoom(float distance) {
        synchronized (this.animLock) {
            // A zoom already running is not restarted, so the new request is dropped. Velocity is
            // a tenth of the delta and keeps its sign, while the target is unsigned: a delta of
            // -30 gives velocity -3 and targetDistance 30.
            if (this.zoomAnim == null) {
                this.zoomAnim = new ZoomAnimation();
                this.zoomAnim.startTime = System.currentTimeMillis();
                this.zoomAnim.velocity = distance / 10.0f;
                this.zoomAnim.distance = 0.0f;
                this.zoomAnim.targetDistance = Math.abs(distance);
                queueGlTask(createZoomTask(this.zoomAnim));
            }
        }
    }

    private void requestRedraw() {
        StreetActivity.sendPendingFlush();
    }

    /**
     * This only sets the clear color to opaque black; glClear in onDrawFrame does the clearing.
     */
    private void clearBackground(GL10 gl) {
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        clearBackground(gl);
        gl.glShadeModel(7425);
        gl.glClearDepthf(1.0f);
        gl.glEnable(2929);
        gl.glDepthFunc(515);
        gl.glEnable(3042);
        gl.glBlendFunc(1, 771);
        gl.glHint(3152, 4354);
        gl.glEnable(2848);
        gl.glHint(3154, 4354);
        // Called when the surface and its GL context are created or recreated, so the controller
        // releases its texture state here.
        StreetController.getInstance().releaseTextures(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The aspect ratio is width over height, for example 0.5625 for a 1080x1920 surface, with
        // near and far planes at 1 and 1500.
        gl.glMatrixMode(5889);
        gl.glLoadIdentity();
        DisplayScale.getInstance().setViewport(gl, 0, 0, width, height);
        DisplayScale.getInstance().setPerspective(gl, ((float) width) / height, 1.0f, 1500.0f);
        this.footholdRenderer.reset();
        StreetActivity.sendPendingFlush();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Tasks run before the camera is set for this frame. Holding the list lock while they draw
        // blocks any queueGlTask caller until they finish.
        synchronized (this.pendingTasks) {
            for (int i = 0; i < this.pendingTasks.size(); i++) {
                ((GlTask) this.pendingTasks.get(i)).draw(gl);
            }
            this.pendingTasks.clear();
        }
        gl.glMatrixMode(5888);
        gl.glClear(16640);
        clearBackground(gl);
        gl.glFrontFace(2305);
        gl.glEnable(2884);
        gl.glCullFace(1029);
        gl.glEnableClientState(32884);
        applyCamera(gl);
        // The capture reads what applyCamera drew, before the transition or secondary pass. The
        // listener is then cleared, so each request gets one bitmap.
        if (this.captureListener != null) {
            this.captureListener.onCapture(captureFrame(gl));
            this.captureListener = null;
        }

        // During a transition the transition renderer replaces the controller's secondary drawing.
        if (isRenderPending()) {
            this.footholdRenderer.draw(gl);
        } else {
            StreetController.getInstance().drawSecondary(gl);
        }

        gl.glDisableClientState(32884);
        gl.glDisable(2884);
        // Handled here by updateAnimations, which queues the next animation step.
        StreetListenerManager.getInstance().notifyListeners(7);
    }

    /**
     * The flags are cleared before FootholdDrawTask is queued, so touches are accepted again and
     * the frame after the task runs draws the secondary content.
     */
    private void completeMove() {
        stopMoveAnimation();
        queueGlTask(new FootholdDrawTask(this));
        requestRedraw();
    }

    /**
     * The scene is moved -2 on y, turned by yaw about the vertical axis, then tilted by pitch in
     * view space, because GL applies the last multiplied matrix to vertices first; the
     * controller's primary content is drawn under this camera.
     */
    private void applyCamera(GL10 gl) {
        float yaw = DisplayScale.getInstance().getYaw();
        float pitch = DisplayScale.getInstance().getPitch();
        DisplayScale.getInstance().loadIdentity(gl);
        DisplayScale.getInstance().rotate(gl, pitch, 1.0f, 0.0f, 0.0f);
        DisplayScale.getInstance().rotate(gl, yaw, 0.0f, 1.0f, 0.0f);
        DisplayScale.getInstance().translate(gl, 0.0f, -2.0f, 0.0f);
        StreetController.getInstance().drawPrimary(gl);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are ignored during a transition. Otherwise any running fling is stopped, and the
        // event goes to the controller, then the pinch detector, then the gesture detector, each
        // seeing it only if the earlier one did not consume it.
        boolean handled;
        if (isRenderPending()) {
            handled = false;
        } else {
            synchronized (this.animLock) {
                if (this.flingAnim != null) {
                    this.flingAnim.reset();
                    this.flingAnim = null;
                }
            }

            handled = StreetController.getInstance().onTouchEvent(event);
            if (!handled) {
                handled = this.touchHandler.onTouchEvent(event);
            }
            if (!handled) {
                handled = this.gestureDetector.onTouchEvent(event);
            }
            requestRedraw();
        }
        return handled;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Ignored while a fling runs, though every touch clears the old one first. Velocities are
     * multiplied by the field of view and only the larger axis is kept, while equal magnitudes
     * keep both: (0.2, 0.05) at a field of view of 60 gives (12, 0).
     */
    public void startFling(float velocityX, float velocityY) {
        synchronized (this.animLock) {
            if (this.flingAnim == null) {
                float fieldOfView = DisplayScale.getInstance().getFieldOfView();
                float vx = velocityX * fieldOfView;
                float vy = fieldOfView * velocityY;
                if (Math.abs(vx) > Math.abs(vy)) {
                    vy = 0.0f;
                }
                if (Math.abs(vy) > Math.abs(vx)) {
                    vx = 0.0f;
                }
                long currentTime = System.currentTimeMillis();
                this.flingAnim = new FlingAnimation();
                this.flingAnim.startTime = currentTime;
                this.flingAnim.velocityX = vx;
                this.flingAnim.velocityY = vy;
                queueGlTask(createFlingTask(this.flingAnim));
            }
        }
    }

    // Locks scrolling to one axis when the gesture is mostly horizontal or vertical.
    private PointF constrainScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // For example, a drag of 120 px across and 20 px down has a ratio of 6, so the vertical
        // distance is dropped. A drag along exactly one axis keeps both distances, because a zero
        // delta skips both ratio tests.
        float deltaX = Math.abs(e2.getX() - e1.getX());
        float deltaY = Math.abs(e2.getY() - e1.getY());
        PointF result = new PointF(distanceX, distanceY);
        if (deltaY > 0.0f && deltaX / deltaY > 5.0f) {
            result.y = 0.0f;
            return result;
        } else if (deltaX <= 0.0f || deltaY / deltaX <= 5.0f) {
            return result;
        } else {
            result.x = 0.0f;
            return result;
        }
    }

    /**
     * Vertical distance changes pitch and horizontal distance changes yaw, after conversion by the
     * scale factor. With a field of view of 60 and a viewport 1200 px high the factor is 0.05: a
     * 10 px drag gives 0.5, while a 2 px drag gives 0.1 and is dropped.
     */
    private void scrollBy(float distanceX, float distanceY) {
        float scaleFactor = getScaleFactor();
        float vy = distanceY * scaleFactor;
        float vx = scaleFactor * distanceX;
        if (Math.abs(vx) <= 0.1f) {
            vx = 0.0f;
        }
        if (Math.abs(vy) <= 0.1f) {
            vy = 0.0f;
        }
        DisplayScale.getInstance().addPitch(vy);
        DisplayScale.getInstance().addYaw(vx);
    }

    private float getScaleFactor() {
        // Viewport entry 3 is the height set in onSurfaceChanged; entry 2, the width, is used by
        // captureFrame.
        return DisplayScale.getInstance().getFieldOfView() / DisplayScale.getInstance().getViewport()[3];
    }

    @Override
    public void onPinchEnd(MotionEvent e) {
        resetPivot();
    }

    private void resetPivot() {
        this.pivotPoint.x = 0.0f;
        this.pivotPoint.y = 0.0f;
    }

    @Override
    public void onPinchStart(float x1, float y1, float x2, float y2) {
        this.pivotPoint.x = (x1 + x2) / 2.0f;
        this.pivotPoint.y = (y1 + y2) / 2.0f;
    }

    @Override
    public boolean onPinchScale(double scale) {
        // One pinch event becomes one negated zoom step of scale times the zoom span over 720; a
        // scale of 36 with a span of 40 gives -2.
        float angle = (float) ((-scale) * (DisplayScale.getInstance().getZoomSpan() / 720.0f));
        queueGlTask(new CameraMoveTask(this, angle));
        return true;
    }

    private void registerEvents() {
        StreetListenerManager manager = StreetListenerManager.getInstance();
        manager.addListener(2, this);
        manager.addListener(4, this);
        manager.addListener(5, this);
        manager.addListener(9, this);
        manager.addListener(14, this);
        StreetListenerManager.getInstance().addListener(7, this);
    }

    @Override
    public void onEvent(int event, Object param) {
        switch (event) {
            case 2: {
                // The parameter is a float array whose first two entries are the start point. The
                // transition starts from the current pitch and the controller's heading, and
                // touches are blocked until completeMove.
                float[] posParam = (float[]) param;
                float x = posParam[0];
                float y = posParam[1];
                float footholdHeading = StreetController.getInstance().getHeading();
                this.footholdRenderer.start(x, y, DisplayScale.getInstance().getPitch(), footholdHeading);
                markRenderPending();
                requestRedraw();
                break;
            }
            case 4:
                LogUtil.i("handle EVENT_MOVE_ANIMATION_END");
                // Whichever of events 4 and 5 arrives second triggers completeMove. If the
                // animation ends first, message 1 is sent while waiting for the foothold.
                synchronized (this.taskLock) {
                    this.animationFinished = true;
                    if (this.footholdReady) {
                        LogUtil.i("EVENT_MOVE_ANIMATION_END， 处理动画结束");
                        completeMove();
                    } else if (this.animationFinished && !this.footholdReady) {
                        LogUtil.i("isAnimationFinished && !isFootholdReady 发送show progressBar event");
                        StreetActivity.sendMessageWhat(1);
                    }
                }
                break;
            case 5:
                StreetActivity.sendMessageWhat(2);
                StreetActivity.sendMessageWhat(17);
                synchronized (this.taskLock) {
                    // Readiness is recorded only during a transition, so outside one this event
                    // only messages the activity and redraws.
                    if (isRenderPending()) {
                        this.footholdReady = true;
                        LogUtil.i("isFootholdReady:" + this.footholdReady);
                        if (this.animationFinished) {
                            LogUtil.i("EVENT_SHOW_FOOTHOLD， 处理动画结束");
                            completeMove();
                        }
                    }
                }
                requestRedraw();
                break;
            case 7:
                updateAnimations();
                break;
            case 9:
                zoomOut();
                break;
            case 14: {
                LogUtil.logStreet("EVENT_LOAD_FOOTHOLD!!!!");
                // The parameter is an array holding the foothold and its texture data; drawing
                // them is deferred to the GL thread.
                Object[] params = (Object[]) param;
                Foothold foothold = (Foothold) params[0];
                TextureCache texData = (TextureCache) params[1];
                queueGlTask(new FootholdLoadTask(this, foothold, texData));
                requestRedraw();
                break;
            }
            default:
                break;
        }
    }

    /**
     * A finished zoom is dropped and the pivot cleared, and a fling is dropped after 500 ms. Any
     * live animation queues its next step and requests a redraw, so each frame schedules the next
     * until the animation ends.
     */
    private void updateAnimations() {
        synchronized (this.animLock) {
            if (this.zoomAnim != null) {
                if (this.zoomAnim.distance >= this.zoomAnim.targetDistance) {
                    this.zoomAnim = null;
                    resetPivot();
                } else {
                    queueGlTask(createZoomTask(this.zoomAnim));
                    requestRedraw();
                }
            }
            if (this.flingAnim != null) {
                if (System.currentTimeMillis() - this.flingAnim.startTime > 500) {
                    this.flingAnim = null;
                } else {
                    queueGlTask(createFlingTask(this.flingAnim));
                    requestRedraw();
                }
            }
        }
    }

    private void markRenderPending() {
        this.renderPending = true;
    }

    private void stopMoveAnimation() {
        LogUtil.i("stopMoveAnim");
        this.footholdReady = false;
        this.animationFinished = false;
        this.renderPending = false;
    }

    private boolean isRenderPending() {
        return this.renderPending;
    }

    private GlTask createFlingTask(FlingAnimation anim) {
        return new RotateAnimator(this, anim);
    }

    private GlTask createZoomTask(ZoomAnimation anim) {
        return new PanAnimator(this, anim);
    }

    /**
     * Both buffers hold width times height ints each, for example 2,073,600 for a 1080x1920 view.
     * GL returns rows bottom-up, which is why the loop below flips them.
     */
    private Bitmap captureFrame(GL10 gl) {
        int width = DisplayScale.getInstance().getViewport()[2];
        int height = DisplayScale.getInstance().getViewport()[3];
        int[] pixelBuf = new int[(width * height)];
        int[] flipped = new int[(width * height)];
        IntBuffer pixels = IntBuffer.wrap(pixelBuf);
        pixels.position(0);
        gl.glReadPixels(0, 0, width, height, 6408, 5121, pixels);
        // Flip rows vertically and swap the red and blue channels
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pix = pixelBuf[(y * width) + x];
                flipped[((((height - y) - 1) * width) + x)] = (pix & -16711936) | ((pix << 16) & 16711680) | ((pix >> 16) & 255);
            }
        }
        Bitmap result;
        try {
            // Any failure, including running out of memory, yields null, which the capture
            // listener receives. RGB_565 keeps no alpha.
            result = Bitmap.createBitmap(flipped, width, height, Bitmap.Config.RGB_565);
        } catch (Exception e) {
            result = null;
        } catch (OutOfMemoryError e2) {
            result = null;
        }
        return result;
    }

    /**
     * The callback runs on the render thread during a later onDrawFrame and is then cleared.
     */
    public void setCaptureListener(CaptureListener listener) {
        this.captureListener = listener;
        requestRedraw();
    }
}
