package com.draveno.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.SpUtil;
import com.draveno.main.R;

import java.util.function.Predicate;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    private final Class<? extends Activity> mMain = MainActivity.class;

    @Before
    public void setUp() {
        // the agreement was accepted on an earlier start
        SpUtil.getInstance().setBooleanValue("userAgree", true);
    }

    @Test
    public void homeTabShowsIndexAndEveryTabOpens() throws Exception {
        Activity main = Robolectric.buildActivity(mMain).setup().get();
        View home = waitFor(main, v -> v instanceof TextView && "初一阅读与写作·课程".equals(((TextView) v).getText().toString()));
        assertNotNull("course of the default grade on the home tab", home);
        assertNotNull(find(main.getWindow().getDecorView(), v -> v instanceof TextView && "精选套餐".equals(((TextView) v).getText().toString())));
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 4; i >= 0; i--) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void loggedOutTabsAskToLogIn() throws Exception {
        CommonAppConfig.clearLoginInfo();
        Activity main = Robolectric.buildActivity(mMain).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.setCurrentItem(1, false);
        assertNotNull(waitFor(main, v -> v instanceof TextView && "立即登录，查看你的课程".equals(((TextView) v).getText().toString())));
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void couponPopupOnlyWhenTheBackendHasRewardCoupons() throws Exception {
        CommonAppConfig.clearLoginInfo();
        Robolectric.buildActivity(mMain).setup();
        settle();
        assertEquals("logged out: no coupon popup", null, ShadowDialog.getLatestDialog());

        Data<JSONObject> login = BackendRule.await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000001").put("pass", "123456").build())).values().get(0);
        JSONObject info = login.getInfo_0();
        CommonAppConfig.setLoginInfo(info.getString("id"), info.getString("token"), true);
        Robolectric.buildActivity(mMain).setup();
        long end = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            settle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("reward coupon popup", dialog);
        assertTrue(dialog.isShowing());
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    private static View waitFor(Activity activity, Predicate<View> p) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        View found = null;
        while (found == null && System.currentTimeMillis() < end) {
            settle();
            // a tall window, so that the lists lay out all their rows
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
            found = find(root, p);
        }
        return found;
    }

    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
