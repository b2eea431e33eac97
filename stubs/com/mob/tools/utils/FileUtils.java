// Stand-in for MobTools' com.mob.tools.utils.FileUtils (part of MobSDK, not served): the one file
// helper the app calls, deleting a file or a directory tree from local storage.
package com.mob.tools.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file at the path; a directory is emptied first. Returns false when nothing was
     * deleted (missing path or a failed delete).
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
