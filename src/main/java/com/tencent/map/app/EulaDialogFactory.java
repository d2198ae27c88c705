/*
 * Builds the license agreement dialog for the welcome screen and records the user's answer. The
 * dialog cannot be cancelled, its buttons go through EulaConfirmListener and the back key through
 * EulaKeyListener, so answers end in onAccepted or onRefused. Accepting stores the flag read by
 * isEulaAccepted and resumes the launch, and refusing exits the application.
 */
package com.tencent.map.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;

import com.tencent.map.WelcomeActivity;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.view.CustomerConfirmDialog;
import com.tencent.qrom.map.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class EulaDialogFactory implements DialogInterface.OnCancelListener {
    /**
     * Held weakly so a pending dialog does not keep a finished activity alive, and each use checks
     * for null or finishing.
     */
    private WeakReference<WelcomeActivity> activityRef;

    public EulaDialogFactory(WelcomeActivity activity) {
        activityRef = new WeakReference(activity);
    }

    public Dialog createDialog() {
        WelcomeActivity activity = activityRef.get();
        // Returns null instead of a dialog when the activity is gone or finishing, so callers must
        // handle null.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        CustomerConfirmDialog dialog = new CustomerConfirmDialog(activity, R.layout.legalterm_body);
        dialog.setTitle(R.string.eula_title);
        dialog.setCancelable(false);
        dialog.setPositiveText(R.string.eula_accept);
        dialog.setNegativeText(R.string.eula_refuse);
        dialog.setViewVisibility(R.id.title, View.GONE);
        // The asset text is rendered as HTML, and a failed read gives an empty body.
        dialog.setViewText(R.id.info, Html.fromHtml(loadEulaText().toString()));
        dialog.setListener(new EulaConfirmListener(this));
        dialog.setOnKeyListener(new EulaKeyListener(this));
        return dialog;
    }

    public static boolean isEulaAccepted() {
        return Settings.getInstance().getBoolean("eula.accepted");
    }

    final void onAccepted() {
        WelcomeActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The flag is stored before launch continues, so isEulaAccepted reports true from then on.
        Settings.getInstance().put("eula.accepted", true);
        activity.checkLaunchIntent();
    }

    final void onRefused() {
        // finish application.
        MapApplication.exit();
    }

    public static CharSequence loadEulaText() {
        BufferedReader is = null;
        StringBuilder sb = null;
        try {
            is = new BufferedReader(new InputStreamReader(MapApplication.getContext().getAssets()
                    .open("EULA")));
            sb = new StringBuilder();
            String temp = null;
            // readLine strips line endings, so one newline is appended per line.
            while ((temp = is.readLine()) != null) {
                sb.append(temp).append('\n');
            }
            return sb;
        } catch (IOException e) {
            // A missing or unreadable asset yields an empty string instead of an exception.
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling is treated the same as refusing.
        onRefused();
    }
}
