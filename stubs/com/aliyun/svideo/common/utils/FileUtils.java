// Stand-in for the Aliyun svideo demo module's com.aliyun.svideo.common.utils.FileUtils (a source
// module, not published): the app's storage root for player files.
package com.aliyun.svideo.common.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** The app's external files directory (internal one if there is none), ending with a separator. */
    public static String getDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
