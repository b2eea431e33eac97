/*
 * Maps a cash account type to its icon resource. Every value other than 1 and 2, including 3 and
 * any unknown type, gets the bank card icon.
 */
package com.draveno.common.utils;

import com.draveno.common.R;

public class CommonIconUtil {

    /**
     * @param type cash account type: 1 Alipay, 2 WeChat, 3 bank card
     */
    public static int getCashTypeIcon(int type) {
        switch (type) {
            case 1:
                return R.mipmap.icon_cash_ali_common;
            case 2:
                return R.mipmap.icon_cash_wx_common;
            default:
                return R.mipmap.icon_cash_bank_common;
        }
    }
}
