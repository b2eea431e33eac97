/*
 * Decides whether the installed build needs an update and shows the update prompt. isLatest
 * compares the server's version with this package's PackageInfo, and showDialog builds a
 * DialogUitl whose confirm button opens href in whatever app handles it.
 */
package com.draveno.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.draveno.common.CommonAppContext;
import com.draveno.common.R;

public class VersionUtil {

    /**
     * @return whether this build is at least the given version (by version code)
     */
    public static boolean isLatest(String versionName, int versionCode) {
        try {
            Context context = CommonAppContext.sInstance;
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Either test is enough: installed code 12 named "1.2" counts as latest against server
            // code 13 named "1.2". A package that cannot be found also counts as latest, so no
            // update is offered.
            return info.versionCode >= versionCode || TextUtils.equals(info.versionName, versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /**
     * Offers the update; confirming opens the download link.
     *
     * @param isForce 1 when the update cannot be put off
     */
    public static void showDialog(final Context context, String msg, final String href, int isForce) {
        // Only the value 1 forces the update; any other value lets the dialog be cancelled.
        boolean force = isForce == 1;
        new DialogUitl.Builder(context)
                .setTitle(WordUtil.getString(R.string.update_title_common))
                .setContent(msg)
                .setCancelable(!force)
                .setConfrimString(WordUtil.getString(R.string.update_now_common))
                .setClickCallback(new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        if (TextUtils.isEmpty(href)) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(href));
                        // The context may not be an Activity, and starting an activity from any
                        // other context needs NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .build()
                .show();
    }
}
