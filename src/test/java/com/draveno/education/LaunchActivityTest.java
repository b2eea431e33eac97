/*
 * Starts whatever activity the manifest declares as launcher and checks that it is LaunchActivity
 * showing the app name. It then checks that the screen finishes itself within two seconds of
 * looper time.
 */
package com.draveno.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.draveno.common.CommonAppContext;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void launcherOpensLaunchScreenThenLeaves() throws Exception {
        CommonAppContext app = (CommonAppContext) RuntimeEnvironment.getApplication();
        // Robolectric has already created the manifest's Application, and sInstance must point at
        // it before any screen starts.
        assertEquals(app, CommonAppContext.sInstance);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is resolved from the launch intent instead of being named, so the manifest's
        // launcher entry is tested too.
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launcher).setup();
        Activity launch = c.get();
        assertTrue(launch instanceof LaunchActivity);
        TextView name = launch.findViewById(R.id.tv_app_name);
        assertEquals(app.getString(R.string.app_name), name.getText().toString());
        assertFalse(launch.isFinishing());
        // idleFor moves the main looper clock two seconds ahead and runs the delayed posts due in
        // that time. A longer delay would leave the screen open and fail the last assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(launch.isFinishing());
    }
}
