/*
 * Builds an absolute path for a named file inside a folder of the app's external files area, using
 * the internal files folder when the external one is unavailable, and creates the folder if
 * needed.
 */
package com.draveno.homework.util;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

/**
 * Paths of files the app writes for itself.
 */
public class FilePathUtil {

    /**
     * A file named {@code name} in the folder {@code dir} of the app's files; the folder is made
     * when missing.
     */
    public static String makeFilePath(FragmentActivity activity, String dir, String name) {
        File root = activity.getExternalFilesDir(dir);
        if (root == null) {
            root = new File(activity.getFilesDir(), dir);
        }
        if (!root.exists()) {
            root.mkdirs();
        }
        return new File(root, name).getAbsolutePath();
    }
}
