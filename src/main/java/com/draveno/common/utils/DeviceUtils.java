/*
 * Builds a JSON device description from an identifier, the Bluetooth name setting and the model
 * string; the identifier is the IMEI below Android 8.0 and the Android ID setting from 8.0 on.
 * CommonAppContext.sInstance must be set before getDeviceInfo is called.
 */
package com.draveno.common.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.draveno.common.CommonAppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class DeviceUtils {
    /* 获取设备信息
    *  @param return deviceInfo
    *        example : {
    *                     "device_code": "ffffffff-b532-3bb0-40c8-bd2e224e6893",
    *                     "device_name";"HUAWEI P30 Pro"
    *                     "model": "VOG-ALOO"
    *                   }
    * */
    public static String getDeviceInfo() {

        // A JSONException stops filling the remaining keys, but whatever was built so far is still
        // returned.
        JSONObject deviceJson = new JSONObject();
        try {
            deviceJson.put("device_code", getDeviceId(CommonAppContext.sInstance));
            // The setting may be null, and JSONObject.put with a null value removes the key, so
            // device_name can be absent from the result.
            String deviceName = Settings.Secure.getString(CommonAppContext.sInstance.getContentResolver(), "bluetooth_name");
            deviceJson.put("device_name",deviceName);
            deviceJson.put("model",Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceJson.toString();
    }


    public static String getDeviceId(Context mContext) {
        String deviceId;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //小于 Android 8.0
            deviceId = getIMEI(mContext);
        } else {
            //大于等于 Android 8.0
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        }
        return deviceId;
    }

    public static String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Below Lollipop the public getDeviceId is called; from Lollipop on, getImei is looked
            // up and invoked by reflection.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imei = telephonyManager.getDeviceId();
            } else {
                Method method = telephonyManager.getClass().getMethod("getImei");
                imei = (String) method.invoke(telephonyManager);
            }

        } catch (Exception e) {
            // Any failure, such as a missing method, is printed and leaves the empty string as the
            // result.
            e.printStackTrace();
        }
        return imei;
    }
}
