/*
 * Boots the app off-device. main starts a local Backend, publishes its host and port as system
 * properties, and runs the run method through JUnit so Robolectric builds the app. run follows the
 * chain of started activities from the launcher and keeps the screen left showing. It lays that
 * screen out at 720×1280, prints its view tree and saves it as a PNG. The process exit code
 * reports whether run succeeded.
 */
package com.draveno.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.Backend;

/**
 * The app's host: starts the stand-in backend, boots the manifest's Application on Robolectric,
 * opens the launcher activity, lets the app go on, then prints the screen that shows and writes
 * it to target/screen.png.
 * Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) throws Exception {
        // the stand-in backend starts first, on a free loopback port the app is pointed at
        Backend backend = Backend.start(Integer.parseInt(System.getProperty("backend.port", "0")));
        // The properties are set before runClasses, so they already exist when Robolectric boots
        // the app inside that run.
        System.setProperty("backend.host", "127.0.0.1");
        System.setProperty("backend.port", String.valueOf(backend.getPort()));
        System.out.println("stand-in backend on 127.0.0.1:" + backend.getPort());
        // runClasses collects failures instead of throwing. Their traces are printed and any
        // failure maps to exit code 1.
        Result r = JUnitCore.runClasses(Start.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        // Follows at most 10 hops. Each started activity is set up and idled for 3 s, then the
        // next intent it queued is taken; a null intent ends the chain.
        for (int i = 0; intent != null && i < 10; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity next = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("started " + cls.getName());
            // The first activity is kept even if it is finishing, and later ones replace it only
            // while still open. For example, a launch screen that finishes and starts another
            // screen is replaced by that screen.
            if (shown == null || !next.isFinishing()) {
                shown = next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(app).getNextStartedActivity();
        }
        View root = shown.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at exactly 720×1280, so the printed tree
        // and the drawn bitmap share that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("screen: " + shown.getClass().getName());
        print(root, "  ");
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The target directory must already exist. PNG is lossless, so the quality value 100 has
        // no effect.
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("wrote target/screen.png");
    }

    private static void print(View v, String indent) {
        // Invisible or gone views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : " #" + name(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View v) {
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids
            // with no resource entry. In that case the raw number is printed instead.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }
}
