/*
 * Uploads a list of UploadBean files one at a time to a COS bucket through a TransferManager. On
 * the first call it fetches the app id, region, bucket and temporary keys from the server, builds
 * the manager once and then starts the chain; later calls reuse them. mIndex is the shared cursor:
 * uploadNext skips beans without a file, optionally compresses the file with Luban, then upload
 * sends it. The result listener marks the bean as a success, advances the cursor and calls
 * uploadNext again until the list is done, or reports false on the first failure.
 */
package com.draveno.common.upload;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.CommonAppContext;
import com.draveno.common.api.CommonAPI;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.L;
import com.draveno.common.utils.StringUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 腾讯云上传
 */
public class UploadTxImpl implements UploadStrategy {

    private Context mContext;
    /**
     * Built lazily and kept for later batches; while it is null, upload(List...) fetches the
     * server config first.
     */
    private TransferManager mTransferManager;
    private String mSecretId;
    private String mSecretKey;
    private String mAppid;
    private String mRegion;
    private String mBucket;
    private List<UploadBean> mList;
    private UploadCallback mUploadCallback;
    /**
     * Index of the bean being processed. It moves only when uploadNext skips a bean and after a
     * successful upload, and the Luban and COS callbacks read it to find their bean.
     */
    private int mIndex;
    private boolean mNeedCompress;
    /**
     * Created on the first compressed upload and reused after that. Its listeners look up the bean
     * by mIndex when they fire, so they always act on the current bean rather than the one seen at
     * build time.
     */
    private Luban.Builder mLubanBuilder;


    public UploadTxImpl() {
        mContext = CommonAppContext.sInstance;
    }

    /**
     * Does nothing when the manager already exists, so the service is configured only once per
     * instance.
     */
    private void initUploadMannger() {
        if (mTransferManager == null) {
            ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider(mSecretId, mSecretKey, 300);
            CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                    .isHttps(true) // 使用 HTTPS 请求, 默认为 HTTP 请求
                    .setAppidAndRegion(mAppid, mRegion)//替换为用户的 region，已创建桶归属的 region 可以在控制台查看，https://console.cloud.tencent.com/cos5/bucket
                    .setDebuggable(true) // 显示日志，默认不显示
                    .setBucketInPath(false)
                    .builder();
            TransferConfig transferConfig = new TransferConfig.Builder().build();
            URL url = null;
            try {
                url = new URL("https://api.example/api/?service=Upload.GetTxSts");
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return;
            }
            // The COS service takes its credentials from this provider, which is built on a GET
            // request to the fixed URL above.
            SessionCredentialProvider sessionCredentialProvider = new SessionCredentialProvider(
                    new HttpRequest.Builder().url(url).method("GET").build());

            //初始化 COS Service，此时若不指定 SessionCredentialProvider 则可以通过 setCredentialProvider 设置前面创建的 CredentialProvider
            final CosXmlService cosXmlService = new CosXmlService(CommonAppContext.sInstance, cosXmlServiceConfig, sessionCredentialProvider);

            mTransferManager = new TransferManager(cosXmlService, transferConfig);
        }
    }

    /**
     * Skips beans whose origin file is null. With [no file, fileA], mIndex stops at 1 and fileA is
     * sent; if no bean in the rest of the list has a file, mIndex reaches the size and the batch
     * is reported as successful.
     */
    private void uploadNext() {
        UploadBean bean = null;
        while (mIndex < mList.size()) {
            bean = mList.get(mIndex);
            if (bean.getOriginFile() != null) {
                break;
            }
            mIndex++;
        }
        if (mIndex < mList.size() && bean != null) {
            // The remote name is set before compression, so the rename listener gives the
            // compressed file this same name and the success handler can recognise it later.
            bean.setRemoteFileName(StringUtil.generateFileName());
            if (mNeedCompress) {
                if (mLubanBuilder == null) {
                    mLubanBuilder = Luban.with(mContext)
                            .ignoreBy(8)
                            .setTargetDir(CommonAppConfig.CAMERA_IMAGE_PATH)
                            .setRenameListener(new OnRenameListener() {
                                @Override
                                public String rename(String s) {
                                    UploadBean uploadBean = mList.get(mIndex);
                                    return uploadBean.getRemoteFileName();
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    UploadBean uploadBean = mList.get(mIndex);
                                    uploadBean.setOriginFile(file);
                                    upload(uploadBean);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    UploadBean uploadBean = mList.get(mIndex);
                                    upload(uploadBean);
                                }
                            });
                }
                // Compression runs asynchronously; the upload continues from onSuccess or onError
                // below.
                mLubanBuilder.load(bean.getOriginFile()).launch();
            } else {
                upload(bean);
            }
        } else {
            if (mUploadCallback != null) {
                mUploadCallback.onFinish(mList, true);
            }
        }
    }

    CosXmlResultListener mCosXmlResultListener = new CosXmlResultListener() {
        @Override
        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
            // mIndex still points at the bean just sent, because nothing advances it while a
            // transfer is in flight.
            UploadBean uploadBean = mList.get(mIndex);
            uploadBean.setSuccess(true);
            if (mNeedCompress) {
                File file = uploadBean.getOriginFile();
                if (file != null && file.exists() && file.getName().equals(uploadBean.getRemoteFileName())) {
                    // Deletes the local file only when it is the compressed copy, so the caller's
                    // own files are never removed.
                    file.delete();
                }
            }
            // Advancing here, and only after a success, keeps the list in order with one transfer
            // at a time.
            mIndex++;
            if (mIndex < mList.size()) {
                uploadNext();
            } else {
                if (mUploadCallback != null) {
                    mUploadCallback.onFinish(mList, true);
                }
            }

        }

        @Override
        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
            String msg = "onFail==" + serviceException;
            // Client-side errors come in clientException and server responses in serviceException;
            // whichever one is present supplies the logged message.
            msg = serviceException != null ? serviceException.getMessage() : (clientException != null ? clientException.getMessage() : "");
            L.e(msg);
            // A failure ends the chain: the remaining beans are not tried and the whole list is
            // reported with false.
            if (mUploadCallback != null) {
                mUploadCallback.onFinish(mList, false);
            }

        }
    };


    private void upload(UploadBean bean) {
        if (bean != null) {
            String filePath = bean.getOriginFile().getAbsolutePath();// 本地文件地址
            // The object key in the bucket is the generated remote file name, and the file is read
            // from its absolute local path.
            mTransferManager.upload(mBucket, bean.getRemoteFileName(), filePath, null)//存储桶名称，对象在 COS 上的路径、如 aaa/bbb.txt、本地文件的绝对路径
                    .setCosXmlResultListener(mCosXmlResultListener);
        } else {
            if (mUploadCallback != null) {
                mUploadCallback.onFinish(mList, false);
            }
        }
    }


    @Override
    public void upload(List<UploadBean> uploadList, boolean needCompress, UploadCallback uploadCallback) {
        // Without a callback there is no way to report results, so nothing is uploaded.
        if (uploadCallback == null) {
            return;
        }
        // A null or empty list is reported as a failure, and the same null or empty list is passed
        // back.
        if (uploadList == null || uploadList.size() == 0) {
            uploadCallback.onFinish(uploadList, false);
            return;
        }
        this.mList = uploadList;
        this.mNeedCompress = needCompress;
        this.mUploadCallback = uploadCallback;
        this.mIndex = 0;
        // Config is fetched only while the manager is missing, so later batches reuse the bucket
        // and credentials from the first fetch.
        if (mTransferManager == null) {
            CommonAPI.getUploadTxMessage().subscribe(new DefaultObserver<JSONObject>() {
                @Override
                public void onNext(@NotNull JSONObject json) {
                    JSONObject ja = json.getJSONObject("txcos");
                    // The app id is run through StringUtil.decryptUrl before use, and the bucket
                    // name is trimmed of surrounding whitespace.
                    mAppid =StringUtil.decryptUrl(ja.getString("appid"));
                    mRegion = ja.getString("region");
                    mBucket =  ja.getString("bucket").trim();
                    mSecretId = ja.getString("tmpSecretId");
                    mSecretKey = ja.getString("tmpSecretKey");
                    // The manager has to be initialised before uploadNext, because the upload step
                    // calls mTransferManager directly.
                    initUploadMannger();
                    uploadNext();
                }
            });
        } else {
            uploadNext();
        }
    }

    @Override
    public void cancelUpload() {
    }

}
