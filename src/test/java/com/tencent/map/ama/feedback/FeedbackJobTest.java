/*
 * Checks that the feedback screen keeps an unsent draft and clears it once sent. The test opens
 * the screen from the map, checks the hints and tap focus, types, and leaves with Back. It then
 * reopens the screen to find the text, submits, and waits for a request logged with status 200. A
 * third opening must show an empty suggestion field.
 */
package com.tencent.map.ama.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    /** A typed draft survives leaving the screen; submitting posts it and clears the draft. */
    @Test
    public void feedbackDraftKeptThenSent() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        Activity first = run.open(FeedbackActivity.createIntent(map));
        // the empty fields tell what goes in each; a finger's tap on the contact field puts the cursor there
        EditText contact = (EditText) first.findViewById(R.id.contact_input);
        // getHint returns a CharSequence, so String.valueOf turns it into text comparable with the
        // string resource.
        assertEquals(first.getString(R.string.feedback_suggestion_hint), String.valueOf(((EditText) first.findViewById(R.id.suggestion_input)).getHint()));
        assertEquals(first.getString(R.string.feedback_contact_hint), String.valueOf(contact.getHint()));
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(first, contact);
        assertTrue(contact.isFocused());
        ((EditText) first.findViewById(R.id.suggestion_input)).setText("Bus stop names are cut off");
        contact.setText("13800000001");
        first.findViewById(R.id.back).performClick(); // the nav bar's back button
        assertTrue(first.isFinishing());
        // settle lets the finish, and anything it saves, run before the screen is opened again.
        run.settle();
        Activity again = run.open(FeedbackActivity.createIntent(map));
        EditText suggestion = (EditText) again.findViewById(R.id.suggestion_input);
        assertEquals("Bus stop names are cut off", suggestion.getText().toString());
        // Counting requests before the click limits the wait to requests made by this submit.
        int before = run.server.requests().size();
        ProgramRunner.click(again.getWindow().getDecorView(), again.getString(R.string.feedback_submit));
        // Polls for up to 8000 ms until a new request's logged text shows the statistics endpoint
        // answered 200.
        assertTrue(run.waitFor(() -> run.server.requests().subList(before, run.server.requests().size()).toString()
                .contains("stats.example/stat -> 200"), 8000));
        run.settle();
        Activity third = run.open(FeedbackActivity.createIntent(map));
        // A fresh screen after sending must show no text, which shows the draft was cleared.
        assertEquals("", ((EditText) third.findViewById(R.id.suggestion_input)).getText().toString());
    }
}
