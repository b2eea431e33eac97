/*
 * Holds the ARouter paths and the launchers that use them; each forward method builds a postcard
 * for one path, attaches extras and navigates. The path strings must equal the routes the target
 * activities register, and the extra keys are the ones those screens read, so a change on one side
 * needs the same change on the other.
 */
package com.draveno.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draveno.common.mob.KeyLoginHelper;

/**
 * Opens screens of other modules through their ARouter paths.
 */
public class RouteUtil {
    public static final String PATH_LOGIN = "/main/LoginActivity";
    public static final String PATH_MAIN = "/main/MainActivity";
    public static final String PATH_VIP = "/main/MyVip";
    public static final String PATH_TEACHER_HOME = "/main/TeacherHomeActivity";
    public static final String PATH_SPREAD_PILL = "/main/SpreadPillActivity";
    public static final String PATH_FISSION_SPILL = "/main/FissionSpillActivity";
    public static final String PATH_CASH_ACCOUNT = "/main/CashActivity";
    public static final String PATH_SHOP_CART = "/shop/ShopCartActivity";

    /**
     * One-key login first; KeyLoginHelper opens the login screen when that is not possible.
     */
    public static void forwardLogin() {
        KeyLoginHelper.login();
    }

    public static void forwardMain(Activity activity) {
        // Passing the activity makes it the starting context; the overloads without one navigate
        // from ARouter's own context.
        ARouter.getInstance().build(PATH_MAIN).navigation(activity);
    }

    /**
     * Opens the main screen as the root of a new task.
     */
    public static void forwardMainByNewTask() {
        // CLEAR_TASK together with NEW_TASK drops every activity of the existing task, so the main
        // screen becomes the only one and back leaves the app.
        ARouter.getInstance().build(PATH_MAIN)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

    public static void forwardVip() {
        ARouter.getInstance().build(PATH_VIP).navigation();
    }

    public static void forwardVip(Activity activity) {
        ARouter.getInstance().build(PATH_VIP).navigation(activity);
    }

    public static void forwardTeacherHome(Activity activity, String id) {
        ARouter.getInstance().build(PATH_TEACHER_HOME).withString("id", id).navigation(activity);
    }

    /**
     * @param data the project, as JSON
     */
    public static void forwardSpreadPill(String data) {
        ARouter.getInstance().build(PATH_SPREAD_PILL).withString("data", data).navigation();
    }

    public static void forwardFissionSpill(int type, String id) {
        ARouter.getInstance().build(PATH_FISSION_SPILL).withInt("type", type).withString("id", id).navigation();
    }

    /**
     * @param accountId the account chosen now, may be null
     */
    public static void forwardCashAccount(String accountId) {
        // The extra key is spelled accountID, and the cash screen must read it with that exact
        // capitalisation.
        ARouter.getInstance().build(PATH_CASH_ACCOUNT).withString("accountID", accountId).navigation();
    }

    public static void forwardShopCart(Activity activity) {
        ARouter.getInstance().build(PATH_SHOP_CART).navigation(activity);
    }
}
