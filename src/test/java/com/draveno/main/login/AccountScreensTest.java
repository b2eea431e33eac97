/*
 * Drives the register, change-password and account-binding screens through LoginScreens' type,
 * click, requestCode and waitUntil helpers, then checks results by logging in again or by reading
 * CommonAppConfig's user bean. Outcomes are read as login response codes: 0 is accepted, and the
 * old password gets 1001 after a change.
 */
package com.draveno.main.login;

import static com.draveno.main.login.LoginScreens.click;
import static com.draveno.main.login.LoginScreens.requestCode;
import static com.draveno.main.login.LoginScreens.type;
import static com.draveno.main.login.LoginScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.entity.Data;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.busniess.LoginHelper;
import com.draveno.main.view.activity.AccountActivity;
import com.draveno.main.view.activity.BindAccountActivity;
import com.draveno.main.view.activity.EditPassActivity;
import com.draveno.main.view.activity.RegisterActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /**
     * Returns only the response code of a password login and stores no session.
     */
    private static int loginCode(String phone, String pass) throws InterruptedException {
        return BackendRule.await(MainAPI.loginByPassward(phone, pass, null)).values().get(0).getCode();
    }

    /**
     * Asserts code 0 first, so a failed login stops the test here rather than passing an error
     * response to LoginHelper.
     */
    private static void logIn(Data<JSONObject> data) {
        assertEquals(0, data.getCode());
        LoginHelper.login(data, null);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void registerThenLogInAndNoSecondAccountForThePhone() throws Exception {
        // The same phone registers twice on a fresh screen each time, with a fresh code: round 0
        // must succeed and close the screen, round 1 must stay open and show the
        // already-registered toast.
        for (int round = 0; round < 2; round++) {
            Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            type(root(reg), R.id.tv_phone, "13900000002");
            type(root(reg), R.id.tv_code, requestCode(root(reg), R.id.btn_get_code, "13900000002"));
            type(root(reg), R.id.tv_pwd, "secret1");
            click(root(reg), R.id.btn_commit);
            if (round == 0) {
                waitUntil(reg::isFinishing);
            } else {
                waitUntil(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(reg.isFinishing());
            }
        }
        // The first round's password then logs in, so only one account exists for the phone.
        assertEquals(0, loginCode("13900000002", "secret1"));
    }

    @Test
    public void changePasswordWithTheCodeSentToTheOwnPhone() throws Exception {
        logIn(BackendRule.await(MainAPI.loginByPassward("13800000001", "123456", null)).values().get(0));
        Activity edit = Robolectric.buildActivity(EditPassActivity.class).setup().get();
        // The own phone is shown masked, with the middle four digits hidden.
        assertEquals("138****0001", ((TextView) root(edit).findViewById(R.id.tv_phone)).getText().toString());
        type(root(edit), R.id.tv_code, requestCode(root(edit), R.id.btn_get_code, "13800000001"));
        type(root(edit), R.id.tv_pwd, "changed1");
        click(root(edit), R.id.btn_commit);
        waitUntil(edit::isFinishing);
        // After the change the old password gets 1001 and the new one 0.
        assertEquals(1001, loginCode("13800000001", "123456"));
        assertEquals(0, loginCode("13800000001", "changed1"));
    }

    @Test
    public void thirdPartyAccountBindsAPhoneAndMayUnbindItButNotItsOwnWay() throws Exception {
        // Logs in by a third-party id, then opens the bind screen for type 1, on which layout_vx
        // is hidden.
        logIn(BackendRule.await(MainAPI.loginByThird("wx-new", "小明", "", null, 2)).values().get(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindAccountActivity.class).putExtra("type", 1);
        Activity bind = Robolectric.buildActivity(BindAccountActivity.class, intent).setup().get();
        assertEquals(View.GONE, root(bind).findViewById(R.id.layout_vx).getVisibility());
        type(root(bind), R.id.tv_phone, "13900000003");
        String code = requestCode(root(bind), R.id.btn_get_code, "13900000003");
        // a wrong code is refused with the server's word, and nothing is bound
        type(root(bind), R.id.tv_code, code.equals("123456") ? "654321" : "123456");
        click(root(bind), R.id.btn_bind_phone);
        // The server's refusal is shown in a dialog, not a toast, so the test waits for one to
        // show.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("验证码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.draveno.common.R.id.content)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(bind.isFinishing());
        assertFalse("13900000003".equals(CommonAppConfig.getUserBean().getMobile()));
        type(root(bind), R.id.tv_code, code);
        click(root(bind), R.id.btn_bind_phone);
        waitUntil(bind::isFinishing);
        assertEquals("13900000003", CommonAppConfig.getUserBean().getMobile());

        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        TextView vxBind = root(account).findViewById(R.id.vx_bind);
        // The third-party binding is the account's own login way, so its button reads
        // un_upgrade_bind and is disabled.
        waitUntil(() -> account.getString(R.string.un_upgrade_bind).equals(vxBind.getText().toString()));
        assertFalse(vxBind.isEnabled());
        assertEquals("小明", ((TextView) root(account).findViewById(R.id.tv_vx)).getText().toString());
        TextView phoneBind = root(account).findViewById(R.id.phone_bind);
        assertEquals("13900000003", ((TextView) root(account).findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(account.getString(R.string.unbind_account), phoneBind.getText().toString());
        // Unbinding the phone empties the user's mobile and the button changes to click_bind.
        phoneBind.performClick();
        waitUntil(() -> account.getString(R.string.click_bind).equals(phoneBind.getText().toString()));
        assertTrue(CommonAppConfig.getUserBean().getMobile().isEmpty());
    }
}
