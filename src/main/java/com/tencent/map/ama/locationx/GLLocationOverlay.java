/*
 * Draws the user's position on the GL map as one overlay item with an accuracy circle, a heading
 * arrow, an optional compass ring and a pulsing radius animation, and opens a POI detail card when
 * the item is tapped. updateLocation feeds location fixes into the single LocationItem, and
 * onOrientationChanged feeds sensor heading. Both update the shared angle and request a render
 * only when something visible changed. drawItem reads that state every frame. composePoi turns the
 * item into one reusable Poi for the lazily built FlipCardView, whose drag and show/hide events
 * OverlayEventAdapter handles.
 */
package com.tencent.map.ama.locationx;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.StreetViewPoi;
import com.tencent.map.ama.poi.ui.view.PoiCardFactory;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.OrientationListener;
import com.tencent.map.common.view.FlipCardView;
import com.tencent.map.gl.GLIconItem;
import com.tencent.map.gl.GLItemizedOverlay;
import com.tencent.map.gl.GLOverlayItem;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.gl.model.GLCircle;
import com.tencent.map.gl.model.GLIcon3D;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.model.animator.AnimatorFactory;
import com.tencent.map.model.animator.AnimatorSet;
import com.tencent.map.model.animator.DoublePointEvaluator;
import com.tencent.map.model.animator.PropertyAnimationTarget;
import com.tencent.map.model.animator.PropertyAnimator;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GLLocationOverlay extends GLItemizedOverlay
        implements OrientationListener
{
    MapActivity mapActivity;
    /**
     * Set once a sensor heading has been applied. Together with hasGpsFix it makes drawItem use
     * the direction icon and rotation, and only stopOrientation clears it.
     */
    private boolean orientationChanged;
    /**
     * Minimum speed for trusting a fix's direction; updateLocation compares the speed against this
     * same value written as a double literal.
     */
    public static final float GPS_ANGLE_AVAILABLE_SPEED = 2.7777777F;
    /**
     * Last applied heading in degrees, from either the GPS direction or the orientation sensor;
     * new values are taken only when they differ from it by more than 10.
     */
    private float angle;
    private Poi poi;
    private GLIconItem compassIcon;
    LocationItem locationItem;
    /**
     * Reused scratch buffer that drawItem fills with the location's screen coordinates each frame.
     */
    private DoublePoint pixelPoint = new DoublePoint();
    /**
     * Reused scratch buffer; onOrientationChanged writes pixel coordinates and then GL screen
     * coordinates into it.
     */
    private DoublePoint geoPoint = new DoublePoint();

    /**
     * Number of consecutive sensor readings that were exactly 0; checkStaleOrientation uses it.
     */
    private int staticCount;
    /**
     * True while the latest fix had status 2 and enough speed; while it is true, sensor headings
     * are ignored and the GPS direction drives the arrow.
     */
    private boolean hasGpsFix;
    private RadiusAnimIcon radiusAnim;
    /**
     * When false, focusOnItem does nothing and onTap only handles closing an already active card.
     */
    private boolean detailViewEnabled = true;
    FlipCardView detailView;

    /**
     * Icon driven by the animation framework. Property 1 is alpha (a Number), 2 is scale (a
     * DoublePoint) and 3 is translation (a DoublePoint); unknown ids are ignored.
     */
    public class RadiusAnimIcon extends GLIconItem
            implements PropertyAnimationTarget
    {
        protected float alpha = 1.0F;
        protected float scaleX = 1.0F;
        protected float scaleY = 1.0F;
        protected float translateX = 0.0F;
        protected float translateY = 0.0F;

        AnimatorSet animator;

        public RadiusAnimIcon() {
        }

        @Override
        public void setPropertyValue(int propertyId, Object value) {
            switch (propertyId)
            {
                case 1:
                    this.alpha = ((Number)value).floatValue();
                    break;
                case 2:
                    DoublePoint scale = (DoublePoint)value;
                    this.scaleX = (float)scale.x;
                    this.scaleY = (float)scale.y;
                    break;
                case 3:
                    DoublePoint translate = (DoublePoint)value;
                    this.translateX = (float)translate.x;
                    this.translateY = (float)translate.y;
                    return;
            }
        }

        /**
         * Draws only while an animation is running, because RadiusAnimListener clears animator
         * when it ends. Writing alpha into all four colour channels makes the texture fade under
         * the premultiplied blend that drawItem sets, and the colour is reset to white afterwards.
         */
        public void draw2(GL10 gl)
        {
            if (this.animator == null) {
                return;
            }
            gl.glPushMatrix();
            gl.glColor4f(this.alpha, this.alpha, this.alpha, this.alpha);
            // Scale is applied before translate, so the translation offsets are multiplied by the
            // current scale.
            gl.glScalef(this.scaleX, this.scaleY, 1.0F);
            gl.glTranslatef(this.translateX, this.translateY, 0.0F);
            GLIcon3D icon = getGlIcon3D(gl, GLLocationOverlay.this.mMapView, false);
            icon.draw(gl);
            gl.glPopMatrix();
            gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        }

        /**
         * Scales from 0.3 to 2.0 over 1000 ms while alpha rises 0→1 in 333 ms and falls 1→0 in 667
         * ms, so the fade finishes when the growth does. Each call builds and starts a new
         * AnimatorSet.
         */
        public void startAnimation()
        {
            int propertySaleId = 2;
            PropertyAnimator scaleUp = AnimatorFactory.ofObject(this, propertySaleId, new DoublePointEvaluator(), new Object[]{new DoublePoint(0.30000001192092896D, 0.30000001192092896D),
                    new DoublePoint(2.0D, 2.0D)});
            scaleUp.setDuration(1000L);
            int propertyAlphaId = 1;
            PropertyAnimator fadeIn = AnimatorFactory.ofDouble(this, propertyAlphaId, new double[]{0.0D, 1.0D});
            fadeIn.setDuration(333L);
            PropertyAnimator fadeOut = AnimatorFactory.ofDouble(this, propertyAlphaId, new double[]{1.0D, 0.0D});
            fadeOut.setDuration(667L);

            AnimatorSet fadeSet = new AnimatorSet();
            fadeSet.play(fadeIn).before(fadeOut);
            this.animator = new AnimatorSet();
            this.animator.play(scaleUp).with(fadeSet);
            this.animator.addListener(new RadiusAnimListener(this));
            this.animator.start();
        }
    }

    /**
     * The single map item: position as integer degrees×1e6, accuracy, and the name, address and
     * street-view id from the latest fix.
     */
    static class LocationItem extends GLOverlayItem
    {
        public String name;
        public String address;
        public float accuracy;

        public LocationItem(LocationObserver.LocationResult result)
        {
            // Starts at (0,0), and updateFromResult writes the real coordinates into that same
            // GeoPoint. The last argument is whether the fix carries a non-empty street-view id.
            super(new GeoPoint(0, 0), null, null, !StringUtil.isEmpty(result.locSvid));

            updateFromResult(result);
            Bitmap marker = ((BitmapDrawable)MapApplication.getContext().getResources()
                    .getDrawable(R.drawable.location)).getBitmap();
            Bitmap iconBmp = ((BitmapDrawable)MapApplication.getContext().getResources()
                    .getDrawable(R.drawable.location_direction)).getBitmap();
            // Icon slot false is the plain marker and slot true is the direction arrow; drawItem
            // picks between them with the same flag.
            setIcon(false, marker, "location", 1);
            setIcon(true, iconBmp, "location_direction", 1);
            this.svid = result.locSvid;
        }

        public String svid;

        /**
         * Converts degrees to E6 by truncation, so 39.9087654 becomes 39908765. The change flag is
         * computed before overwriting, so it is true only when latitude, longitude or accuracy
         * differ; name, address and svid are always copied but never count as a change.
         */
        public boolean updateFromResult(LocationObserver.LocationResult result) {
            int longitude = (int)(result.longitude * 1000000.0D);
            int latitude = (int)(result.latitude * 1000000.0D);
            float accuracy = (float)result.accuracy;

            boolean changed = false;
            GeoPoint point = getPoint();
            if ((point.getLatitudeE6() != latitude) || (point.getLongitudeE6() != longitude) ||
                    (this.accuracy != accuracy)) {
                changed = true;
            }
            point.setLatitudeE6(latitude);
            point.setLongitudeE6(longitude);
            this.name = result.locName;
            this.address = result.locAddr;
            this.accuracy = ((float)result.accuracy);
            this.svid = result.locSvid;

            return changed;
        }
    }

    public GLLocationOverlay(MapActivity mapActivity)
    {
        super(mapActivity.mapView);
        this.mapActivity = mapActivity;
        this.radiusAnim = createRadiusAnim();
    }

    /**
     * Yields zero items before the first fix and exactly one afterwards.
     */
    @Override
    protected ArrayList populateItemList() {
        ArrayList list = new ArrayList();
        if (this.locationItem != null) {
            list.add(this.locationItem);
        }
        return list;
    }

    @Override
    public void releaseData() {
    }

    @Override
    public boolean isDetailViewOpen() {
        return this.detailView == null ? false : this.detailView.isActive();
    }

    /**
     * Nulling the card makes getDetailView build a fresh one on the next focus.
     */
    @Override
    public void closeDetailView() {
        if (this.detailView != null) {
            this.detailView.dismiss();
            this.detailView = null;
        }
    }

    /**
     * Returns only whether the heading changed, while a render is requested when either the
     * position or the heading changed.
     */
    public boolean updateLocation(LocationObserver.LocationResult result) {
        LogUtil.i("mapView请求重绘 updateLocation before");

        boolean locChanged = false;
        boolean oriChanged = false;
        float angle = -1.0F;
        // The fix's direction is used only with status 2 and speed at the threshold; otherwise
        // angle stays -1, which later skips the heading update.
        if ((result.status == 2) &&
                (result.speed >= 2.777777671813965D)) {
            this.hasGpsFix = true;
            angle = (float)result.direction;
        } else {
            this.hasGpsFix = false;
        }
        // The first fix creates the item and repopulates the overlay so the item list picks it up.
        if (this.locationItem == null) {
            locChanged = true;
            this.locationItem = new LocationItem(result);
            populate();
        } else {
            locChanged = this.locationItem.updateFromResult(result);
        }
        // Keeps an open card in step by pushing freshly composed POI data into card slot 3.
        if ((this.detailView != null) && (this.detailView.isShowing())) {
            this.detailView.setItem(3, composePoi());
        }

        // 10-degree dead band: with a stored 30, a direction of 38 is ignored while 45 replaces
        // it.
        if ((angle != -1.0F) && (Math.abs(angle - this.angle) > 10.0F)) {
            oriChanged = true;
            this.angle = angle;
        }
        boolean needUpdate = locChanged || oriChanged;
        if ((needUpdate)) {
            LogUtil.i("mapView请求重绘 updateLocation needUpdate");
            this.mMapView.getMapController().requestRender();
        }
        return oriChanged;
    }

    /**
     * Returns true from the 20th consecutive reading of exactly 0 onward, until a non-zero reading
     * resets the count. For example, 19 zeros give false and the 20th gives true.
     */
    private boolean checkStaleOrientation(float angle)
    {
        boolean stale = false;

        if (angle == 0.0F) {
            this.staticCount += 1;
            if (this.staticCount >= 20) {
                stale = true;
            }
        } else {
            this.staticCount = 0;
        }
        return stale;
    }

    @Override
    public void onOrientationChanged(float angle, float pitch, float roll)
    {
        // A GPS-derived heading has priority, and a sensor stuck at 0 is treated as stale and
        // ignored.
        if ((this.hasGpsFix) ||
                (checkStaleOrientation(angle))) {
            return;
        }
        // Same 10-degree dead band as updateLocation. The heading and flag are stored even when no
        // render is requested below.
        if (Math.abs(angle - this.angle) > 10.0F) {
            boolean needUpdate = false;
            this.orientationChanged = true;
            this.angle = angle;
            if (this.locationItem != null) {
                // Projects the location from geo to pixel to GL screen coordinates and renders
                // only if it lies within the screen bounds, edges included, so headings for an
                // off-screen marker cause no redraw.
                MapController mapController = this.mMapView.getMapController();
                DoublePoint screenPoint = mapController.pixel2GlScreen(
                        mapController.geoToPixel(this.locationItem.getPoint(), this.geoPoint), this.geoPoint);

                if ((screenPoint.x >= 0.0D) && (screenPoint.x <= GLRenderUtil.SCREEN_WIDTH) &&
                        (screenPoint.y >= 0.0D) && (screenPoint.y <= GLRenderUtil.SCREEN_HEIGHT)) {
                    needUpdate = true;
                }
            }

            if ((needUpdate))
                this.mMapView.getMapController().requestRender();
        }
    }

    /**
     * Drops the sensor heading and renders once, so the marker returns to the plain unrotated icon
     * unless a GPS fix is active.
     */
    public void stopOrientation()
    {
        if (this.orientationChanged) {
            this.orientationChanged = false;
            this.angle = 0.0F;
            this.mMapView.getMapController().requestRender();
        }
    }

    /**
     * Does nothing before the first fix or while the overlay is hidden.
     */
    public void animateToLocation(Runnable cancelCall) {
        if ((this.locationItem != null) && (isVisible()))
            this.mMapView.getMapController().animateToLocationBounds(this.locationItem.getPoint(), cancelCall);
    }

    /**
     * Same as the overload above but also passes a zoom level to the map controller.
     */
    public void animateToLocation(int level, Runnable cancelCall)
    {
        if ((this.locationItem != null) && (isVisible()))
            this.mMapView.getMapController().animateToLocationBounds(this.locationItem.getPoint(), level, cancelCall);
    }

    public float getAngle() {
        return this.angle;
    }

    /**
     * Loads the compass bitmap on first use and reuses the item afterwards.
     */
    private GLIconItem getCompassIcon() {
        if (this.compassIcon == null) {
            this.compassIcon = new GLIconItem();
            Bitmap bmp = ((BitmapDrawable)this.mMapView.getContext().getResources()
                    .getDrawable(R.drawable.location_compass)).getBitmap();
            this.compassIcon.setIcon(false, bmp, "location_compass", 1);
        }
        return this.compassIcon;
    }

    /**
     * Per frame: moves to the location, draws the scaled accuracy circle, optionally the compass
     * ring, then rotates and draws the pulse and the marker, restoring the matrix and blend state
     * at the end.
     */
    @Override
    protected void drawItem(int i, GL10 gl)
    {
        if (this.locationItem == null) {
            return;
        }
        MapController mapController = this.mMapView.getMapController();
        GLIcon3D icon3d;
        // The direction icon is used while either a sensor heading or a GPS fix is active.
        if ((this.orientationChanged) || (this.hasGpsFix)) {
            icon3d = this.locationItem.getGlIcon3D(gl, this.mMapView, true);
        } else {
            icon3d = this.locationItem.getGlIcon3D(gl, this.mMapView, false);
        }
        if (icon3d == null) {
            return;
        }
        gl.glPushMatrix();
        // Converts to screen pixels, then takes the offset from the screen centre with y flipped
        // because GL y points up, and multiplies it by the GL scale. For example, (600,400) on a
        // 1080×1920 screen gives an offset of (60,560).
        mapController.pixelToScreen(mapController.geoToPixel(this.locationItem.getPoint(), this.pixelPoint), this.pixelPoint);
        double glOffsetX = this.pixelPoint.x - GLRenderUtil.SCREEN_WIDTH2;
        double glOffsetY = GLRenderUtil.SCREEN_HEIGHT2 - this.pixelPoint.y;
        gl.glTranslatef((float)(glOffsetX * mapController.getGlScale()), (float)(glOffsetY * mapController.getGlScale()), 0.0F);
        // Accuracy radius in metres, scaled by latitude and converted to GL units (earth circumference 40076 km)
        double worldPixels = mapController.getWorldPixels();
        double accuracy = this.locationItem.accuracy;
        // Dividing by the cosine of latitude widens the circle to match the map projection; for
        // example, 100 m at latitude 60° becomes 200.
        double radius = accuracy / Math.cos(Math.PI * (this.locationItem.getPoint().getLatitudeE6() / 1000000.0D) / 180.0D);
        float radiusScale = (float)(radius * (worldPixels / 40076000.0D) * mapController.getGlScale());
        // The inner push/pop keeps the circle's scale from affecting the icons drawn later; the
        // circle is tinted a faint blue, and the colour is reset to white.
        gl.glPushMatrix();
        gl.glScalef(radiusScale, radiusScale, radiusScale);
        gl.glColor4f(0.0F, 0.64F, 1.0F, 0.067F);
        GLCircle.getInstance().draw(gl);
        gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        gl.glPopMatrix();
        // GL_ONE, GL_ONE_MINUS_SRC_ALPHA blending is used for the icons, and the usual
        // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA is restored at the end.
        gl.glBlendFunc(1, 771);
        boolean isCompassMode = this.mMapView.isCompassMode();
        // The compass ring is drawn before any rotation, so it follows only the translation.
        if (isCompassMode) {
            getCompassIcon().getGlIcon3D(gl, this.mMapView, false).draw(gl);
        }
        // In compass mode the marker turns with the map's rotate angle instead of the heading.
        // Otherwise it turns by the heading about the negative z axis, which is clockwise on
        // screen for positive angles.
        if (isCompassMode) {
            gl.glRotatef(mapController.getRotateAngle(), 0.0F, 0.0F, 1.0F);
        } else if ((this.orientationChanged) || (this.hasGpsFix)) {
            gl.glRotatef(this.angle, 0.0F, 0.0F, -1.0F);
        }
        // Drawn after the rotation, so the pulse shares the marker's orientation.
        this.radiusAnim.draw2(gl);

        icon3d.draw(gl);
        gl.glPopMatrix();
        gl.glBlendFunc(770, 771);
    }

    /**
     * Opens or re-expands the detail card for the location item; index -1 only clears the focus.
     */
    @Override
    public void focusOnItem(int index)
    {
        if (!this.detailViewEnabled) {
            return;
        }
        // When the same item is already focused and its card is showing but collapsed, the panel
        // is just re-enabled instead of rebuilding the card.
        if ((this.mFocusIndex != -1) && (this.mFocusIndex == index) && (this.detailView != null) &&
                (this.detailView.isShowing()) && (!this.detailView.isActive())) {
            this.detailView.setPanelEnabled(true);
        } else {
            super.focusOnItem(index);
            if (index == -1) {
                return;
            }
            if (this.locationItem != null) {
                ajustCenter(this.locationItem.getPoint());
            }
            // composePoi fills this.poi, which is handed to the card next; it dereferences
            // locationItem, so it needs a fix to have arrived.
            composePoi();
            FlipCardView detailView = getDetailView();
            detailView.setItem(3, this.poi);
            // An active card is dismissed before showDetailView presents it again.
            if (detailView.isActive()) {
                detailView.dismiss();
            }
            this.mapActivity.showDetailView(detailView, null);
        }
    }

    private RadiusAnimIcon createRadiusAnim() {
        RadiusAnimIcon icon = new RadiusAnimIcon();
        Bitmap bmp = ((BitmapDrawable) MapApplication.getContext().getResources()
                .getDrawable(R.drawable.location_radius_anim)).getBitmap();
        icon.setIcon(false, bmp, "location_radius_anim", 1);
        return icon;
    }

    /**
     * Restarts the pulse animation; see RadiusAnimIcon.startAnimation.
     */
    public synchronized void playLocationRadiusAnim() {
        this.radiusAnim.startAnimation();
    }

    /**
     * A tap while a focused card is active closes the card and consumes the tap, even when the
     * detail view is disabled.
     */
    @Override
    public boolean onTap(float x, float y) {
        if ((this.mFocusIndex >= 0) && (this.detailView != null) && (this.detailView.isActive())) {
            this.detailView.dismiss();
            return true;
        }
        if (!this.detailViewEnabled) {
            return false;
        }
        return super.onTap(x, y);
    }

    /**
     * Returns item 0's point whenever onTap reports the tap as handled, including when the tap
     * only closed the card, and null otherwise.
     */
    public GeoPoint isTapLocationIcon(float x, float y) {
        if ((onTap(x, y))) {
            GLOverlayItem overlayItem = getItem(0);
            if (overlayItem != null) {
                return overlayItem.getPoint();
            }
        }
        return null;
    }

    public void setDetaiViewEnable(boolean enable) {
        this.detailViewEnabled = enable;
    }

    /**
     * Reuses one Poi object, so every caller shares and sees the latest values. It requires
     * locationItem to be non-null.
     */
    public Poi composePoi() {
        if (this.poi == null) {
            this.poi = new Poi();
        }
        // Falls back to the localized "my location" string when the fix has no name.
        this.poi.name = (StringUtil.isEmpty(this.locationItem.name) ? this.mapActivity.getString(R.string.my_location) : this.locationItem.name);
        this.poi.addr = this.locationItem.address;
        this.poi.point = this.locationItem.getPoint();
        // The StreetViewPoi is created on demand and kept afterwards; its id is cleared when the
        // fix has no svid.
        if (!StringUtil.isEmpty(this.locationItem.svid)) {
            if (this.poi.streetViewInfo == null) {
                this.poi.streetViewInfo = new StreetViewPoi();
            }
            this.poi.streetViewInfo.streetViewId = this.locationItem.svid;
        } else if (this.poi.streetViewInfo != null) {
            this.poi.streetViewInfo.streetViewId = null;
        }
        return this.poi;
    }

    /**
     * Builds the card on first use and attaches OverlayEventAdapter to handle its drag and
     * show/hide events.
     */
    private FlipCardView getDetailView() {
        if (this.detailView == null) {
            this.detailView = new FlipCardView(this.mapActivity, new PoiCardFactory());
            this.detailView.setSelectListener(new OverlayEventAdapter(this));
        }
        return this.detailView;
    }
}
