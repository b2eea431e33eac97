/*
 * Checks runtime permissions and, when any is missing, asks for them through a headless
 * ProcessFragment added under TAG, then reports one Boolean that is true only if all were granted.
 * When all are already held the callback runs at once on the calling thread and no fragment is
 * added. A denial also shows a toast.
 */
package com.draveno.common.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.draveno.common.R;
import com.draveno.common.interfaces.CommonCallback;

/**
 * Asks for runtime permissions and reports whether all were granted.
 */
public class ProcessResultUtil {
    private static final String TAG = "ProcessResultUtil";
    /**
     * Permissions a live class needs: camera and microphone.
     */
    private static final String[] LIVE_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private final FragmentActivity mActivity;

    public ProcessResultUtil(FragmentActivity activity) {
        mActivity = activity;
    }

    public void requestPermissions(CommonCallback<Boolean> callback) {
        requestPermissions(LIVE_PERMISSIONS, callback);
    }

    public void requestPermissions(String[] permissions, CommonCallback<Boolean> callback) {
        // A null callback is allowed here and in the fragment, which then does nothing with the
        // answer.
        if (allGranted(permissions)) {
            if (callback != null) {
                callback.callback(true);
            }
            return;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        ProcessFragment fragment = (ProcessFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ProcessFragment();
            // Added synchronously so the fragment is attached before it calls requestPermissions.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.request(permissions, callback);
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class ProcessFragment extends Fragment {
        private static final int REQUEST_CODE = 0x1f0;
        /**
         * Holds one pending callback: a second request before the answer replaces the first, which
         * then never runs.
         */
        private CommonCallback<Boolean> mCallback;

        void request(String[] permissions, CommonCallback<Boolean> callback) {
            mCallback = callback;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Results for other request codes are ignored.
            if (requestCode != REQUEST_CODE || mCallback == null) {
                return;
            }
            // Granted needs one result per asked permission and every result granted.
            boolean granted = grantResults.length == permissions.length;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            CommonCallback<Boolean> callback = mCallback;
            // Cleared before the call so a repeated delivery cannot answer twice, and a callback
            // that starts a new request keeps its new mCallback.
            mCallback = null;
            if (!granted) {
                ToastUtil.show(R.string.permission_denied_common);
            }
            callback.callback(granted);
        }
    }
}
