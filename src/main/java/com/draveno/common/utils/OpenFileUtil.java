/*
 * Checks the path, turns the file into a content Uri, guesses the MIME type from the extension and
 * starts a view intent; every failure shows a toast and returns.
 */
package com.draveno.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.draveno.common.R;

import java.io.File;
import java.util.Locale;

/**
 * Opens a downloaded file with an app that can show it. Files are shared through the app's
 * FileProvider (authority: package name + ".fileprovider").
 */
public class OpenFileUtil {

    public static void openFileByPath(Context context, String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.show(R.string.file_not_found_common);
            return;
        }
        Uri uri;
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // the provider is set up to share.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            ToastUtil.show(R.string.file_open_fail_common);
            return;
        }
        // Example: "Report.PDF" gives "PDF", lowered with a fixed locale to "pdf", which maps to
        // "application/pdf".
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // Lets the receiving app read the content Uri, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(R.string.file_open_fail_common);
        }
    }
}
