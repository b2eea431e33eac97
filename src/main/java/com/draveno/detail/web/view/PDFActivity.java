/*
 * Full-screen viewer that shows a PDF in a PDFView and offers to share it. It has two entry modes:
 * a plain file name taken from the download folder, or a course and lesson id pair. In the second
 * mode it asks WebApi for the lesson's document URL, caches the download under the inner storage
 * path as lessonId.pdf, and then renders it. Sharing either hands the local file to another app
 * through a view intent or passes its path to MobShareUtil.
 */
package com.draveno.detail.web.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.lxj.xpopup.XPopup;
import com.tencent.smtt.sdk.TbsReaderView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobShareUtil;
import com.draveno.common.mob.ShareData;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.DownloadUtil;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.R2;
import com.draveno.detail.live.view.activity.PayBackByAliActivity;
import com.draveno.detail.web.api.WebApi;
import com.draveno.inside.pop.SharePop;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.List;

public class PDFActivity extends BaseActivity implements  TbsReaderView.ReaderCallback {
    private static final String TAG = "PDFActivity";

    TbsReaderView mTbsReaderView;
    @BindView(R2.id.titleView)
    TextView mTitleView;
    @BindView(R2.id.tv_share)
    ImageView mShareView;
    @BindView(R2.id.x5_tbs_view)
    RelativeLayout mRelativeLayout;
    /**
     * mFilePath is the full path of the file to render and share; displayFile and share both read
     * it after init or the download step has set it.
     */
    private String mFileName, mFilePath;
    private SharePop mSharePop;
    private MobShareUtil mMobShareUtil;
    /**
     * 0 means open a local file by name; any other value means load the lesson document from the
     * server.
     */
    private int mType;
    private String mContentID, mLessonID;
    private Dialog mLoadingDialog;
    @BindView(R2.id.pdf_view)
    PDFView mPdfView;
    /**
     * Defaults to true when the extra is absent, so only the course-mode forward hides the share
     * button.
     */
    private boolean isShare;
    private ProcessResultUtil mProcessResultUtil;

    /**
     * Opens a file already in the download folder; with no type extra, init takes the local-file
     * path.
     */
    public static void forward(Context context, String name){
        Intent intent = new Intent(context, PDFActivity.class);
        intent.putExtra("file_name", name);
        context.startActivity(intent);
    }


    /**
     * type 1 switches init to the server path, and sharing is turned off for course documents.
     */
    public static void forward(Context context, String contentID, String lessonID){
        Intent intent = new Intent(context, PDFActivity.class);
        intent.putExtra("type",1);
        intent.putExtra("content_id", contentID);
        intent.putExtra("lesson_id",lessonID);
        intent.putExtra("share_switch",false);
        context.startActivity(intent);
    }





    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_activity;
    }

    @OnClick(R2.id.btn_back)
    public void backClick(){
        finish();
    }

    @Override
    public void finish() {
        // When the static isPIP flag on PayBackByAliActivity is set, that screen is brought
        // forward again before this one closes, whether the close comes from the back button or
        // from a failed load.
        if(PayBackByAliActivity.isPIP) {
            PayBackByAliActivity.forward(this);
        }
        super.finish();
    }



    @Override
    public void init() {
        mType = getIntent().getIntExtra("type", 0);
        // The share button's visibility is fixed here once per launch.
        isShare = getIntent().getBooleanExtra("share_switch",true);
        mShareView.setVisibility(isShare ? View.VISIBLE : View.GONE);

        // The loading dialog is made only in this branch, so displayFile must null-check it before
        // dismissing.
        if(mType != 0){
            mContentID = getIntent().getStringExtra("content_id");
            mLessonID = getIntent().getStringExtra("lesson_id");
            mLoadingDialog = DialogUitl.loadingDialog(this);
            getContent();
        }else{
            mFileName = getIntent().getStringExtra("file_name");
            // An empty name leaves the screen open with nothing rendered; the activity is not
            // finished.
            if (TextUtils.isEmpty(mFileName)) {
                ToastUtil.show("文件名为空！");
                return;
            }
            mTitleView.setText(mFileName);
            // The name is appended straight to DOWN_LOAD_PATH, so it must not start with a path
            // separator.
            mFilePath = CommonAppConfig.DOWN_LOAD_PATH + mFileName;
            displayFile();
        }
    }


    /**
     * Shows the loading dialog, then resolves the lesson URL. A cached copy is shown at once;
     * otherwise the file is downloaded and then shown. An empty result, a server error or a failed
     * download closes the activity with a toast.
     */
    private void getContent(){
        mLoadingDialog.show();
        WebApi.getWebContent(mContentID, mLessonID).subscribe(new DefaultObserver<String>() {
            @Override
            public void onNext(@NonNull String url) {

                // Only URLs whose text ends in pdf are accepted; for example a path ending in
                // .pptx is treated as no courseware.
                if (TextUtils.isEmpty(url) || !url.endsWith("pdf")) {
                    ToastUtil.show("暂无课件");
                    finish();
                } else {
                    if (url.startsWith("http")) {
                        mFilePath = CommonAppConfig.INNER_PATH + "/";
                        // Keying the cache file by lesson id means a later open of the same lesson
                        // reuses the saved file and skips the download.
                        mFileName = mLessonID + ".pdf";
                        File file = new File(mFilePath);
                        final File saveFile = new File(mFilePath + mFileName);
                        // mFilePath is changed from the folder to the full file path here, after
                        // the folder File was built from the old value.
                        mFilePath = mFilePath + mFileName;

                        if (saveFile.exists()) {
                            displayFile();
                        } else {
                            DownloadUtil downloadUtil=new DownloadUtil();
                            // The folder and the file name are passed separately, and on success
                            // the file lands at the same path stored in mFilePath.
                            downloadUtil.download("downTxImVoice", file, mFileName,url,  new DownloadUtil.Callback() {
                                @Override
                                public void onSuccess(File file) {
                                    mLoadingDialog.dismiss();
                                    displayFile();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mLoadingDialog.dismiss();
                                    ToastUtil.show("打开文件失败，请重试！");
                                    finish();
                                }

                                @Override
                                public void onProgress(int progress) {

                                }
                            });
                        }
                    }
                }
            }

            // super.onError runs first so the shared observer's default error handling still
            // happens before the screen closes.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finish();
                ToastUtil.show("暂无课件");
            }
        });
    }



    private void checkPermissions(CommonCallback<Boolean> cb) {
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, cb);
    }




    /**
     * Renders mFilePath in the PDFView with one-page-at-a-time swiping turned off, annotations
     * drawn, a scroll handle, and 10 units of spacing between pages. Exceptions thrown while the
     * load is being set up are only logged.
     */
    public void displayFile() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        Log.d("print", "查看文档位置 : " + mFilePath);

        try {
            mPdfView.fromFile(new File(mFilePath))
                    .enableSwipe(false)
                    .enableAnnotationRendering(true)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .spacing(10)
                    .load();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCallBackAction(Integer actionType, Object data, Object ext) {

    }

    @OnClick(R2.id.tv_share)
    public void shareFile() {
        // A second tap while the popup is showing is ignored, so two popups never stack.
        if (mSharePop != null && mSharePop.isShow()) {
            return;
        }
        mSharePop = new SharePop(this);
        mSharePop.setActionListener(new SharePop.ActionListener() {
            @Override
            public void onItemClick(String type) {
                share(type);
            }

            @Override
            public void modify(List<MobBean> list) {
                // Replaces the last entry of the share list with an "other app" entry, whose type
                // "other" is what share uses to choose the system view intent.
                list.remove(list.size() - 1);
                MobBean bean = new MobBean();
                bean.setType("other");
                bean.setName(com.draveno.inside.R.string.other_app);
                bean.setIcon1(com.draveno.inside.R.mipmap.ic_other_app);
                list.add(bean);
            }
        });
        mSharePop.setTitleTip("分享文件");
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(mSharePop).show();
    }


    private void share(String type) {
        // "other" opens the file in an external viewer; every other type goes to MobShareUtil with
        // the file path.
        if (type.equals("other")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            // From Android N onward, file URIs cannot be handed to other apps, so a FileProvider
            // content URI is used; the read-grant flag lets the receiving app open it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                uri = FileProvider.getUriForFile(getApplicationContext(), "com.zhitu.edu.fileprovider", new File(mFilePath));
            }else{
                uri = Uri.fromFile(new File(mFilePath));
            }
            intent.setDataAndType(uri, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            if (mMobShareUtil == null) {
                mMobShareUtil = new MobShareUtil();
            }
            ShareData shareData = new ShareData();
            shareData.setTitle(mFileName);
            shareData.setDes("分享文件");
            shareData.setFilePath(mFilePath);
            mMobShareUtil.execute(type, shareData, new MobCallback() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onError() {
                }
            });
        }
    }




    /**
     * Returns the text after the last dot, for example "notes.v2.pdf" gives "pdf"; a null or empty
     * input, or one with no dot, gives an empty string.
     */
    private String getFileType(String paramString) {
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            Log.d("print", "paramString---->null");
            return str;
        }
        Log.d("print", "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            Log.d("print", "i <= -1");
            return str;
        }
        // A name ending in a dot gives an empty string here, since the substring starts past the
        // end.
        str = paramString.substring(i + 1);
        Log.d("print", "paramString.substring(i + 1)------>" + str);


        return str;
    }

    /**
     * Stops the TBS reader only when one has been created.
     */
    private void closeReader(){
        if(mTbsReaderView != null){
            mTbsReaderView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeReader();
    }
}
