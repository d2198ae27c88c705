package com.tencent.map.ama.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapStateEmpty;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Nearby search from the discovery tab. */
@RunWith(RobolectricTestRunner.class)
public class NearbySearchJobsTest {

    @Test
    public void aCategoryOfTheDiscoveryTabFindsThePlacesAroundTheCentre() throws Exception {
        ProgramRunner run = new ProgramRunner();
        android.location.LocationManager lm = (android.location.LocationManager) ProgramRunner.app().getSystemService(android.content.Context.LOCATION_SERVICE);
        org.robolectric.Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        MapActivity map = SearchFlow.openMap(run);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9110);
        fix.setLongitude(116.4000);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        org.robolectric.Shadows.shadowOf(lm).simulateLocation(fix);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        run.settle();
        map.findViewById(R.id.discovery).performClick();
        run.settle();
        MapStateCircum circum = (MapStateCircum) ((MapStateEmpty) map.getState()).getState(R.id.discovery);
        System.out.println("TEXTS " + ProgramRunner.texts(circum.bodyView));
        android.widget.ListView lv = (android.widget.ListView) circum.bodyView.findViewById(R.id.category_list);
        System.out.println("DBG shown=" + circum.bodyView.isShown() + " vis=" + circum.bodyView.getVisibility() + " h=" + circum.bodyView.getHeight() + " lvh=" + lv.getHeight() + " n=" + lv.getAdapter().getCount() + " kids=" + lv.getChildCount() + " attached=" + circum.bodyView.isAttachedToWindow() + " parent=" + circum.bodyView.getParent());
        for (android.view.ViewParent v = circum.bodyView.getParent(); v instanceof android.view.View; v = v.getParent()) System.out.println("DBG up " + v.getClass().getSimpleName() + " vis=" + ((android.view.View) v).getVisibility() + " h=" + ((android.view.View) v).getHeight());
        System.out.println("CENTRE " + circum.buildLocationPoi().point + " " + circum.buildLocationPoi().name);
        assertTrue(ProgramRunner.click(circum.bodyView, "Cafe"));
        run.waitFor(() -> org.robolectric.Shadows.shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 8000);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        SearchFlow.follow(run, map);
        List<String> names = new ArrayList<String>();
        for (Poi p : PoiResultHolder.instance.getCurrent().result.pois) {
            names.add(p.name);
        }
        System.out.println("NAMES " + names);
    }
}
