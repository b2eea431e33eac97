package com.draveno.detail.view.activity;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.detail.R;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.detail.content.view.activity.ContentDetailActivity;
import com.draveno.detail.content.view.activity.ContentInsDetailActivity;
import com.draveno.detail.course.view.activity.CourseInsDeatailActivity;
import com.draveno.detail.live.view.activity.LiveInsDetailActivity;
import com.draveno.detail.packge.view.activity.PackgeInsDetailActivity;
import com.draveno.detail.view.proxy.insbottom.AbsBottomInsViewProxy;
import com.draveno.detail.view.proxy.insbottom.EnterLiveBottomProxy;
import com.draveno.detail.view.proxy.insbottom.LookDetailBottomViewProxy;
import com.draveno.detail.view.proxy.insbottom.NormalPassWordBottomViewProxy;
import com.draveno.detail.view.proxy.insbottom.VipCheckBottomViewProxy;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.shop.business.NavShopProvider;
import com.draveno.shop.view.proxy.BuyTypeInsBottomViewProxy;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each kind of item opens its detail page, which loads it and shows the bar its btnStatus asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Before
    public void login() throws Exception {
        JSONObject info = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000001").put("pass", "123456").build())).values().get(0).getInfo_0();
        CommonAppConfig.setLoginInfo(info.getString("id"), info.getString("token"), true);
    }

    @Test
    public void eachProjectTypeOpensItsPage() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Class<?>[] pages = {ContentInsDetailActivity.class, CourseInsDeatailActivity.class, LiveInsDetailActivity.class, null, null, PackgeInsDetailActivity.class};
        Class<?>[] beans = {ContentBean.class, CourseBean.class, LiveBean.class, null, null, PackgeBean.class};
        for (int type = 0; type < pages.length; type++) {
            ProjectBean bean = new ProjectBean();
            bean.setId("3001");
            bean.setProjectType(type);
            IntentInsHelper.forward(host, new Intent(), bean);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (pages[type] == null) {
                assertNull(started);
                continue;
            }
            assertEquals(pages[type].getName(), started.getComponent().getClassName());
            assertEquals(beans[type], started.getParcelableExtra("data").getClass());
        }
    }

    private static <A extends BaseInsDetailActivity<?>> A open(Class<A> cls, ProjectBean bean) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("data", bean);
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while ((activity.mBottomViewHelper == null || activity.mProjectBean.getTitle() == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return activity;
    }

    private static AbsBottomInsViewProxy bar(BaseInsDetailActivity<?> activity) {
        return activity.mBottomViewHelper.getBottomInsViewProxy();
    }

    @Test
    public void freeContentShowsItsViewBarWhichOpensThePlayer() throws Exception {
        ContentBean bean = new ContentBean();
        bean.setId("3102");
        ContentInsDetailActivity activity = open(ContentInsDetailActivity.class, bean);
        assertEquals("一年级数学·口算小技巧", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString().trim());
        assertTrue(bar(activity) instanceof LookDetailBottomViewProxy);
        assertEquals(View.VISIBLE, activity.mVpBottom.getVisibility());

        bar(activity).getContentView().findViewById(R.id.btn_commit).performClick();
        Intent started = null;
        long end = System.currentTimeMillis() + 10000;
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(5);
        }
        assertEquals(ContentDetailActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * The buy bar's provider, registered here if the route tables of the shop are not loaded.
     */
    private static void ensureBuyBarRoute() {
        String path = "/shop/BuyTypeInsBottomViewProxy";
        try {
            LogisticsCenter.completion(ARouter.getInstance().build(path));
        } catch (NoRouteFoundException e) {
            ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                    RouteMeta.build(RouteType.PROVIDER, NavShopProvider.class, path.toLowerCase(), "shop", null, -1, Integer.MIN_VALUE)));
        }
    }

    @Test
    public void pricedContentShowsTheBuyBarAndOffersItsTrial() throws Exception {
        ensureBuyBarRoute();
        ContentBean bean = new ContentBean();
        bean.setId("3101");
        ContentInsDetailActivity activity = open(ContentInsDetailActivity.class, bean);
        assertTrue(bar(activity) instanceof BuyTypeInsBottomViewProxy);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_try_learn).getVisibility());
        activity.findViewById(R.id.btn_try_learn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("10", started.getStringExtra("trial"));
    }

    @Test
    public void passwordCourseShowsThePasswordBar() throws Exception {
        CourseBean bean = new CourseBean();
        bean.setId("3103");
        CourseInsDeatailActivity activity = open(CourseInsDeatailActivity.class, bean);
        assertTrue(bar(activity) instanceof NormalPassWordBottomViewProxy);
    }

    @Test
    public void memberCourseShowsTheVipBar() throws Exception {
        CourseBean bean = new CourseBean();
        bean.setId("3104");
        CourseInsDeatailActivity activity = open(CourseInsDeatailActivity.class, bean);
        assertTrue(bar(activity) instanceof VipCheckBottomViewProxy);
    }

    @Test
    public void freeLiveShowsTheEnterBar() throws Exception {
        LiveBean bean = new LiveBean();
        bean.setId("3006");
        LiveInsDetailActivity activity = open(LiveInsDetailActivity.class, bean);
        assertTrue(bar(activity) instanceof EnterLiveBottomProxy);
    }
}
