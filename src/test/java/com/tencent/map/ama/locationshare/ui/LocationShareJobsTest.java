/*
 * Drives location sharing end to end on a simulated phone. start() gives the phone a subscriber
 * id, a line number, an SMS service and a GPS fix before the map is used, and session() finds a
 * SessionManager session by phone number. One test invites a typed number through the contact
 * picker, checks the SMS and the session, then opens it on the map and leaves with Back. The other
 * test creates an invite over HTTP as another phone and puts its link in an SMS inbox. It then
 * opens the link and checks that both sides see the session.
 */
package com.tencent.map.ama.locationshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IInterface;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.locationshare.session.LocationSession;
import com.tencent.map.ama.locationshare.session.SessionManager;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class LocationShareJobsTest {

    /** The SMS inbox (content://sms) holding one received message from the inviter. */
    public static class Inbox extends ContentProvider {
        /**
         * Static so the test can set the message text before the provider is built; each query
         * reads it.
         */
        static String body;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            // Every query, whatever its URI, selection or order, returns one row from a fixed
            // sender with the current body and a null person.
            MatrixCursor c = new MatrixCursor(new String[] {"address", "person", "body"});
            c.addRow(new Object[] {"13800000009", null, body});
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    private static MapActivity start(ProgramRunner run) throws Exception {
        TelephonyManager tm = (TelephonyManager) ProgramRunner.app().getSystemService(Context.TELEPHONY_SERVICE);
        // These identify this phone; the accept test later expects the inviter's session list to
        // contain exactly these values.
        shadowOf(tm).setSubscriberId("460000000000001");
        shadowOf(tm).setLine1Number("13800000001");
        // a phone: it has an SMS service (subscription 1); the shadow SmsManager records what is sent
        Class<?> isms = Class.forName("com.android.internal.telephony.ISms");
        // Answers every ISms call without a real service: int methods get 1, boolean ones false,
        // asBinder a new Binder, and everything else null.
        Object sms = Proxy.newProxyInstance(isms.getClassLoader(), new Class[] {isms},
                (proxy, m, args) -> m.getReturnType() == int.class ? 1 : m.getReturnType() == boolean.class ? false
                        : m.getName().equals("asBinder") ? new Binder() : null);
        // Registering the proxy under "isms" gives SmsManager an SMS service to talk to on this
        // device.
        ShadowServiceManager.addBinderService("isms", (Class) isms, (IInterface) sms);
        LocationManager lm = (LocationManager) ProgramRunner.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapActivity map = MeFlow.openMap(run);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // The fix is simulated after the map is open, so it arrives while the app is listening;
        // settle then lets the app process it.
        shadowOf(lm).simulateLocation(fix);
        run.settle();
        return map;
    }

    /**
     * Scans the current sessions and returns null when none has this phone, which the tests poll
     * with waitFor.
     */
    private static LocationSession session(String phone) {
        for (Object o : SessionManager.getInstance().getSessions()) {
            if (phone.equals(((LocationSession) o).getPhone())) {
                return (LocationSession) o;
            }
        }
        return null;
    }

    /** A typed number is invited, the session is created, and the other side is shown on the map. */
    @Test
    public void inviteTypedNumberAndSeeThemOnTheMap() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = start(run);
        Activity opened = MeFlow.openFromMe(run, map, R.id.location_share);
        // The Me row may start another activity first; in that case the share screen is opened
        // directly.
        LocationShareActivity share = opened instanceof LocationShareActivity ? (LocationShareActivity) opened
                : (LocationShareActivity) run.open(LocationShareActivity.createIntent(map));
        // invite: the contact picker, then its "type a number" screen
        share.findViewById(R.id.right).performClick();
        // peek leaves the request queued; its intent is both opened and later used to match the
        // returned result.
        Intent pickRequest = shadowOf(share).peekNextStartedActivityForResult().intent;
        Activity pick = run.open(pickRequest);
        pick.findViewById(R.id.right).performClick();
        Intent inputRequest = shadowOf(pick).peekNextStartedActivityForResult().intent;
        Activity input = run.open(inputRequest);
        ((EditText) input.findViewById(R.id.input)).setText("13800000002");
        input.findViewById(R.id.invite).performClick();
        assertTrue(input.isFinishing());
        // Robolectric does not pass a result back by itself, so the input screen's code and intent
        // are handed to the picker, which must then finish with the number as EXTRA_PHONE_NUMBER.
        shadowOf(pick).receiveResult(inputRequest, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertTrue(pick.isFinishing());
        Intent picked = shadowOf(pick).getResultIntent();
        assertEquals("13800000002", picked.getStringExtra("EXTRA_PHONE_NUMBER"));
        shadowOf(share).receiveResult(pickRequest, shadowOf(pick).getResultCode(), picked);
        // Creating the session goes over the network, so the test waits up to 8000 ms.
        assertTrue(run.waitFor(() -> session("13800000002") != null, 8000));
        String sid = session("13800000002").getSessionId();
        // the invite went out by SMS to the typed number
        assertEquals("13800000002", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
        Intent onMap = LocationShareActivity.createSessionIntent(map, sid);
        run.open(onMap);
        // The session intent starts the map, and followStarted opens it; if that activity is not a
        // MapActivity, the existing map is checked instead.
        Activity mapAgain = run.followStarted();
        MapActivity shown = mapAgain instanceof MapActivity ? (MapActivity) mapAgain : map;
        assertTrue(run.waitFor(() -> shown.getState() instanceof MapStateLocationShare, 5000));
        MapStateLocationShare state = (MapStateLocationShare) shown.getState();
        assertEquals(sid, state.getSession().getSessionId());
        // the invited phone answers; its position arrives with the status poll
        assertTrue(run.waitFor(() -> state.getSession().getLocation() != null
                && state.getSession().getLocation().getLatitudeE6() != 0, 10000));
        // the title's Back, finger-sized, tapped by finger, leaves the shared map
        android.view.View back = shown.findViewById(R.id.state_view_container).findViewById(R.id.back);
        // Back must be at least 24 by 24 pixels for a finger; the failure message gives the actual
        // size.
        assertTrue("back is " + back.getWidth() + "x" + back.getHeight(), back.getWidth() >= 24 && back.getHeight() >= 24);
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(shown, back);
        assertTrue(run.waitFor(() -> !(shown.getState() instanceof MapStateLocationShare), 5000));
    }

    /** Opening an invite's SMS link accepts it; the inviter's session becomes connected. */
    @Test
    public void acceptInviteFromSmsLink() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = start(run);
        // another phone invites this one
        InputStream in = new URL("http://locshare.example/?s=2&action=vadd&cmd_no=locshare_create&imsi=460000000000009"
                + "&a_pho=13800000009&b_pho=13800000001&b_name=Me&y=39.90&x=116.39&r=20").openStream();
        // The reply is decoded as GBK and read whole, because the \A delimiter matches only at the
        // start of input.
        String created = new Scanner(in, "GBK").useDelimiter("\\A").next();
        in.close();
        // Keeps only the value of the "url" field; if that field is absent, the whole reply is
        // left unchanged.
        String link = created.replaceAll(".*\"url\":\"([^\"]+)\".*", "$1");
        // the invite SMS in this phone's inbox; its link opened, as from the message, goes to the app
        Inbox.body = "Join my location share: " + link;
        // Builds the inbox under the "sms" authority, so the app finds the message when it reads
        // the SMS inbox.
        Robolectric.buildContentProvider(Inbox.class).create("sms");
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolves which activity handles a browsable view of the link, then starts that activity
        // explicitly by class.
        ActivityInfo taker = ProgramRunner.app().getPackageManager().resolveActivity(open, 0).activityInfo;
        Activity opened = run.open(open.setClassName(taker.packageName, taker.name));
        // The link's handler starts the share screen only after its own work, so the test waits
        // for a started activity before taking it.
        assertTrue(run.waitFor(() -> shadowOf(opened).peekNextStartedActivity() != null, 8000));
        Intent toAccept = shadowOf(opened).getNextStartedActivity();
        assertEquals(LocationShareActivity.class.getName(), toAccept.getComponent().getClassName());
        Activity accepting = run.open(toAccept);
        assertTrue(run.waitFor(() -> session("13800000009") != null, 8000));
        run.settle();
        ProgramRunner.screenshot(accepting.getWindow().getDecorView(), "location-share-accepted");
        TextView row = (TextView) accepting.findViewById(R.id.ls_name);
        assertEquals("13800000009", row.getText().toString());
        assertTrue("the inviter's row shows its number", row.getWidth() > 0);
        in = new URL("http://locshare.example/?s=2&action=get&qt=locshare_list&imsi=460000000000009").openStream();
        String list = new Scanner(in, "GBK").useDelimiter("\\A").next();
        in.close();
        assertTrue("the inviter now sees a connected session", list.contains("\"status\":0"));
        assertTrue("with this phone's number", list.contains("\"imsi\":\"460000000000001\",\"pho\":\"13800000001\""));
        assertNotNull(session("13800000009").getSessionId());
    }
}
