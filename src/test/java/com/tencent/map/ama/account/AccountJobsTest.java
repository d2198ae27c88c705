/*
 * Tests sign-in, sign-out, avatar caching, common addresses and account.db upgrades against the
 * StandInServer, each starting from a map opened through MeFlow. Sign-in goes through the login
 * chooser or the password screen. signedIn then waits until AccountJceManager reports a login
 * before reading the account, and most later checks build on that. The address tests sign in,
 * switch MapActivity to its common-address state, and store home as type 1 and company as type 2
 * through CommonAddrManager. They then check CommonAddrStore, the sync flag and the server's copy.
 * The last two tests build a version 1 account.db by hand and check that
 * AccountEntityManagerFactory keeps its data when it opens the file.
 */
package com.tencent.map.ama.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.account.data.AccountEntity;
import com.tencent.map.ama.account.data.AccountEntityManagerFactory;
import com.tencent.map.ama.account.data.AccountFaceLoader;
import com.tencent.map.ama.account.data.CommonAddrEntity;
import com.tencent.map.ama.account.data.CommonAddrManager;
import com.tencent.map.ama.account.data.CommonAddrStore;
import com.tencent.map.ama.account.ui.LoginActivity;
import com.tencent.map.ama.account.ui.LoginListActivity;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.ama.me.PersonalCenterActivity;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.account.data.AccountJceAssist;
import com.tencent.map.ama.account.data.MobileSettingManager;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.ama.protocol.userprotocol.MobileInfo;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.UserHandlers;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The Me tab's login row must start the chooser. The cast fails if some other activity was
     * started.
     */
    private static LoginListActivity openChooser(ProgramRunner run, MapActivity map) throws Exception {
        return (LoginListActivity) MeFlow.openFromMe(run, map, R.id.login);
    }

    /**
     * Waits up to 8 seconds for a login, then settles so follow-up work can finish. It returns
     * whatever getAccount holds at that point, even with no login, and leaves the caller's
     * assertions to report it.
     */
    private static Account signedIn(ProgramRunner run) throws Exception {
        run.waitFor(() -> AccountJceManager.getInstance().hasLogin(), 8000);
        run.settle();
        return AccountJceManager.getInstance().getAccount();
    }

    /** With the QQ app, the QQ button asks it for the account; its tickets sign in. */
    @Test
    public void qqQuickLoginThroughTheQqApp() throws Exception {
        ProgramRunner run = new ProgramRunner();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers the package com.tencent.mobileqq as installed. This is what sends the
        // loginQQBtn button to quick login instead of the password screen.
        shadowOf(ProgramRunner.app().getPackageManager()).installPackage(qq);
        MapActivity map = MeFlow.openMap(run);
        LoginListActivity chooser = openChooser(run, map);
        chooser.findViewById(R.id.loginQQBtn).performClick();
        // The button starts an activity for a result, and its intent must be addressed to that
        // package.
        Intent quick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", quick.getPackage());
        // the QQ app answers with the account signed in there
        shadowOf(chooser).receiveResult(quick, Activity.RESULT_OK, new Intent().putExtra("uin", "10001"));
        Account account = signedIn(run);
        assertEquals("10001", account.qq);
        assertEquals("Alice", account.name);
        assertTrue(chooser.isFinishing());
    }

    /** Without the QQ app, the QQ button opens the password screen. */
    @Test
    public void qqButtonWithoutTheQqAppOpensPasswordLogin() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        LoginListActivity chooser = openChooser(run, map);
        chooser.findViewById(R.id.loginQQBtn).performClick();
        // Without that package installed, the same button starts LoginActivity for a result
        // instead.
        Intent next = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A password login that the server answers with a picture code; typing the code signs in. */
    @Test
    public void passwordLoginWithPictureCode() throws Exception {
        // large text (font scale 1.15), as a user may set it
        RuntimeEnvironment.setFontScale(1.15f);
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        LoginListActivity chooser = openChooser(run, map);
        chooser.findViewById(R.id.loginQQBtn).performClick();
        LoginActivity login = (LoginActivity) run.open(shadowOf(chooser).getNextStartedActivityForResult().intent);
        // the account and password fields' hints ask for them and lie whole in the fields
        TextView name = (TextView) login.findViewById(R.id.loginName);
        TextView password = (TextView) login.findViewById(R.id.loginPassword);
        assertEquals("Please enter your account.", name.getHint().toString());
        assertEquals("Please enter your password.", password.getHint().toString());
        for (TextView field : new TextView[] {name, password}) {
            // Compares the hint's drawn width at font scale 1.15 with the width left inside the
            // field's compound padding. A hint wider than that would be cut off.
            float hint = field.getPaint().measureText(field.getHint().toString());
            int room = field.getWidth() - field.getCompoundPaddingLeft() - field.getCompoundPaddingRight();
            assertTrue(field.getHint() + ": " + hint + " px in " + room + " px", hint <= room);
        }
        ((EditText) login.findViewById(R.id.loginName)).setText("10002");
        ((EditText) login.findViewById(R.id.loginPassword)).setText("secret2");
        login.findViewById(R.id.loginBtn).performClick();
        View codeArea = login.findViewById(R.id.verification_code_area);
        // Waits up to 8 seconds until the code area is both visible and laid out with a height,
        // since the picture-code answer arrives after the click.
        assertTrue(run.waitFor(() -> codeArea.getVisibility() == View.VISIBLE && codeArea.getHeight() > 0, 8000));
        assertNotNull(((ImageView) login.findViewById(R.id.verification_code)).getDrawable());
        // the code field's hint lies whole in the field
        TextView code = (TextView) login.findViewById(R.id.verification_code_input);
        // Same fit check as for the name and password hints, applied to the code field.
        assertTrue(code.getPaint().measureText(code.getHint().toString()) <= code.getWidth() - code.getCompoundPaddingLeft() - code.getCompoundPaddingRight());
        ProgramRunner.screenshot(login.getWindow().getDecorView(), "picture-code");
        assertTrue("Retry, for another picture, has room beside the code box", login.findViewById(R.id.refresh).getWidth() > 0);
        // While the code is pending, the first attempt alone must not sign in.
        assertFalse(AccountJceManager.getInstance().hasLogin());
        ((EditText) login.findViewById(R.id.verification_code_input)).setText(UserHandlers.pictureCode("10002"));
        // UserHandlers.pictureCode gives the code the server expects for account 10002. Sending it
        // with the same name and password completes the sign-in.
        login.findViewById(R.id.loginBtn).performClick();
        Account account = signedIn(run);
        assertEquals("Bob", account.name);
        // A successful sign-in saves the account number under LOGIN_QQ.
        assertEquals("10002", Settings.getInstance().getString("LOGIN_QQ"));
        assertTrue(login.isFinishing());
    }

    /** A wrong password is refused and leaves the user signed out. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        // Opens the password screen directly, without the chooser.
        LoginActivity login = (LoginActivity) run.open(new Intent(map, LoginActivity.class));
        EditText name = (EditText) login.findViewById(R.id.loginName);
        EditText password = (EditText) login.findViewById(R.id.loginPassword);
        View signIn = login.findViewById(R.id.loginBtn);
        // the field may hold the account an earlier sign-in saved: empty it; an empty account is asked for
        name.setText("");
        // Each attempt is checked through the latest toast, so the empty-account and
        // empty-password messages are told apart by their order.
        CoreFlow.tapOn(signIn);
        assertEquals("Please enter your account.", ShadowToast.getTextOfLatestToast());
        // an account with an empty password: the password is asked for
        name.setText("10001");
        password.setText("");
        CoreFlow.tapOn(signIn);
        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());
        password.setText("nope");
        CoreFlow.tapOn(signIn);
        // while signing in, the progress dialog says it is loading, not searching
        String waiting = ((TextView) ProgramRunner.dialog().findViewById(R.id.title)).getText().toString();
        assertFalse(waiting, "Searching…".equals(waiting));
        assertEquals("Loading…", waiting);
        // The condition never holds, so this waits 1.5 seconds for the refusal to arrive before
        // checking that nobody is signed in and the screen stays open.
        run.waitFor(() -> false, 1500);
        assertFalse(AccountJceManager.getInstance().hasLogin());
        assertFalse(login.isFinishing());
    }

    /**
     * Signs in as 10001 with secret1 on a new password screen and returns the resulting account.
     * The tests expect one fixed name for this account.
     */
    private static Account passwordLogin(ProgramRunner run, MapActivity map) throws Exception {
        LoginActivity login = (LoginActivity) run.open(new Intent(map, LoginActivity.class));
        ((EditText) login.findViewById(R.id.loginName)).setText("10001");
        ((EditText) login.findViewById(R.id.loginPassword)).setText("secret1");
        login.findViewById(R.id.loginBtn).performClick();
        return signedIn(run);
    }

    /** The chooser of a signed-in user shows the nick and a logout button that signs out. */
    @Test
    public void logoutFromTheChooser() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        assertEquals("Alice", passwordLogin(run, map).name);
        LoginListActivity chooser = openChooser(run, map);
        // Pauses the map while the chooser is in front, so the resume below runs the map's resume
        // path, as when returning from the chooser.
        run.controller(map).pause();
        assertEquals("Alice", ((TextView) chooser.findViewById(R.id.nick)).getText().toString());
        chooser.findViewById(R.id.logoutBtn).performClick();
        run.settle();
        assertFalse(AccountJceManager.getInstance().hasLogin());
        // Sign-out must also remove the stored account, not only the in-memory login.
        assertNull(new AccountJceAssist().getLocalAccount());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.loginQQBtn).getVisibility());
        // back on the Me tab, the signed-out name is gone
        chooser.onBackPressed();
        // The resume must refresh the Me tab's title to the signed-out text.
        run.controller(map).resume();
        assertEquals(map.getString(R.string.unlogin), ((TextView) map.findViewById(R.id.login_title)).getText().toString());
    }

    /** The personal centre's logout, after its confirmation, signs out and closes the screen. */
    @Test
    public void logoutFromThePersonalCentre() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        passwordLogin(run, map);
        Activity centre = run.open(new Intent(map, PersonalCenterActivity.class));
        centre.findViewById(R.id.logout).performClick();
        ((com.tencent.map.common.view.ConfirmDialog) ProgramRunner.dialog()).getPositiveButton().performClick();
        // The confirmation's positive button starts the logout. The screen finishes afterwards, so
        // the test waits up to 8 seconds for that.
        assertTrue(run.waitFor(() -> centre.isFinishing(), 8000));
        assertFalse(AccountJceManager.getInstance().hasLogin());
        assertNull(new AccountJceAssist().getLocalAccount());
        // The screen must finish with result code 3.
        assertEquals(3, shadowOf(centre).getResultCode());
    }

    /** The avatar is fetched once from its URL, cached under md5(url + qq).dat, then read from the cache. */
    @Test
    public void avatarLoadedAndCached() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        Account account = passwordLogin(run, map);
        // Clearing the bitmap forces the loader to produce a new one. The first load has no cache
        // file yet, so it fetches from the URL.
        account.faceBitmap = null;
        final int[] result = {-1};
        AccountFaceLoader loader = new AccountFaceLoader(account);
        // The observer stores the result code. -1 means no answer yet, and 0 is the success the
        // test waits for.
        loader.registerObserver((code, obj) -> result[0] = code);
        loader.loadFace();
        assertTrue(run.waitFor(() -> result[0] == 0, 8000));
        assertNotNull(account.faceBitmap);
        File cached = new File(QStorageManager.getInstance().getAppDir(),
                com.tencent.map.ama.util.MD5.toMD5(account.faceUrl + account.qq) + ".dat");
        assertTrue(cached.exists());
        // Counts the server's requests after the first load, as the baseline for the second.
        int fetched = run.server.requests().size();
        account.faceBitmap = null;
        result[0] = -1;
        AccountFaceLoader again = new AccountFaceLoader(account);
        again.registerObserver((code, obj) -> result[0] = code);
        again.loadFace();
        // Checked at once, with no waiting: the second loader must answer during loadFace from the
        // cache file, and the request count must not change.
        assertEquals(0, result[0]);
        assertNotNull(account.faceBitmap);
        assertEquals("no second download", fetched, run.server.requests().size());
    }

    /** The common opening of the common-address tests: signed in, the Me page's common-addresses row opens the address screen. */
    private static MapActivity openAddresses(ProgramRunner run) throws Exception {
        MapActivity map = MeFlow.openMap(run);
        passwordLogin(run, map);
        // Clicks the common-addresses row through the Me view's click handler, then settles so any
        // started activity is queued.
        MeFlow.openMe(run, map).onClick(map.findViewById(R.id.mobilesettingItem));
        run.settle();
        Activity again = run.followStarted();
        // The row may start another MapActivity or switch the current one's state. Either way, the
        // screen used from here on is the one whose state is checked next.
        MapActivity screen = again instanceof MapActivity ? (MapActivity) again : map;
        assertEquals("com.tencent.map.ama.account.ui.MapStateCommonAddr", screen.getState().getClass().getName());
        return screen;
    }

    /** Sets home (type 1) and company (type 2) on the address screen and waits until each is stored. */
    private static void setHomeAndCompany(ProgramRunner run, MapActivity screen) throws Exception {
        // Coordinates are float degrees. Only the names are compared after the store round trip.
        POI home = new POI();
        home.sName = "Home Tower";
        home.sAddr = "1 Home Road";
        home.fLatitude = 39.91f;
        home.fLongitude = 116.40f;
        POI work = new POI();
        work.sName = "Work Plaza";
        work.sAddr = "9 Office Street";
        work.fLatitude = 39.95f;
        work.fLongitude = 116.30f;
        CommonAddrManager.getInstance().setAddr(screen, home, 1, null, null, null);
        // Each set waits up to 30 seconds until the store holds that type, so company is sent only
        // after home is stored.
        assertTrue(run.waitFor(() -> CommonAddrStore.getInstance().getAddrInfo(1) != null, 30000));
        CommonAddrManager.getInstance().setAddr(screen, work, 2, null, null, null);
        assertTrue(run.waitFor(() -> CommonAddrStore.getInstance().getAddrInfo(2) != null, 30000));
    }

    /** Home and company set from the address screen reach the server and stay in account.db. */
    @Test
    public void homeAndCompanyAddressesSyncedAndKept() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity screen = openAddresses(run);
        // its title shows below the status bar, and the map's buttons stay under the screen
        ProgramRunner.screenshot(screen.getWindow().getDecorView(), "common-addresses");
        View states = screen.findViewById(R.id.state_view_container);
        ViewGroup base = (ViewGroup) states.getParent();
        // The state view must be a later child of the same parent as base_container, so it draws
        // above the map's buttons.
        assertTrue(base.indexOfChild(states) > base.indexOfChild(screen.findViewById(R.id.base_container)));
        int[] title = new int[2];
        states.findViewById(R.id.title).getLocationInWindow(title);
        // In window coordinates, the title's top must be at or below the status bar's bottom.
        assertTrue(title[1] >= screen.findViewById(R.id.status_bar).getBottom());
        setHomeAndCompany(run, screen);
        assertEquals("Home Tower", CommonAddrStore.getInstance().getPoiByType(1).sName);
        assertEquals("Work Plaza", CommonAddrStore.getInstance().getPoiByType(2).sName);
        // A false sync flag shows no change was left waiting to be sent.
        assertFalse("synced, nothing pending", Settings.getInstance().getBoolean("COMMONADDR_NEED_SYNC"));
        // the server now holds both for this user
        final MobileInfo[] fetched = {null};
        // Reads the user's settings back from the server. Only onGetResult is used, and the test
        // waits up to 8 seconds for it.
        MobileSettingManager.getInstance().fetchMobileSetting(new MobileSettingManager.MobileSettingListener() {
            public void onSetResult(int errorNo, int type, MobileInfo info) {
            }

            public void onGetResult(int errorNo, MobileInfo info) {
                fetched[0] = info;
            }
        });
        assertTrue(run.waitFor(() -> fetched[0] != null, 8000));
        // The server must hold exactly two addresses for the user: home and company.
        assertEquals(2, fetched[0].vAddrList.size());
        // the title's back button shows its icon, and a finger's tap on it leaves the address screen
        View back = states.findViewById(R.id.back);
        // 24 by 24 px is the smallest size the test accepts for the back button with its icon.
        assertTrue("back is " + back.getWidth() + "x" + back.getHeight(), back.getWidth() >= 24 && back.getHeight() >= 24);
        SearchFlow.fingerTap(screen, back);
        run.settle();
        // After the tap, the map must have left the common-address state.
        assertFalse(screen.getState() instanceof com.tencent.map.ama.account.ui.MapStateCommonAddr);
    }

    /** Deleting home on the address screen, once confirmed, removes it on the server and here. */
    @Test
    public void deletingHomeRemovesIt() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity screen = openAddresses(run);
        setHomeAndCompany(run, screen);
        // common_start_del is the delete control for home. Nothing is removed until the
        // confirmation's positive button is clicked.
        screen.findViewById(R.id.common_start_del).performClick();
        ((com.tencent.map.common.view.ConfirmDialog) ProgramRunner.dialog()).getPositiveButton().performClick();
        // Waits for home to disappear from the store, then checks that company is untouched.
        assertTrue(run.waitFor(() -> CommonAddrStore.getInstance().getAddrInfo(1) == null, 30000));
        assertEquals("Work Plaza", CommonAddrStore.getInstance().getPoiByType(2).sName);
    }

    /** After an update from the first account.db, which held no account, a home address is still kept. */
    @Test
    public void homeKeptAfterUpdateFromFirstAccountDbWithoutAccount() throws Exception {
        // Starts from an account.db the program never wrote: any earlier file is deleted, and a
        // file with only a four-column AccountEntity table is created by hand.
        ProgramRunner.app().deleteDatabase("account.db");
        File file = ProgramRunner.app().getDatabasePath("account.db");
        file.getParentFile().mkdirs();
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE AccountEntity (_id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, qq TEXT, name TEXT)");
        // Version 1 marks the file as having the first schema, which has no address table.
        old.setVersion(1);
        old.close();
        AccountEntityManagerFactory factory = new AccountEntityManagerFactory();
        CommonAddrEntity home = new CommonAddrEntity();
        home.addrType = 1;
        // Storing a home address must succeed on the file opened from that first schema, and it
        // must then be found again by its type.
        factory.createEntityManager().persistOrReplace(home);
        assertNotNull(factory.createEntityManager().find(CommonAddrEntity.class, "addrType=1", null));
        // Closes the factory so the next test starts with the database closed.
        factory.close();
    }

    /** After an update from the first account.db, the signed-in account is kept with its binary A8 ticket. */
    @Test
    public void accountKeptAfterUpdateFromFirstAccountDb() throws Exception {
        ProgramRunner.app().deleteDatabase("account.db");
        File file = ProgramRunner.app().getDatabasePath("account.db");
        file.getParentFile().mkdirs();
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        // This first-schema table already has the ticket column qqA8 as a BLOB, alongside the
        // other account columns.
        old.execSQL("CREATE TABLE AccountEntity (_id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, qq TEXT, name TEXT, faceUrl TEXT,"
                + " sessionId TEXT, qqA8 BLOB, KSID TEXT, qqSessionid TEXT, employeeType INTEGER)");
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("qq", "10001");
        row.put("name", "Alice");
        // A binary ticket value that the update must carry over byte for byte.
        row.put("qqA8", new byte[] {(byte) 0xA8, 0, 1, 2});
        old.insert("AccountEntity", null, row);
        old.setVersion(1);
        old.close();
        AccountEntityManagerFactory factory = new AccountEntityManagerFactory();
        // Finds with no selection, so the single row inserted above is the one returned.
        AccountEntity kept = factory.createEntityManager().find(AccountEntity.class, null, null);
        assertNotNull("the account survives the update", kept);
        assertEquals("Alice", kept.name);
        assertArrayEquals(new byte[] {(byte) 0xA8, 0, 1, 2}, kept.qqA8);
        factory.close();
    }
}
