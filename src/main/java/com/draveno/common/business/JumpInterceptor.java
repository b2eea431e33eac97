/*
 * One static call does the whole job, in a fixed order: clear the stored login, close the pages,
 * then navigate.
 */
package com.draveno.common.business;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.CommonAppContext;
import com.draveno.common.business.acmannger.ActivityMannger;

import java.util.ArrayList;

/**
 * The server answered 700 (login expired or missing): the session is cleared, the open pages
 * other than the main one are closed and the login page opens.
 */
public class JumpInterceptor {

    public static final String LOGIN_PATH = "/main/LoginActivity";

    public static void interceptorAndFinshActivity() {
        CommonAppConfig.clearLoginInfo();
        ActivityMannger mannger = ActivityMannger.getInstance();
        // Iterating a copy keeps the loop independent of the manager's set, which the lifecycle
        // callbacks change as pages are destroyed.
        for (Activity activity : new ArrayList<>(mannger.getActivityLinkedHashSet())) {
            if (activity != mannger.getBaseActivity()) {
                activity.finish();
            }
        }
        // the way to the login page passes no route interceptor
        ARouter.getInstance().build(LOGIN_PATH).greenChannel().navigation(CommonAppContext.sInstance);
    }
}
