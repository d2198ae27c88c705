/*
 * Runs the program from its launcher intent, through the first-run agreement, to the next screen
 * it opens. For each screen it prints the visible texts and writes a screenshot under target. The
 * agreement step is optional: if no showing dialog appears within 5 seconds the run goes straight
 * on, and if nothing was started afterwards it says so and stops. NATIVE graphics mode lets
 * ProgramRunner.screenshot draw real pixels.
 */
package com.tencent.map;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: launches the program in its host and prints each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        ProgramRunner run = new ProgramRunner();
        System.out.println("stand-in server on 127.0.0.1:" + run.server.port());
        Activity welcome = run.launch(null);
        show("1 " + welcome.getClass().getSimpleName(), welcome.getWindow().getDecorView(), "start-1-welcome");
        // Polls for up to 5 seconds. The result is ignored because the agreement may never be
        // shown.
        run.waitFor(() -> ProgramRunner.dialog() != null && ProgramRunner.dialog().isShowing(), 5000);
        Dialog eula = ProgramRunner.dialog();
        if (eula != null && eula.isShowing()) {
            show("2 EULA dialog", eula.getWindow().getDecorView(), "start-2-eula");
            ProgramRunner.click(eula.getWindow().getDecorView(), welcome.getString(R.string.eula_accept));
        }
        run.settle();
        Activity map = run.followStarted();
        if (map == null) {
            System.out.println("the program opened no further screen");
            return;
        }
        // The condition never holds, so this just runs the main looper for 1.5 seconds before the
        // map screen is captured.
        run.waitFor(() -> false, 1500);
        show("3 " + map.getClass().getSimpleName(), map.getWindow().getDecorView(), "start-3-map");
        System.out.println("requests served by the stand-in: " + run.server.requests());
    }

    /**
     * Prints a heading, then each visible text on its own line with newlines turned into spaces,
     * then the path of the PNG written for the screen.
     */
    private static void show(String title, android.view.View root, String shot) throws Exception {
        System.out.println("== screen " + title + " ==");
        for (String t : ProgramRunner.texts(root)) {
            System.out.println("   " + t.replace('\n', ' '));
        }
        System.out.println("   screenshot: " + ProgramRunner.screenshot(root, shot).getAbsolutePath());
    }
}
