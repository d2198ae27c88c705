/*
 * Tests two screens reached from the Me tab of an opened map. The about screen must mark the
 * upgrade row as new once HAS_NEW_APPLICATION_VERSION is set in Settings. It must also open the
 * local EULA asset in WebViewActivity, start a help page whose URL extra is on the support host,
 * and start an SMS send whose body is the recommendation text. The questionnaire screen must load
 * the survey URL with its loading view shown, and on a load error hide both the loading view and
 * the page behind the error view.
 */
package com.tencent.map.ama.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.ama.statistics.QuestionnaireActivity;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.app.MapActivity;
import com.tencent.map.common.WebViewActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The about page with its links, and the questionnaire page, both from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class AboutPagesJobsTest {

    @Test
    public void aboutPageMarksTheNewVersionAndOpensTermsHelpAndRecommendation() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        // the start's push poll brought the offer of a newer version
        assertTrue(run.waitFor(() -> Settings.getInstance().getBoolean("HAS_NEW_APPLICATION_VERSION"), 10000));
        Activity about = MeFlow.openFromMe(run, map, R.id.aboutItem);
        View upgrade = about.findViewById(R.id.upgradeItem);
        assertEquals(about.getString(R.string.upgrade_version), ((TextView) upgrade.findViewById(R.id.tv)).getText().toString());
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.item_new).getVisibility());

        about.findViewById(R.id.legalTermItem).performClick();
        // Only the terms page is opened, so its WebView can be checked. Help and recommend are
        // checked just as started intents.
        Activity terms = run.followStarted();
        assertTrue(terms instanceof WebViewActivity);
        WebView page = (WebView) terms.findViewById(R.id.map_adver_webview);
        assertEquals("file:///android_asset/EULA_SETTINGS.html", shadowOf(page).getLastLoadedUrl());

        about.findViewById(R.id.helpItem).performClick();
        Intent help = shadowOf(about).getNextStartedActivity();
        // Only the URL's prefix is fixed, so the rest of the help URL may vary.
        assertTrue(help.getStringExtra("com.tencent.map.intent.extra_url").startsWith("http://support.example/"));

        about.findViewById(R.id.recommendItem).performClick();
        Intent sms = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body must be exactly the recommendation string.
        assertEquals(about.getString(R.string.recommendation), sms.getStringExtra("sms_body"));
    }

    @Test
    public void questionnaireLoadsTheSurveyAndShowsAnErrorWhenItCannot() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        Activity settings = MeFlow.openFromMe(run, map, R.id.setting);
        settings.findViewById(R.id.questionnaireItem).performClick();
        QuestionnaireActivity survey = (QuestionnaireActivity) run.followStarted();
        // The survey's WebView is taken as the first child of webview_layout.
        WebView page = (WebView) ((android.view.ViewGroup) survey.findViewById(R.id.webview_layout)).getChildAt(0);
        assertEquals("http://survey.example/ur/?urid=10919#page=0", shadowOf(page).getLastLoadedUrl());
        View loading = survey.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // the page cannot be reached: the error text takes the page's place
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "host lookup", "http://survey.example/ur/");
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.VISIBLE, survey.findViewById(R.id.webview_error).getVisibility());
    }
}
