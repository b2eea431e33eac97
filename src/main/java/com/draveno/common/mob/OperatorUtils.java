/*
 * Reads the SIM operator code from TelephonyManager and maps it through the switch to the carrier
 * numbers above. A missing service, an empty code or any unlisted code gives 0.
 * CommonAppContext.sInstance must already be set when this runs.
 */
package com.draveno.common.mob;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.draveno.common.CommonAppContext;

/**
 * The SIM's carrier, for the one-key login terms: 1 China Mobile, 2 China Unicom, 3 China
 * Telecom, 0 none or another carrier.
 */
public class OperatorUtils {

    public static int getCellularOperatorType() {
        TelephonyManager manager = (TelephonyManager) CommonAppContext.sInstance.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        // getSimOperator returns an empty string when no code is available, which falls to 0 here
        // just like an unknown code.
        if (TextUtils.isEmpty(operator)) {
            return 0;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
