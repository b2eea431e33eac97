/*
 * Builds the player cache path under external storage when the class is loaded.
 */
package com.draveno.detail.content.video;

import android.os.Environment;

public class Config {

    public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String DEFAULT_CACHE_DIR = SDCARD_DIR + "/PLDroidPlayer";

}
