/*
 * Sends share requests to social platforms through the OnekeyShare library. execute turns a key
 * into a platform name through MobConst.MAP. It then fills an OnekeyShare with a local image, a
 * file, or a link with title and text, and shows it. Every share's outcome goes to one shared
 * listener, which passes it once to the stored MobCallback and then clears it, so each execute
 * call yields at most one result, and release drops any pending callback. Two further methods skip
 * the library and send an image with ACTION_SEND straight to a named activity of an installed app.
 */
package com.draveno.common.mob;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.CommonAppContext;
import com.draveno.common.R;
import com.draveno.common.utils.L;
import com.draveno.common.utils.PlatformUtil;
import com.draveno.common.utils.WordUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Mob分享工具类
 */

public class MobShareUtil {

    /**
     * Callback for the share in progress. execute sets it, and the first outcome or release clears
     * it. A second execute before the first finishes replaces it, so the earlier caller hears
     * nothing.
     */
    private MobCallback mMobCallback;
    /**
     * One listener serves every share this instance starts. Each handler reports the outcome, then
     * onFinish, then nulls the callback, so any later event for the same share is ignored.
     */
    private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (mMobCallback != null) {
                mMobCallback.onSuccess(null);
                mMobCallback.onFinish();
                mMobCallback = null;
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            if (mMobCallback != null) {
                mMobCallback.onError();
                mMobCallback.onFinish();
                mMobCallback = null;
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (mMobCallback != null) {
                mMobCallback.onCancel();
                mMobCallback.onFinish();
                mMobCallback = null;
            }
        }
    };

    public void execute(String key, ShareData shareData, MobCallback callback) {
        // An empty key or null data returns before the callback is stored, so the caller never
        // gets onFinish.
        if (TextUtils.isEmpty(key) || shareData == null) {
            return;
        }
        // A key that is missing from the map, or mapped to an empty name, also returns silently
        // without storing the callback.
        String platform = MobConst.MAP.get(key);
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        mMobCallback = callback;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(platform);
        oks.setSilent(true);
        oks.setSite(WordUtil.getString(R.string.app_name));
        String localImgPath = shareData.getLocalPath();
        String filePath = shareData.getFilePath();
        // A local image path takes priority over a file path. Only when both are empty does the
        // link share with title, text, image URL and web URL run.
        if (!TextUtils.isEmpty(localImgPath)) {
            sharePhoto(oks, shareData);
        } else if (!TextUtils.isEmpty(filePath)) {
            shareFile(oks, shareData);
        } else {
            normalShare(oks, shareData);
        }
        oks.setCallback(mPlatformActionListener);
        // The share is shown with the application context held in CommonAppContext, not with an
        // activity.
        oks.show(CommonAppContext.sInstance);
    }

    /**
     * 分享图片
     */
    private void sharePhoto(OnekeyShare oks, ShareData shareData) {
        oks.setImagePath(shareData.getLocalPath());
    }

    /**
     * 分享文件
     */
    private void shareFile(OnekeyShare oks, ShareData shareData) {
        oks.setFilePath(shareData.getFilePath());
        oks.setTitle(shareData.getTitle());
    }

    /**
     * 普通分享
     */
    private void normalShare(OnekeyShare oks, ShareData shareData) {
        // This site URL is overwritten a few lines below by the web URL.
        oks.setSiteUrl(CommonAppConfig.HOST);
        oks.setTitle(shareData.getTitle());
        oks.setText(shareData.getDes());
        oks.setImageUrl(shareData.getImgUrl());
        String webUrl = shareData.getWebUrl();
        oks.setUrl(webUrl);
        oks.setSiteUrl(webUrl);
        oks.setTitleUrl(webUrl);
        L.e("分享-----url--->" + webUrl);

    }


    /**
     * 分享图片到QQ
     *
     * @param bitmap 图片
     */
    public void shareImageToQQ(Bitmap bitmap) {
        // If the app is not installed, nothing happens and no message is shown. Any failure while
        // saving the image or launching is swallowed.
        if (PlatformUtil.isInstallApp(UMSLEnvelopeBuild.mContext, "com.tencent.mobileqq")) {
            try {
                Intent intent = new Intent();
                ContentResolver cr = UMSLEnvelopeBuild.mContext.getContentResolver();
                // insertImage saves the bitmap into the shared image store and returns the new
                // image's content URI as a string, which is parsed and attached as the stream.
                String path = MediaStore.Images.Media.insertImage(cr, bitmap, null, null);
                Uri imageUri = Uri.parse(path);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("image/*");
                ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                intent.setComponent(comp);
                UMSLEnvelopeBuild.mContext.startActivity(Intent.createChooser(intent, "Share"));
            } catch (Exception e) {
            }
        }
    }

    /**
     * 分享图片给微信好友
     *
     * @param filePath 图片文件
     */
    public static void shareWechatFriend(Context context, String title, File filePath) {
        if (PlatformUtil.isInstallApp(UMSLEnvelopeBuild.mContext, "com.tencent.mm")) {
            Intent intentShareImg = new Intent();
            ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intentShareImg.setComponent(component);
            intentShareImg.setAction(Intent.ACTION_SEND);
            intentShareImg.setType("image/*");
            // If the file is null or missing, the chooser still opens, but with no image attached.
            if (null != filePath && filePath.isFile() && filePath.exists()) {
                Uri fileUri;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                    fileUri = Uri.fromFile(filePath);
                }else{
                    fileUri = null;
                    try {
                        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath.getAbsolutePath(), null, null);
                        if (path != null) {
                            fileUri = Uri.parse(path);
                        }
                    } catch (Exception e) {
                    }
                }
                // fileUri is still null here if the media store insert threw or returned null.
                intentShareImg.putExtra(Intent.EXTRA_STREAM, fileUri);
            }
            intentShareImg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(Intent.createChooser(intentShareImg, "Share"));
        } else {
            Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Call this when the owner is done, so a late share result no longer reaches the old callback.
     */
    public void release() {
        mMobCallback = null;
    }
}
