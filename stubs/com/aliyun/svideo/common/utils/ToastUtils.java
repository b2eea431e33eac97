// Stand-in for the Aliyun svideo demo module's com.aliyun.svideo.common.utils.ToastUtils (a source
// module, not published): short toasts.
package com.aliyun.svideo.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
