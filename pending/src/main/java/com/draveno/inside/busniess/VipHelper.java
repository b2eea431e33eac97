package com.draveno.inside.busniess;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.RouteUtil;
import com.draveno.inside.bean.PackgeBean;

/**
 * Member rules. A user's vip is 0 (none), 1 (member) or 2 (super member). A project's
 * isShowVip is 1 when members pay the member price and 2 when members get it free.
 */
public class VipHelper {
    public static final int VIP_NONE = 0;
    public static final int VIP_SUPER = 2;
    public static final int PROJECT_VIP_DISCOUNT = 1;
    public static final int PROJECT_VIP_FREE = 2;
    /**
     * Server answers meaning "only for members" and "only for super members".
     */
    public static final int CODE_NEED_VIP = 1001;
    public static final int CODE_NEED_SUPER_VIP = 1002;

    /**
     * @return whether the server refused because a membership is needed
     */
    public static boolean checkReponseCode(int code) {
        return code == CODE_NEED_VIP || code == CODE_NEED_SUPER_VIP;
    }

    /**
     * Tells the message and offers to open the member page.
     */
    public static void openVipTip(final Activity activity, String msg) {
        DialogUitl.showSimpleDialog(activity, msg, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                RouteUtil.forwardVip(activity);
            }
        });
    }

    public static boolean checkIsSuperVip(UserBean userBean) {
        return userBean != null && userBean.getVip() == VIP_SUPER;
    }

    /**
     * @return below 0 when vip a ranks under b, 0 when equal, above 0 when higher
     */
    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    /**
     * @return whether the signed-in user gets the project free as a member
     */
    public static boolean getPower(int isShowVip) {
        UserBean user = CommonAppConfig.getUserBean();
        if (user == null) {
            return false;
        }
        return checkIsSuperVip(user) || (isShowVip == PROJECT_VIP_FREE && user.getVip() > VIP_NONE);
    }

    /**
     * @return what the signed-in user pays for the package: nothing when members get it free, the
     * member price when they pay that, otherwise the package price
     */
    public static String getPayMoney(PackgeBean bean) {
        if (getPower(bean.getIsShowVip())) {
            return "0";
        }
        UserBean user = CommonAppConfig.getUserBean();
        boolean member = user != null && user.getVip() > VIP_NONE;
        if (member && bean.getIsShowVip() == PROJECT_VIP_DISCOUNT && !TextUtils.isEmpty(bean.getVipMoney())) {
            return bean.getVipMoney();
        }
        return bean.getPackgePrice();
    }
}
