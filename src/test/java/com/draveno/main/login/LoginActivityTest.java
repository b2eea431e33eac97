/*
 * Drives the login screen under Robolectric against the backend that BackendRule runs for the
 * whole class. Each test builds LoginActivity, finds a tab's page through LoginScreens, types into
 * it and taps. It then waits on a toast, on CommonAppConfig's login state or on the next started
 * screen. Password login, code login, the hand-off to binding an account, the forgotten-password
 * round trip and an expired session are covered. The backend's accounts are shared across the
 * tests, so a password one test changes must be set back to what the others log in with.
 */
package com.draveno.main.login;

import static com.draveno.main.login.LoginScreens.click;
import static com.draveno.main.login.LoginScreens.page;
import static com.draveno.main.login.LoginScreens.requestCode;
import static com.draveno.main.login.LoginScreens.type;
import static com.draveno.main.login.LoginScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.business.JumpInterceptor;
import com.draveno.common.server.BackendRule;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.view.activity.BindAccountActivity;
import com.draveno.main.view.activity.ForgetPwdActivity;
import com.draveno.main.view.activity.LoginActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /**
     * The next screen started, past the permission requests.
     */
    private static Intent nextStarted(org.robolectric.shadows.ShadowContextWrapper from) {
        // Drains Robolectric's queue of started intents and skips any intent without a component;
        // null means the queue ran out first, which the waitUntil callers treat as "not yet".
        Intent i;
        do {
            i = from.getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    private static ViewGroup passwordPage(Activity login) {
        // btn_forget_pwd exists only on the password tab, so page() climbs from it to that tab's
        // pager child.
        ViewGroup page = page(login, R.id.btn_forget_pwd);
        // the agreement box is ticked by a touch, as a person ticks it
        View box = page.findViewById(R.id.img_check_tip);
        // A down and an up at point (1,1), 50 ms apart and sharing the down time t, make one tap.
        long t = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idles the main looper so anything the touch posted has run before the page is handed
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void passwordLoginRefusesWrongPasswordThenLogsInAndCloses() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its pager and
        // tabs exist.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewGroup page = passwordPage(login);
        type(page, R.id.tv_phone, "13800000002");
        type(page, R.id.tv_pwd, "wrong1");
        click(page, R.id.btn_login);
        // The first attempt must end on the wrong-credentials toast and leave CommonAppConfig
        // logged out.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CommonAppConfig.isLogin());

        // Only the password is retyped; the phone number stays in its field from the first
        // attempt.
        type(page, R.id.tv_pwd, "abc888");
        click(page, R.id.btn_login);
        // a WeChat account with a phone needs no binding: the login screen closes
        waitUntil(login::isFinishing);
        assertTrue(CommonAppConfig.isLogin());
        // Account 1002 is expected to come back with uid 1002 and WeChat id wx-1002.
        assertEquals("1002", CommonAppConfig.getUid());
        assertEquals("wx-1002", CommonAppConfig.getVxId());
    }

    @Test
    public void phoneAccountWithoutWechatIsSentToBindIt() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewGroup page = passwordPage(login);
        type(page, R.id.tv_phone, "13800000001");
        type(page, R.id.tv_pwd, "123456");
        click(page, R.id.btn_login);
        // A one-slot array lets the lambda keep the first intent it finds; the short-circuit stops
        // it draining the queue again once one is held.
        Intent[] started = {null};
        waitUntil(() -> started[0] != null || (started[0] = nextStarted(shadowOf(login))) != null);
        Intent bind = started[0];
        assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen is asked for with type 2 in its extras; 0 here would mean no type was
        // passed.
        assertEquals(2, bind.getIntExtra("type", 0));
        // no grade chosen yet: the default grade is taken
        assertEquals("21", CommonAppConfig.getGradeId());

        // WeChat sign-in is not available here: the bind screen says so and stays
        Activity bindScreen = Robolectric.buildActivity(BindAccountActivity.class, bind).setup().get();
        // The button is looked up in the bind screen's decor view, since that screen has no pager
        // page.
        click(bindScreen.getWindow().getDecorView(), R.id.btn_bind_vx);
        assertEquals(bindScreen.getString(R.string.login_auth_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(bindScreen.isFinishing());
    }

    @Test
    public void codeLoginMakesAnAccountForANewPhone() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // btn_get_code exists only on the code-login tab, so this page is that tab.
        ViewGroup page = page(login, R.id.btn_get_code);
        type(page, R.id.tv_phone, "13900000001");
        String code = requestCode(page, R.id.btn_get_code, "13900000001");
        // The wrong code is kept from matching the real one: if the real code is 111111, 222222 is
        // typed, otherwise 111111.
        type(page, R.id.tv_code, code.equals("111111") ? "222222" : "111111");
        click(page, R.id.btn_login);
        // the agreement is not ticked yet
        assertEquals(login.getString(R.string.auth_tip1), ShadowToast.getTextOfLatestToast());
        // Here the box is ticked by performClick rather than by the touch passwordPage uses.
        click(page, R.id.img_check_tip);
        click(page, R.id.btn_login);
        // With the agreement ticked, the request reaches the backend, which refuses the wrong
        // code.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CommonAppConfig.isLogin());

        type(page, R.id.tv_code, code);
        click(page, R.id.btn_login);
        // With the right code the login goes through, and the new account carries the phone it was
        // made for.
        waitUntil(CommonAppConfig::isLogin);
        assertEquals("13900000001", CommonAppConfig.getUserBean().getMobile());
        // a new phone account has no WeChat yet
        Intent[] started = {null};
        waitUntil(() -> started[0] != null || (started[0] = nextStarted(shadowOf(login))) != null);
        assertEquals(BindAccountActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetAndFilledIntoTheForm() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password page is needed because btn_forget_pwd lives there.
        ViewGroup page = passwordPage(login);
        click(page, R.id.btn_forget_pwd);
        // Read at once with no waiting, so the forgot-password screen must be started by the click
        // itself.
        Intent forget = nextStarted(shadowOf(login));
        assertEquals(ForgetPwdActivity.class.getName(), forget.getComponent().getClassName());

        // The forgot-password screen is built from the very intent the login screen started, so it
        // sees the same extras.
        Activity screen = Robolectric.buildActivity(ForgetPwdActivity.class, forget).setup().get();
        ViewGroup root = (ViewGroup) screen.getWindow().getDecorView();
        type(root, R.id.tv_phone, "13800000001");
        String code = requestCode(root, R.id.btn_get_code, "13800000001");
        type(root, R.id.tv_code, code);
        // the same password again: other tests of this class log in with it
        type(root, R.id.tv_pwd, "123456");
        click(root, R.id.btn_commit);
        waitUntil(screen::isFinishing);
        // Finishing with RESULT_OK is the result the login screen is handed next.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Hands the result back as if the forgot screen had returned; login is then tapped without
        // typing, so the phone and password must come from that result.
        shadowOf(login).receiveResult(forget, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        click(page, R.id.btn_login);
        Intent[] started = {null};
        waitUntil(() -> started[0] != null || (started[0] = nextStarted(shadowOf(login))) != null);
        assertEquals(BindAccountActivity.class.getName(), started[0].getComponent().getClassName());
        // Account 1001 has no WeChat, so the login goes on to the bind screen as in
        // phoneAccountWithoutWechatIsSentToBindIt.
        assertEquals("1001", CommonAppConfig.getUid());
    }

    @Test
    public void expiredSessionOpensTheLoginScreen() throws Exception {
        // The login route must be in place before the session is seen to expire, or there is no
        // screen for ARouter to open.
        routeLogin();
        // Marks the app logged in as 1001 with a token the backend does not accept.
        CommonAppConfig.setLoginInfo("1001", "expired", true);
        // A call made with that token gets the expired answer, which logs the app out and opens
        // the login route.
        BackendRule.await(MainAPI.getBindInfo());
        assertFalse(CommonAppConfig.isLogin());
        // The start is read from the application's queue, since no activity exists in this test to
        // start it from.
        Intent open = nextStarted(shadowOf(RuntimeEnvironment.getApplication()));
        assertNotNull(open);
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        // The opened screen must show its password tab.
        assertNotNull(page(login, R.id.btn_forget_pwd));
    }

    /**
     * The login route as the main module's route table has it (that table is not in the build
     * until the main shell is; another test may have put a plain page there).
     */
    private static void routeLogin() {
        // Puts the login path into ARouter's atlas as an ACTIVITY route to LoginActivity in group
        // main, replacing whatever another test put under that path.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(JumpInterceptor.LOGIN_PATH,
                RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, JumpInterceptor.LOGIN_PATH, "main", null, -1, Integer.MIN_VALUE)));
    }
}
