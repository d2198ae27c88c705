package com.tencent.map.ama.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.account.data.AccountJceAssist;
import com.tencent.map.ama.account.ui.LoginListActivity;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * In a class of its own: the app's WeChat link (WXManager) is made once per process with the application of that
 * time, as on a device, so it must be made in the test that uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    /** The chooser's WeChat button asks WeChat for a code; WeChat's answer to WXEntryActivity signs in and closes the chooser. */
    @Test
    public void weChatLoginFromTheChooser() throws Exception {
        ProgramRunner run = new ProgramRunner();
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(ProgramRunner.app().getPackageManager()).installPackage(wx);
        MapActivity map = MeFlow.openMap(run);
        LoginListActivity chooser = (LoginListActivity) MeFlow.openFromMe(run, map, R.id.login);
        View wxButton = chooser.findViewById(R.id.loginWXBtn);
        assertEquals(View.VISIBLE, wxButton.getVisibility());
        wxButton.performClick();
        Intent toWeChat = shadowOf(ProgramRunner.app()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getPackage());
        // WeChat answers by opening the app's WXEntryActivity, which is then the top of the map's task
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(ProgramRunner.app(), WXEntryActivity.class);
        ActivityManager am = (ActivityManager) ProgramRunner.app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(top));
        run.open(new Intent(ProgramRunner.app(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.RESP_TYPE, "auth").putExtra(WXAPIFactory.RESP_ERR_CODE, 0)
                .putExtra(WXAPIFactory.RESP_CODE, "wx-code-7")
                .putExtra(WXAPIFactory.RESP_STATE, toWeChat.getStringExtra(WXAPIFactory.REQ_STATE)));
        assertTrue(run.waitFor(() -> AccountJceManager.getInstance().hasLogin(), 8000));
        run.settle();
        Account account = AccountJceManager.getInstance().getAccount();
        assertEquals(2, account.loginType);
        assertTrue(account.openid.startsWith("wx-openid-"));
        assertTrue(chooser.isFinishing());
        // kept in account.db
        assertEquals(account.sessionId, new AccountJceAssist().getLocalAccount().sessionId);
    }
}
