/*
 * Picks the upload backend from the configured upload type: 1, 2 and 3 select UploadQnImpl,
 * UploadAliyunImpl and UploadTxImpl, and any other value gets UploadEmptyImpl.
 */
package com.draveno.common.upload;

import android.content.Context;

import com.draveno.common.CommonAppConfig;

public class UploadFactory {
    public static UploadStrategy getInstance(Context context) {
        int uptype = CommonAppConfig.getConfig().getUptype();
        if (uptype == 1) {
            return new UploadQnImpl(context);
        } else if (uptype == 2) {
            return new UploadAliyunImpl(context);
        } else if (uptype == 3) {
            // Only this backend is built without the caller's Context, because it takes the
            // application context itself.
            return new UploadTxImpl();
        }
        return new UploadEmptyImpl();
    }
}
