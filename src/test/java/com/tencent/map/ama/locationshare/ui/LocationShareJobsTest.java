package com.tencent.map.ama.locationshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.locationshare.contact.ui.InputNewActivity;
import com.tencent.map.ama.locationshare.session.LocationSession;
import com.tencent.map.ama.locationshare.session.SessionManager;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class LocationShareJobsTest {

    private static MapActivity start(ProgramRunner run) throws Exception {
        TelephonyManager tm = (TelephonyManager) ProgramRunner.app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSubscriberId("460000000000001");
        shadowOf(tm).setLine1Number("13800000001");
        return MeFlow.openMap(run);
    }

    private static LocationSession session(String phone) {
        for (Object o : SessionManager.getInstance().getSessions()) {
            if (phone.equals(((LocationSession) o).getPhone())) {
                return (LocationSession) o;
            }
        }
        return null;
    }

    /** Job 12: a typed number is invited, the session is created, and the other side is shown on the map. */
    @Test
    public void inviteTypedNumberAndSeeThemOnTheMap() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = start(run);
        Activity opened = MeFlow.openFromMe(run, map, R.id.location_share);
        LocationShareActivity share = opened instanceof LocationShareActivity ? (LocationShareActivity) opened
                : (LocationShareActivity) run.open(LocationShareActivity.createIntent(map));
        Activity input = run.open(new Intent(share, InputNewActivity.class));
        ((EditText) input.findViewById(R.id.input)).setText("13800000002");
        input.findViewById(R.id.invite).performClick();
        assertTrue(input.isFinishing());
        Intent picked = shadowOf(input).getResultIntent();
        assertEquals("13800000002", picked.getStringExtra("EXTRA_PHONE_NUMBER"));
        Intent pickRequest = new Intent(share, com.tencent.map.ama.locationshare.contact.ui.PickContactsActivity.class);
        shadowOf(share).receiveResult(pickRequest, Activity.RESULT_OK, picked);
        assertTrue(run.waitFor(() -> session("13800000002") != null, 8000));
        String sid = session("13800000002").getSessionId();
        Intent onMap = LocationShareActivity.createSessionIntent(map, sid);
        run.open(onMap);
        Activity mapAgain = run.followStarted();
        MapActivity shown = mapAgain instanceof MapActivity ? (MapActivity) mapAgain : map;
        assertTrue(run.waitFor(() -> shown.getState() instanceof MapStateLocationShare, 5000));
        MapStateLocationShare state = (MapStateLocationShare) shown.getState();
        assertEquals(sid, state.getSession().getSessionId());
        // the invited phone answers; its position arrives with the status poll
        assertTrue(run.waitFor(() -> state.getSession().getLocation() != null
                && state.getSession().getLocation().getLatitudeE6() != 0, 10000));
    }

    /** Job 13: opening an invite's SMS link accepts it; the inviter's session becomes connected. */
    @Test
    public void acceptInviteFromSmsLink() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = start(run);
        // another phone invites this one
        InputStream in = new URL("http://locshare.example/?s=2&action=vadd&cmd_no=locshare_create&imsi=460000000000009"
                + "&a_pho=13800000009&b_pho=13800000001&b_name=Me&y=39.90&x=116.39&r=20").openStream();
        String created = new Scanner(in, "GBK").useDelimiter("\\A").next();
        in.close();
        String link = created.replaceAll(".*\"url\":\"([^\"]+)\".*", "$1");
        assertTrue(link.startsWith("http://locshare.example/"));
        run.open(LocationShareActivity.createIntent(map, link));
        assertTrue(run.waitFor(() -> session("13800000009") != null, 8000));
        in = new URL("http://locshare.example/?s=2&action=get&qt=locshare_list&imsi=460000000000009").openStream();
        String list = new Scanner(in, "GBK").useDelimiter("\\A").next();
        in.close();
        assertTrue("the inviter now sees a connected session", list.contains("\"status\":0"));
        assertNotNull(session("13800000009").getSessionId());
    }
}
