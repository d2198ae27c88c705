package com.tencent.map.ama.audio.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.map.plugin.worker.postoffice.view.BitmapBlurUtil;

/**
 * Puts a blurred copy of the screen behind a dialog.
 */
public class BlurHelper {

    private static BlurHelper instance;

    public static synchronized BlurHelper getInstance() {
        if (instance == null) {
            instance = new BlurHelper();
        }
        return instance;
    }

    /** Without a screenshot the dialog keeps its own background. */
    public void show(Dialog dialog, Context context, Bitmap screenshot) {
        if (screenshot == null || screenshot.isRecycled() || dialog.getWindow() == null) {
            return;
        }
        Bitmap blurred = BitmapBlurUtil.blur(screenshot);
        if (blurred != null) {
            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable(context.getResources(), blurred));
        }
    }
}
