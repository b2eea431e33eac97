/*
 * One shared instance is registered for Activity lifecycle callbacks on the application from
 * CommonAppContext. Created activities join an insertion-ordered set, and destroyed ones leave it
 * and also release the base slot if they held it. getInstance() calls register each time, but work
 * is done only when the application object differs, and the set then starts empty. The base
 * activity is set explicitly through setBaseActivity and is the one page JumpInterceptor leaves
 * open.
 */
package com.draveno.common.business.acmannger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.draveno.common.CommonAppContext;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Keeps the open activities of the app in the order they were opened, and the base activity
 * (the main page) that stays under the others.
 */
public class ActivityMannger implements Application.ActivityLifecycleCallbacks {

    private static final ActivityMannger INSTANCE = new ActivityMannger();

    private final LinkedHashSet<Activity> mActivities = new LinkedHashSet<>();
    private Activity mBaseActivity;
    private Application mRegisteredWith;

    public static ActivityMannger getInstance() {
        INSTANCE.register(CommonAppContext.sInstance);
        return INSTANCE;
    }

    private void register(Application app) {
        // A null application, as before CommonAppContext is set, or the same one as before changes
        // nothing, so the register call inside getInstance() costs nothing after the first time.
        if (app != null && app != mRegisteredWith) {
            if (mRegisteredWith != null) {
                mRegisteredWith.unregisterActivityLifecycleCallbacks(this);
            }
            // Switching to a new application forgets the entries and the base activity kept so
            // far.
            mActivities.clear();
            mBaseActivity = null;
            mRegisteredWith = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public void setBaseActivity(Activity activity) {
        mBaseActivity = activity;
        // Adding it here also covers an activity created before registration, which
        // onActivityCreated never saw.
        mActivities.add(activity);
    }

    public Activity getBaseActivity() {
        return mBaseActivity;
    }

    public void releaseBaseActivity(Activity activity) {
        if (mBaseActivity == activity) {
            mBaseActivity = null;
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * This is the live set, not a copy; callers that finish activities iterate a copy of it, as
     * JumpInterceptor does.
     */
    public LinkedHashSet<Activity> getActivityLinkedHashSet() {
        return mActivities;
    }

    /**
     * The first open activity of the class that is not finishing, or null.
     */
    public Activity getFirstClassTypeActivieActivity(Class<? extends Activity> cls) {
        for (Activity activity : mActivities) {
            // Matches the exact class only, so an instance of a subclass of cls is never returned.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every activity of the set except those of the class filter.
     */
    public void clearStackActivityFilter(LinkedHashSet<Activity> activities, Class<?> filter) {
        // Works on any set it is given and matches the filter by exact class; the copy keeps the
        // loop apart from changes made to that set.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != filter) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing the activity here means destroyed pages are not kept in the set.
        mActivities.remove(activity);
        releaseBaseActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
