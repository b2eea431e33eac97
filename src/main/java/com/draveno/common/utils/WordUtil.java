/*
 * Resolves string resources, plain or formatted with args, from CommonAppContext.sInstance, which
 * must be set first.
 */
package com.draveno.common.utils;

import com.draveno.common.CommonAppContext;

public class WordUtil {

    public static String getString(int res) {
        return CommonAppContext.sInstance.getString(res);
    }

    public static String getString(int res, Object... args) {
        return CommonAppContext.sInstance.getString(res, args);
    }
}
