/*
 * Shared helpers for the login tests that drive views directly and pump Robolectric's main looper,
 * so posted work and backend replies are handled before a test goes on. waitUntil is the clock for
 * everything asynchronous. click reopens ButterKnife's debounce before each tap. requestCode
 * captures standard output while a code is sent and reads back the code the backend prints.
 */
package com.draveno.main.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the login tests: waiting for backend answers, typing, and the SMS code the stand-in
 * backend prints when it "sends" one.
 */
final class LoginScreens {

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 seconds, idling the main looper each round so replies posted to it
        // are delivered, and sleeps 5 ms between rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One more idle and check after the loop, so a condition met on the last round still
        // passes and its posted work has run; otherwise the assert fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * setText fires the field's text watchers as typing would; the view must be a TextView or the
     * cast throws.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        // ButterKnife's debounced clicks stay off until a posted message turns them on again;
        // Robolectric drops that message when a test ends, so a later test would find them off
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // performClick runs the listener at once; the idle then runs whatever the listener posted.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The page (view pager child) of a login tab, found by a view only that tab has.
     */
    static ViewGroup page(Activity activity, int idOnlyThere) {
        View v = activity.findViewById(idOnlyThere);
        // Climbs parents until the next one up is the ViewPager, so the view returned is a direct
        // pager child.
        while (!(v.getParent() instanceof androidx.viewpager.widget.ViewPager)) {
            v = (View) v.getParent();
        }
        return (ViewGroup) v;
    }

    /**
     * Taps the get-code button and returns the code the backend printed for the phone.
     */
    static String requestCode(View root, int buttonId, String phone) throws InterruptedException {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Standard output is swapped for an autoflushing buffer so a printed code shows up as soon
        // as it is written.
        System.setOut(new PrintStream(buf, true));
        Pattern p = Pattern.compile("verification code for " + phone + ": (\\d+)");
        try {
            click(root, buttonId);
            // sent once the screen starts its countdown
            waitUntil(() -> p.matcher(buf.toString()).find() && !root.findViewById(buttonId).isEnabled());
        } finally {
            // Standard output is put back even when the wait times out.
            System.setOut(out);
        }
        Matcher m = p.matcher(buf.toString());
        // find() succeeds here because waitUntil already saw the pattern in this same buffer.
        m.find();
        return m.group(1);
    }
}
