/*
 * Gets a Bitmap from the camera or a picked image, saves it as a JPEG in the cache folder and
 * passes the File to ImageResultCallback. A headless ImageFragment, found or added under TAG,
 * starts the outside activity and routes its result back to onResult. The camera path first asks
 * for CAMERA through the inherited requestPermissions; the album path asks for nothing. mCrop is
 * set when a request starts and read when a result arrives, so the latest call's setting applies.
 */
package com.draveno.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.interfaces.ImageResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture from the camera or the album as a file in the app's cache. With crop (the
 * default) the picture is cut to the centred square.
 */
public class ProcessImageUtil extends ProcessResultUtil {
    private static final String TAG = "ProcessImageUtil";
    /**
     * onResult compares requestCode with these to tell which source answered.
     */
    private static final int REQUEST_CAMERA = 0x1f1;
    private static final int REQUEST_ALUMB = 0x1f2;

    private final FragmentActivity mActivity;
    private ImageResultCallback mImageResultCallback;
    private boolean mCrop;

    public ProcessImageUtil(FragmentActivity activity) {
        super(activity);
        mActivity = activity;
    }

    public void setImageResultCallback(ImageResultCallback imageResultCallback) {
        mImageResultCallback = imageResultCallback;
    }

    public void getImageByCamera() {
        getImageByCamera(true);
    }

    public void getImageByCamera(boolean crop) {
        mCrop = crop;
        requestPermissions(new String[]{Manifest.permission.CAMERA}, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean granted) {
                if (!granted) {
                    return;
                }
                if (mImageResultCallback != null) {
                    mImageResultCallback.beforeCamera();
                }
                // Reached only after a grant; a denial ends here without calling the image
                // callback.
                getFragment().start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        });
    }

    public void getImageByAlumb() {
        getImageByAlumb(true);
    }

    public void getImageByAlumb(boolean crop) {
        mCrop = crop;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        getFragment().start(intent, REQUEST_ALUMB);
    }

    /**
     * Reuses the fragment under TAG; commitNowAllowingStateLoss attaches it at once, which
     * startActivityForResult needs right after.
     */
    private ImageFragment getFragment() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        ImageFragment fragment = (ImageFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ImageFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        // Set on every call so results reach the util that made the latest request.
        fragment.mUtil = this;
        return fragment;
    }

    void onResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (mImageResultCallback == null) {
            return;
        }
        Bitmap bitmap = null;
        // Cancelled, failed or empty results leave bitmap null and end in onFailure.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CAMERA) {
                Bundle extras = data.getExtras();
                // The camera app returns its picture as a Bitmap in the "data" extra; anything
                // else there counts as no picture.
                Object picture = extras == null ? null : extras.get("data");
                bitmap = picture instanceof Bitmap ? (Bitmap) picture : null;
            } else if (requestCode == REQUEST_ALUMB && data.getData() != null) {
                bitmap = decode(data.getData());
            }
        }
        File file = bitmap == null ? null : save(mCrop ? centreSquare(bitmap) : bitmap);
        if (file == null) {
            mImageResultCallback.onFailure();
        } else {
            mImageResultCallback.onSuccess(file);
        }
    }

    private Bitmap decode(Uri uri) {
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static Bitmap centreSquare(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Example: 4000 by 3000 gives size 3000 and offsets 500 and 0, keeping the middle 3000 by
        // 3000.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    private File save(Bitmap bitmap) {
        // Two saves that get the same time string write to the same path, the later one
        // overwriting.
        File file = new File(mActivity.getCacheDir(), DateFormatUtil.getCurTimeString() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Public and static with a default constructor so the system can recreate it; after recreation
     * mUtil is null and results are dropped until getFragment sets it.
     */
    public static class ImageFragment extends Fragment {
        ProcessImageUtil mUtil;

        void start(Intent intent, int requestCode) {
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (mUtil != null) {
                mUtil.onResult(requestCode, resultCode, data);
            }
        }
    }
}
