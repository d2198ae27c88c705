/*
 * Decides, each time the service is started, whether to offer an app upgrade, based on two JSON
 * notices kept in Settings: a forced one and a normal one. Notices whose version is not newer than
 * the installed one are cleared first. A remaining forced notice opens the confirm dialog at once,
 * while a normal notice is checked only on a manual check or after a status-bar click. Results
 * flow as numbered messages to UpgradeHandler on the main thread, which shows the dialog, toasts
 * outcomes, launches the installer or stops the service. Static flags shared with
 * UpgradeDialogListener track the caller activity, auto mode, forced mode and whether a download
 * is running.
 */
package com.tencent.map.ama.upgrade;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.plugin.util.MessagingNotification;
import com.tencent.qrom.map.R;

import java.lang.ref.WeakReference;

public class AppUpgradeService extends Service {
    /**
     * Caller activity set by createIntent and held weakly so a pending upgrade does not keep a
     * closed screen alive; it is null until createIntent runs and again after clearActivity.
     */
    static WeakReference activityRef = null;
    public static AppUpgradeService instance;
    /**
     * True when the current start came from an automatic check; automatic runs suppress the "no
     * upgrade" and "check failed" toasts.
     */
    private static boolean autoCheck = false;
    /**
     * Set by the dialog listener once a download starts, so repeated confirms start only one
     * download; the handler resets it on failure or completion.
     */
    static boolean upgrading = false;
    /**
     * Only ever set to true, in onStartCommand, and static, so once a forced notice is seen it
     * stays in force for the life of the process and makes download outcomes exit the process.
     */
    static boolean forceUpgrade = false;
    Handler handler;
    /**
     * URL of the notice last shown in the dialog, read by UpgradeDialogListener when the user
     * confirms.
     */
    String downloadUrl = "";
    private ConfirmDialog dialog;
    /**
     * Activity the cached dialog was built for, compared with the current caller to decide whether
     * the dialog can be reused.
     */
    private WeakReference dialogActivity;

    /**
     * The service should be started with this intent, because it records the caller that later
     * hosts the dialog; the extra marks whether this is an automatic check.
     */
    public static Intent createIntent(Activity parent, boolean isAutoUpgrade) {
        activityRef = new WeakReference(parent);
        Intent i = new Intent(parent, AppUpgradeService.class);
        i.putExtra("EXTRA_IS_AUTO", isAutoUpgrade);
        return i;
    }

    public static void clearActivity() {
        activityRef = null;
    }

    @Override
    public void onCreate() {
        instance = this;
        // The handler is created in onCreate, which runs on the main thread, so messages posted
        // from download callbacks are handled there and may touch the UI.
        handler = new UpgradeHandler(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stale notices are dropped first so the checks below see only versions newer than the
        // installed one.
        clearOutdatedUpgradeInfo();
        String forceInfo = Settings.getInstance().getString("PUSH_SERVICE_FORCE_UPDATEINFO");
        if (!forceInfo.equalsIgnoreCase("")) {
            forceUpgrade = true;
        }
        // The forced dialog is not shown during driving or walking navigation; the notice stays
        // stored for a later start.
        if (!MapActivity.isNavigating && !MapActivity.isWalkNavigating && !forceInfo.equalsIgnoreCase("")) {
            checkForceUpgrade();
        }
        if (intent != null) {
            autoCheck = intent.getBooleanExtra("EXTRA_IS_AUTO", false);
            if (!MapActivity.isNavigating && !MapActivity.isWalkNavigating) {
                if (!Settings.getInstance().getString("PUSH_SERVICE_UPDATEINFO").equalsIgnoreCase("")) {
                    boolean isFromStatusBar = Settings.getInstance().getBoolean("PUSH_SERVICE_UPDATEINFO_CLICKED");
                    // A normal notice is shown only after a status-bar tap or a manual check, and
                    // not while forced mode is set; the clicked flag is then consumed so the next
                    // automatic start does not reopen it.
                    if ((isFromStatusBar || !autoCheck) && !forceUpgrade) {
                        checkNormalUpgrade();
                        Settings.getInstance().put("PUSH_SERVICE_UPDATEINFO_CLICKED", false);
                    }
                }
            }
            // With no notice stored at all, message 2 reports the installed version as current; it
            // toasts on manual checks and then stops the service.
            if (forceInfo.equalsIgnoreCase("") && Settings.getInstance().getString("PUSH_SERVICE_UPDATEINFO").equalsIgnoreCase("")) {
                handler.obtainMessage(2, getLocalVersion()).sendToTarget();
            }
        }
        // 2 is the platform's START_NOT_STICKY value, so the system does not recreate the service
        // after killing it.
        return 2;
    }

    /**
     * check normal upgrade information
     */
    public void checkNormalUpgrade() {
        AppUpgradeInfo normalInfo = new AppUpgradeInfo();
        normalInfo = MessagingNotification.parseJson(Settings.getInstance().getString("PUSH_SERVICE_UPDATEINFO"));
        // Any exception from the comparison is swallowed and no message is sent, so the service
        // keeps running.
        try {
            // A positive result means the notice is newer than the installed version; otherwise
            // the notice is cleared and message 2 reports its version as not needing an upgrade.
            int compare = StringUtil.compareVersion(normalInfo.version, getLocalVersion());
            if (compare > 0) {
                handler.obtainMessage(1, normalInfo).sendToTarget();
            } else {
                Settings.getInstance().put("PUSH_SERVICE_UPDATEINFO", "");
                handler.obtainMessage(2, normalInfo.version).sendToTarget();
            }
        } catch (Exception e) {
        }
    }

    /**
     * check force upgrade information
     */
    public void checkForceUpgrade() {
        AppUpgradeInfo forceInfo = new AppUpgradeInfo();
        forceInfo = MessagingNotification.parseJson(Settings.getInstance().getString("PUSH_SERVICE_FORCE_UPDATEINFO"));
        try {
            // Unlike the normal path, a newer forced notice opens the dialog directly instead of
            // going through the handler, and an outdated one is cleared without any message.
            int compare = StringUtil.compareVersion(forceInfo.version, getLocalVersion());
            if (compare > 0) {
                showUpgradeDialog(forceInfo);
            } else {
                Settings.getInstance().put("PUSH_SERVICE_FORCE_UPDATEINFO", "");
            }
        } catch (Exception e) {
        }
    }

    private void showUpgradeDialog(AppUpgradeInfo updateInfo) {
        // Nothing is shown unless createIntent recorded a caller that is still alive and not
        // finishing.
        if (activityRef != null && updateInfo != null) {
            Activity activity = (Activity) activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                if (activity instanceof MapActivity) {
                    ((MapActivity) activity).updateNew();
                }
                this.downloadUrl = updateInfo.location;
                // The dialog is rebuilt only when none exists or it belongs to another activity,
                // since a dialog is bound to the activity it was created with.
                if (this.dialog == null || this.dialogActivity == null || this.dialogActivity.get() != activity) {
                    this.dialog = new ConfirmDialog(activity);
                    this.dialogActivity = new WeakReference(activity);
                    this.dialog.setListener(new UpgradeDialogListener(this));
                    this.dialog.getPositiveButton().setText(R.string.upgrade_now);
                }
                // Example: name "8.3" and amount "25M" give the upgrade_need text followed by
                // "V8.3(25M)".
                this.dialog.setTitle(activity.getString(R.string.upgrade_need) + "V" + updateInfo.name + "(" + updateInfo.amount + ")");
                String feature = "";
                // Each feature line gets a newline before it and another after, so ["A", "B"]
                // becomes "\nA\n\nB\n".
                if (updateInfo.feature != null) {
                    for (int i = 0; i < updateInfo.feature.length; i++) {
                        feature = feature + "\n";
                        feature = feature + updateInfo.feature[i] + "\n";
                    }
                }
                // Failures while setting the text or showing the dialog are ignored, leaving the
                // service running without a dialog.
                try {
                    this.dialog.setMsg(feature, 3);
                    this.dialog.show();
                } catch (Exception e) {
                }
            }
        }
    }

    private void installApk(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The flag is needed because the installer is started from a service context rather than
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopSelf();
    }

    private void handleUpgradeInfo(AppUpgradeInfo updateInfo) {
        // Only automatic checks with a non-empty version store the new-version flag, reset the
        // HAS_CLICKED markers and set each PUSH_*_NEW marker; the dialog is shown in every case.
        if (autoCheck && !StringUtil.isEmpty(updateInfo.version)) {
            Settings.getInstance().put("HAS_NEW_APPLICATION_VERSION", true);
            Settings.getInstance().put("HAS_CLICKED_PERSONAL", false);
            Settings.getInstance().put("HAS_CLICKED_SETTING_BUTTON", false);
            Settings.getInstance().put("HAS_CLICKED_ABOUT_BUTTON", false);
            Settings.getInstance().put("PUSH_ABOUT_NEW", true);
            Settings.getInstance().put("PUSH_SETTING_NEW", true);
            Settings.getInstance().put("PUSH_ABOUT_NEWVER_NEW", true);
            Settings.getInstance().put("PUSH_ME_NEW", true);
        }
        showUpgradeDialog(updateInfo);
    }

    private String getLocalVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Example: versionName "8.2.0" and versionCode 1234 give "8.2.0.1234", the form
            // compared against notice versions.
            return info.versionName + "." + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package becomes an unchecked exception; callers inside try blocks
            // swallow it.
            throw new RuntimeException(e);
        }
    }

    /**
     * Each stored notice is cleared when its version is not newer than the installed one; a notice
     * whose comparison throws is left as it is.
     */
    private void clearOutdatedUpgradeInfo() {
        AppUpgradeInfo forceInfo = new AppUpgradeInfo();
        forceInfo = MessagingNotification.parseJson(Settings.getInstance().getString("PUSH_SERVICE_FORCE_UPDATEINFO"));
        try {
            int compare = StringUtil.compareVersion(forceInfo.version, getLocalVersion());
            if (compare <= 0) {
                Settings.getInstance().put("PUSH_SERVICE_FORCE_UPDATEINFO", "");
            }
        } catch (Exception e) {
        }
        AppUpgradeInfo normalInfo = new AppUpgradeInfo();
        normalInfo = MessagingNotification.parseJson(Settings.getInstance().getString("PUSH_SERVICE_UPDATEINFO"));
        try {
            int compare2 = StringUtil.compareVersion(normalInfo.version, getLocalVersion());
            if (compare2 <= 0) {
                Settings.getInstance().put("PUSH_SERVICE_UPDATEINFO", "");
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Receives numbered results from the service and the downloader: 1 shows a notice, 2 reports
     * no upgrade, 3 a failed check, 4 a failed download, 5 a failed save, and 6 a finished
     * download ready to install.
     */
    private static class UpgradeHandler extends Handler {
        private AppUpgradeService service;

        public UpgradeHandler(AppUpgradeService service) {
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            AppUpgradeService upgrade = this.service;
            Context context;
            String msgInfo;
            switch (msg.what) {
                case 1:
                    upgrade.handleUpgradeInfo((AppUpgradeInfo) msg.obj);
                    return;
                case 2:
                    // Clears the new-version flag, then toasts the current version only for manual
                    // checks before stopping.
                    Settings.getInstance().put("HAS_NEW_APPLICATION_VERSION", false);
                    if (!AppUpgradeService.autoCheck) {
                        String version = (String) msg.obj;
                        context = MapApplication.getContext();
                        msgInfo = String.format(context.getString(R.string.upgrade_unneed), new Object[]{version});
                        Toast.makeText(MapApplication.getContext(), msgInfo, Toast.LENGTH_SHORT).show();
                    }
                    upgrade.stopSelf();
                    return;
                case 3:
                    if (!AppUpgradeService.autoCheck) {
                        msgInfo = MapApplication.getContext().getString(R.string.upgrade_checked_fail);
                        Toast.makeText(MapApplication.getContext(), msgInfo, Toast.LENGTH_SHORT).show();
                    }
                    upgrade.stopSelf();
                    break;
                case 4:
                    msgInfo = MapApplication.getContext().getString(R.string.upgrade_download_fail);
                    Toast.makeText(MapApplication.getContext(), msgInfo, Toast.LENGTH_SHORT).show();
                    upgrade.stopSelf();
                    // Clearing the flag lets a later confirm start a fresh download; in forced
                    // mode the process then exits.
                    AppUpgradeService.upgrading = false;
                    if (AppUpgradeService.forceUpgrade) {
                        System.exit(0);
                        return;
                    }
                    return;
                case 5:
                    msgInfo = MapApplication.getContext().getString(R.string.upgrade_save_fail);
                    Toast.makeText(MapApplication.getContext(), msgInfo, Toast.LENGTH_SHORT).show();
                    upgrade.stopSelf();
                    AppUpgradeService.upgrading = false;
                    if (AppUpgradeService.forceUpgrade) {
                        System.exit(0);
                        return;
                    }
                    return;
                case 6:
                    // The installer intent is started before the forced-mode exit, so the install
                    // screen has already been launched when the process ends.
                    upgrade.installApk((Uri) msg.obj);
                    AppUpgradeService.upgrading = false;
                    if (AppUpgradeService.forceUpgrade) {
                        System.exit(0);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
