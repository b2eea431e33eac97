/*
 * Drives PasswordBuyer and MoneyBuyer against the Backend while logged in as the user from setUp,
 * and reads each outcome from mResult. mResult is 0 while waiting, 1 on success, and -100 - state
 * on error. Each step starts a buy, waits with waitResult for mResult to leave 0, and then reads
 * the course detail back from the server to see whether isBuy and btnStatus changed.
 */
package com.draveno.detail.business.buy;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.R;
import com.draveno.common.bean.CoinPayBean;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.detail.api.DetailApi;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.ProjectBean;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The buyers against the stand-in backend: passwords stay in force, priced purchases stay unpaid,
 * free ones complete.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyersTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /** 1 success, otherwise -(state) of onError */
    private final AtomicInteger mResult = new AtomicInteger();
    /**
     * Writes each outcome into mResult. Cancelling is not recorded, so a cancelled buy leaves
     * mResult at 0 and waitResult runs the full 10 s.
     */
    private final IBuyer.Listner mListner = new IBuyer.Listner() {
        @Override
        public void onSuccess() {
            mResult.set(1);
        }

        @Override
        public void onError(int state) {
            // Subtracting from -100 keeps every error negative and nonzero, even for state 0. For
            // example, state 1 is stored as -101.
            mResult.set(-100 - state);
        }

        @Override
        public void onCancle() {
        }
    };
    private AppCompatActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // Logs in before every test through the raw login request and stores the returned id and
        // token as the current user.
        JSONObject info = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000001").put("pass", "123456").build())).values().get(0).getInfo_0();
        CommonAppConfig.setLoginInfo(info.getString("id"), info.getString("token"), true);
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Clears any result left from a previous test.
        mResult.set(0);
    }

    /**
     * Only the id is filled in, which is all these buys receive about the course.
     */
    private static ProjectBean course(String id) {
        CourseBean bean = new CourseBean();
        bean.setId(id);
        return bean;
    }

    /**
     * Polls every 5 ms for up to 10 s, idling the main looper each time. On timeout mResult is
     * still 0, and the next assertion fails.
     */
    private void waitResult() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (mResult.get() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static JSONObject detail(String id) throws InterruptedException {
        // Takes the first value of the detail request, read fresh from the server each time.
        return await(DetailApi.getProjectDetail(id)).values().get(0);
    }

    private void enterPassword(String pass) throws InterruptedException {
        // Reset first so that waitResult waits for this attempt and not an earlier one.
        mResult.set(0);
        Thread.sleep(600); // the confirm button ignores clicks within 500 ms of the last
        // The password dialog opened by buy is the latest dialog shown. The password goes into its
        // content field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content)).setText(pass);
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitResult();
    }

    @Test
    public void passwordCourseRefusesWrongPasswordAndOpensWithRight() throws Exception {
        // The course starts with btnStatus 2 and, after the right password, must end at isBuy 1
        // and btnStatus 0.
        assertEquals(2, detail("3103").getIntValue("btnStatus"));
        ProjectBean bean = course("3103");
        PasswordBuyer buyer = new PasswordBuyer(mActivity);

        buyer.buy(Collections.singletonList(bean), mListner);
        enterPassword("1234");
        // A wrong password reports UNKOWN, and the server still shows the course as not bought.
        assertEquals(-100 - IBuyer.Listner.UNKOWN, mResult.get());
        assertEquals(0, detail("3103").getIntValue("isBuy"));

        // The same buyer is reused, and the second buy opens a new dialog for the next password.
        buyer.buy(Collections.singletonList(bean), mListner);
        enterPassword("8888");
        assertEquals(1, mResult.get());
        // Success also marks the bean passed in, not only the server's record.
        assertTrue(bean.ifBuy());
        JSONObject after = detail("3103");
        assertEquals(1, after.getIntValue("isBuy"));
        assertEquals(0, after.getIntValue("btnStatus"));
    }

    @Test
    public void pricedCourseStaysUnboughtWhetherFreePathOrPaymentApp() throws Exception {
        MoneyBuyer buyer = new MoneyBuyer(mActivity);
        buyer.buy(Collections.singletonList(course("3001")), mListner);
        waitResult();
        // A priced course given to buy ends with error state 1, stored as -101.
        assertEquals(-101, mResult.get());

        mResult.set(0);
        CoinPayBean ali = new CoinPayBean();
        ali.setId("1");
        // Goes through the payment-app path directly with pay id "1". The expected result is
        // PAY_FAILED.
        buyer.onChargeClick(ali, mListner);
        waitResult();
        assertEquals(-100 - IBuyer.Listner.PAY_FAILED, mResult.get());

        JSONObject after = detail("3001");
        assertEquals(0, after.getIntValue("isBuy"));
        // Neither path bought the course: isBuy stays 0 and btnStatus reads 3.
        assertEquals(3, after.getIntValue("btnStatus"));
    }

    @Test
    public void freeCourseIsBought() throws Exception {
        // A free course completes with no dialog or payment step.
        new MoneyBuyer(mActivity).buy(Collections.singletonList(course("3003")), mListner);
        waitResult();
        assertEquals(1, mResult.get());
        assertEquals(1, detail("3003").getIntValue("isBuy"));
    }
}
