/*
 * Application that publishes itself as sInstance, starts ARouter, registers the generated route
 * tables by name, then brings up the activity manager and the HTTP layer. The order matters:
 * sInstance must be set before anything reads CommonAppConfig, and the route tables must be in
 * place before ARouter's post-init step is run again.
 */
package com.draveno.common;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draveno.common.business.acmannger.ActivityMannger;
import com.draveno.common.http.CommonHttpUtil;

import java.lang.reflect.Method;

/**
 * The application: holds the global context and starts the router.
 */
public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    /**
     * Modules whose route tables ARouter's generator writes as ARouter$$Group$$&lt;module&gt;;
     * "arouter" is ARouter's own (its interceptor service).
     */
    private static final String[] ROUTE_GROUPS = {"arouter", "app", "main", "shop"};

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because CommonAppConfig and the later calls in this method reach the context
        // through it.
        sInstance = this;
        ARouter.init(this);
        registerRouteGroups();
        ActivityMannger.getInstance();
        CommonHttpUtil.init();
    }

    /**
     * ARouter finds its tables by scanning the dex files, which a JVM host has not: the group
     * tables are loaded by their generated names and handed to it directly.
     */
    private void registerRouteGroups() {
        for (String group : ROUTE_GROUPS) {
            try {
                Class<?> table = Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group);
                // Each group table is created through its public no-argument constructor, one
                // instance per module.
                ARouter.getInstance().addRouteGroup((IRouteGroup) table.getConstructor().newInstance());
            } catch (ClassNotFoundException e) {
                // the module is not in this build
            } catch (ReflectiveOperationException e) {
                // Any reflective failure other than a missing class aborts startup.
                throw new IllegalStateException(e);
            }
        }
        // ARouter's init looked up its interceptor service before the tables were here: again.
        try {
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
