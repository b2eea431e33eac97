/*
 * Covers the study-stage screen and the user-agreement dialog under Robolectric, with
 * BackendRule's backend shared by the whole class. The grade test logs in through LoginHelper
 * using the backend's answer, then picks a grade on StudyStageActivity. It checks the grade both
 * in the local config and in a fresh login answer. The agreement tests show the dialog on a bare
 * AppCompatActivity. They check that agreeing runs the given Runnable and stores userAgree, that
 * the dialog survives a recreate, and that refusing exits with status 0 and stores nothing.
 */
package com.draveno.main.login;

import static com.draveno.main.login.LoginScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.busniess.LoginHelper;
import com.draveno.main.view.UserAgreementDialog;
import com.draveno.main.view.activity.StudyStageActivity;

import java.security.Permission;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StageAndAgreementTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /**
     * Depth-first search from v for a TextView whose text equals text exactly; returns the first
     * match in child order, or null.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chosenGradeIsKeptByTheServer() throws Exception {
        // Logs in with the first entry of the password-login answer's values, then waits for the
        // server's grade of 21 to reach the config.
        LoginHelper.login(BackendRule.await(MainAPI.loginByPassward("13800000001", "123456", null)).values().get(0), null);
        waitUntil(() -> "21".equals(CommonAppConfig.getGradeId()));
        Activity stage = Robolectric.buildActivity(StudyStageActivity.class).setup().get();
        RecyclerView list = stage.findViewById(R.id.reclyView);
        // The grade rows arrive from the backend, so the list is waited on before 二年级 is looked up
        // and tapped.
        waitUntil(() -> withText(list, "二年级") != null);
        withText(list, "二年级").performClick();
        waitUntil(stage::isFinishing);
        // Grade 12 must be set locally and, as a second login answer shows, kept by the server in
        // info_0's gradeid.
        assertEquals("12", CommonAppConfig.getGradeId());
        assertEquals("12", BackendRule.await(MainAPI.loginByPassward("13800000001", "123456", null))
                .values().get(0).getInfo_0().getString("gradeid"));
    }

    private static UserAgreementDialog showAgreement(Runnable onAgree) {
        // With no host given, a bare AppCompatActivity is built to carry the dialog.
        return showAgreement(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), onAgree);
    }

    private static UserAgreementDialog showAgreement(AppCompatActivity host, Runnable onAgree) {
        UserAgreementDialog dialog = new UserAgreementDialog(host);
        dialog.setRunnable(onAgree);
        // show() commits a fragment transaction, which only runs once the main looper is idled.
        dialog.show(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog.getDialog());
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    @Test
    public void agreeingIsRememberedAndGoesOn() {
        boolean[] ran = {false};
        UserAgreementDialog dialog = showAgreement(() -> ran[0] = true);
        // Agreeing must run the Runnable and write userAgree as true to the preferences named
        // SharedPreferences.
        dialog.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferences", 0).getBoolean("userAgree", false));
    }

    @Test
    public void agreeingAfterTheScreenTurnsIsRemembered() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        showAgreement(host.get(), () -> { });
        // recreate() tears the activity down and builds it again, as a rotation does; no Runnable
        // is set on the restored dialog.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        UserAgreementDialog dialog = null;
        // The restored dialog is a new fragment instance, found by type among the host's
        // fragments; the last match wins.
        for (Fragment f : host.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof UserAgreementDialog) {
                dialog = (UserAgreementDialog) f;
            }
        }
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        dialog.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferences", 0).getBoolean("userAgree", false));
        // After agreeing, the fragment no longer holds a dialog, so agreeing dismissed it.
        assertNull(dialog.getDialog());
    }

    @Test
    public void refusingEndsTheApp() {
        boolean[] ran = {false};
        UserAgreementDialog dialog = showAgreement(() -> ran[0] = true);
        int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        // While this manager is in place, System.exit records its status and throws instead of
        // ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            dialog.findViewById(R.id.disagree).performClick();
            // Reached only if the tap returned without trying to exit.
            fail("the app did not end");
        } catch (SecurityException expected) {
            assertEquals(0, status[0]);
        } finally {
            // The earlier manager goes back even if an assertion fails.
            System.setSecurityManager(old);
        }
        // Refusing must neither run the Runnable nor store agreement.
        assertFalse(ran[0]);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferences", 0).getBoolean("userAgree", false));
    }
}
