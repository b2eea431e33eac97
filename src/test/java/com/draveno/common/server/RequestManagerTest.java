/*
 * Calls each kind of RequestManager request against the Backend from BackendRule: originalRequest,
 * list get, commit, getObjectInfo and valueGet. It also checks the code-700 path, which logs the
 * user out and opens the login route. login and loginAs sign in and store the returned id and
 * token in CommonAppConfig, the login state the later requests depend on. The Backend lives for
 * the whole class, so data committed in one test stays there for later ones.
 */
package com.draveno.common.server;

import static com.draveno.common.server.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.business.JumpInterceptor;
import com.draveno.common.server.entity.Data;

import java.util.List;

import io.reactivex.observers.TestObserver;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Requests through RequestFactory against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    private static RequestManager rm() {
        return RequestFactory.getRequestManager();
    }

    /**
     * originalRequest hands back the whole Data envelope as a value, code included. A rejected
     * login can therefore be inspected instead of surfacing as an error.
     */
    private static Data<JSONObject> login(String username, String pass) throws InterruptedException {
        TestObserver<Data<JSONObject>> t = await(rm().originalRequest("Login.Login",
                MapBuilder.factory().put("username", username).put("pass", pass).build()));
        t.assertNoErrors();
        // Takes the first value emitted. If the request emitted nothing, this throws and the test
        // fails.
        return t.values().get(0);
    }

    private static void loginAs(String username, String pass) throws InterruptedException {
        JSONObject info = login(username, pass).getInfo_0();
        // id and token come from the login reply's first info object and are stored as the
        // logged-in user.
        CommonAppConfig.setLoginInfo(info.getString("id"), info.getString("token"), true);
    }

    @Test
    public void originalRequestLoginChecksPassword() throws Exception {
        Data<JSONObject> wrong = login("13800000001", "654321");
        assertEquals(1001, wrong.getCode());
        // A failed login is a normal value with code 1001 and no info object.
        assertNull(wrong.getInfo_0());

        Data<JSONObject> right = login("13800000001", "123456");
        assertTrue(right.isSucc());
        assertEquals("1001", right.getInfo_0().getString("id"));
        assertFalse(right.getInfo_0().getString("token").isEmpty());
    }

    @Test
    public void listAndCommitChangeLaterReads() throws Exception {
        loginAs("13800000001", "123456");
        // get turns the reply's list into UserBean objects. The follow list starts with a single
        // entry.
        TestObserver<List<UserBean>> follows = await(rm().get("User.GetFollow", MapBuilder.factory().put("p", 1).build(), UserBean.class, false));
        follows.assertNoErrors();
        assertEquals(1, follows.values().get(0).size());
        assertEquals("王老师", follows.values().get(0).get(0).getUserNiceName());

        // setAttention emits 1, and the next read of the follow list grows from 1 to 2. This shows
        // a write is visible to later reads.
        TestObserver<Integer> attent = await(com.draveno.common.api.CommonAPI.setAttention("2002", false));
        attent.assertValue(1);
        follows = await(rm().get("User.GetFollow", MapBuilder.factory().put("p", 1).build(), UserBean.class, false));
        assertEquals(2, follows.values().get(0).size());

        // commit reports the outcome as a Boolean value. An accepted grade gives true, and the
        // refused "99" gives false rather than an error.
        TestObserver<Boolean> setGrade = await(rm().commit("Course.SetGrade", MapBuilder.factory().put("gradeid", "31").build(), false));
        setGrade.assertValue(true);
        // Logging in again returns the saved gradeid, so the commit changed what the server
        // stores.
        assertEquals("31", login("13800000001", "123456").getInfo_0().getString("gradeid"));
        TestObserver<Boolean> badGrade = await(rm().commit("Course.SetGrade", MapBuilder.factory().put("gradeid", "99").build(), false));
        badGrade.assertValue(false);
    }

    @Test
    public void objectAndValueRequests() throws Exception {
        loginAs("13800000002", "abc888");
        // getObjectInfo parses a single info object into the requested class.
        TestObserver<JSONObject> bind = await(rm().getObjectInfo("User.GetBindInfo", MapBuilder.factory().build(), JSONObject.class, false));
        bind.assertNoErrors();
        assertEquals("wx-1002", bind.values().get(0).getString("wx_openid"));

        TestObserver<JSONObject> grade = await(rm().valueGet("Course.GetGradeDef", MapBuilder.factory().build(), JSONObject.class, false));
        assertEquals("初一", grade.values().get(0).getString("name"));
    }

    @Test
    public void code700ClearsLoginAndOpensLoginRoute() throws Exception {
        // The route is resolved before the request, so the expected activity class is known before
        // the 700 reply launches it.
        Class<?> loginPage = loginRouteDestination();
        // This token is not one the Backend issued, so the request is answered with code 700.
        CommonAppConfig.setLoginInfo("1001", "expired-token", true);
        TestObserver<List<UserBean>> follows = await(rm().get("User.GetFollow", MapBuilder.factory().put("p", 1).build(), UserBean.class, false));
        follows.assertNoErrors();
        // A 700 reply still completes without error, here with an empty list. It also clears the
        // login and starts the login activity.
        assertTrue(follows.values().get(0).isEmpty());
        assertFalse(CommonAppConfig.isLogin());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(loginPage.getName(), next.getComponent().getClassName());

        // A commit that meets 700 emits false and starts the login activity again, so every such
        // reply opens it.
        TestObserver<Boolean> commit = await(rm().commit("Course.SetGrade", MapBuilder.factory().put("gradeid", "22").build(), false));
        commit.assertValue(false);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The page the login route opens; while the main module's route table is not in the build, a
     * plain activity stands at the route.
     */
    private static Class<?> loginRouteDestination() {
        Postcard postcard = ARouter.getInstance().build(JumpInterceptor.LOGIN_PATH);
        // completion fills in the postcard's destination from the route table and throws
        // NoRouteFoundException when the path is unknown.
        try {
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            ARouter.getInstance().addRouteGroup(atlas -> atlas.put(JumpInterceptor.LOGIN_PATH,
                    RouteMeta.build(RouteType.ACTIVITY, LoginPage.class, JumpInterceptor.LOGIN_PATH, "main", null, -1, Integer.MIN_VALUE)));
            // A new postcard is built after registering the group, and completion is retried on
            // it.
            postcard = ARouter.getInstance().build(JumpInterceptor.LOGIN_PATH);
            LogisticsCenter.completion(postcard);
        }
        return postcard.getDestination();
    }

    /**
     * Empty activity that only needs a class name to be routed to.
     */
    public static class LoginPage extends Activity {
    }
}
