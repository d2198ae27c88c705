package com.tencent.map.ama.util;

import android.graphics.Rect;

import com.tencent.map.TencentMap;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.app.MapActivity;
import com.tencent.map.model.animator.AnimatorClock;
import com.tencent.map.model.animator.AnimatorSet;
import com.tencent.map.model.animator.PropertyAnimator;

/**
 * Ready-made map camera animators, built on the main map's animator kinds: 0 an empty step, 1 the
 * centre, 2 the scale, 3 the rotation, 4 the tilt (skew). Rotation and tilt animators take a
 * change from the current angle. Each returns null while there is no map.
 */
public class MapAnimationUtil {

    private static final int EMPTY = 0;
    private static final int MOVE = 1;
    private static final int SCALE = 2;
    private static final int ROTATE = 3;
    private static final int SKEW = 4;

    /** Tilt of the 3D view, degrees. */
    private static final double SKEW_3D = 45;

    private static TencentMap map() {
        return MapActivity.tencentMap;
    }

    private static PropertyAnimator animator(int type, Object from, Object to) {
        TencentMap map = map();
        return map == null ? null : map.animator(type, from, to);
    }

    /**
     * An animator that changes nothing and ends at its first frame: a queued step whose listeners
     * run once the animations before it are done.
     */
    public static PropertyAnimator action() {
        PropertyAnimator a = animator(EMPTY, null, null);
        if (a != null) {
            a.setDuration(0);
        }
        return a;
    }

    /**
     * Turns the map by delta degrees from its current rotation.
     */
    public static PropertyAnimator rotate(double delta) {
        return animator(ROTATE, Double.valueOf(0), Double.valueOf(delta));
    }

    /**
     * Tilts the map by delta degrees from its current tilt.
     */
    public static PropertyAnimator skew(double delta) {
        return animator(SKEW, Double.valueOf(0), Double.valueOf(delta));
    }

    /**
     * Moves the centre from from to to (both copied, so later changes to them do not matter).
     */
    public static PropertyAnimator move(GeoPoint from, GeoPoint to) {
        return animator(MOVE, new GeoPoint(from), new GeoPoint(to));
    }

    /**
     * Moves the map centre from where it is to target.
     */
    public static PropertyAnimator move2Center(GeoPoint target) {
        TencentMap map = map();
        return map == null ? null : move(map.getCenter(), target);
    }

    /**
     * Zooms from the current scale to scale.
     */
    public static PropertyAnimator scaleTo(double scale) {
        TencentMap map = map();
        return map == null ? null : animator(SCALE, Double.valueOf(map.getScale()), Double.valueOf(scale));
    }

    /**
     * Tilts the map into the 3D view; null when it is already there.
     */
    public static AnimatorSet animateTo3D() {
        TencentMap map = map();
        if (map == null || map.getSkewAngle() == SKEW_3D) {
            return null;
        }
        AnimatorSet set = new AnimatorSet();
        set.with(skew(SKEW_3D - map.getSkewAngle()));
        return set;
    }

    /**
     * Tilts the map back flat, keeping its rotation; null when it is flat already.
     */
    public static AnimatorSet animateTo2D() {
        TencentMap map = map();
        if (map == null || map.getSkewAngle() == 0) {
            return null;
        }
        AnimatorSet set = new AnimatorSet();
        set.with(skew(-map.getSkewAngle()));
        return set;
    }

    /**
     * Back to the plain view: flat and north up; null when it is that already.
     */
    public static AnimatorSet animateReset() {
        TencentMap map = map();
        if (map == null) {
            return null;
        }
        double rotation = MathUtil.calShortestAngleDistance(-map.getRotateAngle());
        double skew = -map.getSkewAngle();
        if (rotation == 0 && skew == 0) {
            return null;
        }
        AnimatorSet set = new AnimatorSet();
        if (skew != 0) {
            set.with(skew(skew));
        }
        if (rotation != 0) {
            set.with(rotate(rotation));
        }
        return set;
    }

    /**
     * Moves and zooms so that bound (E6: left/right longitude, top/bottom latitude) fills the
     * screen inside padding.
     */
    public static AnimatorSet animateToBound(Rect bound, Rect padding) {
        TencentMap map = map();
        if (map == null || bound == null) {
            return null;
        }
        GeoPoint target = new GeoPoint(bound.centerY(), bound.centerX());
        double scale = map.getScale4Bound(bound, padding);
        AnimatorSet set = new AnimatorSet();
        set.with(move(map.getCenter(), target)).with(scaleTo(scale));
        return set;
    }

    /**
     * Gives the animators the map renderer's own frame interval again.
     */
    public static void resetAnimatorFrame() {
        TencentMap map = map();
        if (map != null) {
            AnimatorClock.setFrameInterval(map.getFrameDelay());
        }
    }
}
