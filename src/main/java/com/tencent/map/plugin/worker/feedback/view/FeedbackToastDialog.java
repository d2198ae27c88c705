/*
 * Dialog whose show and dismiss swallow WindowManager.BadTokenException, which Android throws when
 * the window token is no longer valid. Those calls therefore do nothing instead of crashing.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

public class FeedbackToastDialog extends Dialog
{
    @Override
    public void show()
    {
        try
        {
            super.show();
        }
        catch (WindowManager.BadTokenException ignored)
        {

        }
    }

    @Override
    public void dismiss()
    {
        try {
            super.dismiss();
        } catch (WindowManager.BadTokenException ignored) {}
    }

    protected FeedbackToastDialog(Context context)
    {
        super(context);
    }
}
