/*
 * Each whitespace-separated entry of the calls property becomes a reflective call of a public
 * static JSBridge method, split at the first colon only, so an argument may contain colons; e.g.
 * onEvent:level_up calls onEvent("level_up").
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, run with -Dtest=Start: builds MainActivity under Robolectric (the Android host
 * here) through create, start and resume, then plays the script's part: calls each JSBridge method
 * named in -Dcalls ("name" or "name:argument"), idling the main looper after each. The Android log
 * and each new toast go to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Set before setup so start-up log lines print too.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Toast shown = ShadowToast.getLatestToast();
        // A missing or blank property splits to one empty entry, skipped below.
        for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("> JSBridge." + call);
            String[] parts = call.split(":", 2);
            if (parts.length == 1) {
                // An unknown name or wrong argument count throws from getMethod and ends the run.
                JSBridge.class.getMethod(parts[0]).invoke(null);
            } else {
                JSBridge.class.getMethod(parts[0], String.class).invoke(null, parts[1]);
            }
            looper.idle();
            // Compared by identity, so a new toast with the same text still prints.
            if (ShadowToast.getLatestToast() != shown) {
                shown = ShadowToast.getLatestToast();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
