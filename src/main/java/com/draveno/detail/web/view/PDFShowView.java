/*
 * Embeddable view that loads a course lesson's PDF on its own. Building it inflates the layout and
 * at once starts fetching the lesson's document URL through WebApi. It reuses a cached
 * lessonId.pdf under the inner path or downloads one, then renders it in the PDFView. Progress and
 * failure are shown as text in an empty-state TextView instead of toasts or closing a screen.
 */
package com.draveno.detail.web.view;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.tencent.smtt.sdk.TbsReaderView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DownloadUtil;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.detail.R;
import com.draveno.detail.web.api.WebApi;

import io.reactivex.annotations.NonNull;

import java.io.File;

public class PDFShowView extends LinearLayout implements  TbsReaderView.ReaderCallback{
    private static final String TAG = "PDFShowView";
    TbsReaderView mTbsReaderView;
    private String mFileName, mFilePath;
    private TextView mEmptyView;
    private Context context;
    private String mContentID,mLessonID;
    private String mContent="";
    private PDFView mPDFView;
    private ProcessResultUtil mProcessResultUtil;
    /**
     * Set to true by closeReader once the view is detached or closed from outside.
     */
    private boolean isRelease = false;

    /**
     * The network request starts inside init, so by the time this constructor returns the request
     * is already running.
     */
    public PDFShowView(Context context, String contentID, String lessonID) {
        super(context);
        this.context = context;
        mContentID = contentID;
        mLessonID = lessonID;
        init();
        isRelease = false;
    }

    /**
     * Inflating with attachToRoot true puts the layout's views directly under this LinearLayout.
     */
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pdf_show, this,true);
        findAllViews(view);
    }



    private void findAllViews(View view) {
        mPDFView = view.findViewById(R.id.pdf_view);
        mEmptyView = view.findViewById(R.id.empty_view);
        // The view lookups above must come first, because getContent writes to mEmptyView at once.
        getContent();
    }

    public void displayFile() {

        Log.d("print", "查看文档位置 : " + mFilePath);
        try {
            // The placeholder is hidden before loading; if setting up the load throws, the catch
            // block puts an error message on it instead.
            mEmptyView.setVisibility(GONE);
            mPDFView.fromFile(new File(mFilePath))
                    .enableSwipe(false)
                    .enableAnnotationRendering(true)
                    .scrollHandle(new DefaultScrollHandle(this.getContext()))
                    .spacing(10)
                    .load();


        } catch (Exception e) {
            e.printStackTrace();
            mEmptyView.setText("暂无课件！");
        }
    }



    /**
     * Shows a loading message, then resolves the lesson URL. Any failure leaves the view in place
     * with a message rather than removing it.
     */
    private void getContent(){
        mEmptyView.setVisibility(VISIBLE);
        mEmptyView.setText("正在加载中。。。");
        WebApi.getWebContent(mContentID, mLessonID).subscribe(new DefaultObserver<String>() {
            @Override
            public void onNext(@NonNull String url) {

                // Only URLs whose text ends in pdf count as courseware; anything else just shows
                // the empty message.
                if (TextUtils.isEmpty(url) || !url.endsWith("pdf")) {
                    mEmptyView.setText("暂无课件！");
                } else {
                    if (url.startsWith("http")) {
                        // The same cache location and naming as PDFActivity,
                        // INNER_PATH/lessonId.pdf, so a file saved by either one is reused by the
                        // other.
                        mFilePath = CommonAppConfig.INNER_PATH + "/";
                        mFileName = mLessonID + ".pdf";
                        File file = new File(mFilePath);
                        final File saveFile = new File(mFilePath + mFileName);
                        mFilePath = mFilePath + mFileName;

                        // A cached copy skips the download. A partial file left at this path would
                        // also count as cached.
                        if (saveFile.exists()) {
                            displayFile();
                        } else {
                            DownloadUtil downloadUtil=new DownloadUtil();
                            downloadUtil.download("downTxImVoice", file, mFileName,url,  new DownloadUtil.Callback() {
                                @Override
                                public void onSuccess(File file) {
                                    displayFile();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed download leaves no retry action here; the message
                                    // asks the user to open the view again.
                                    mEmptyView.setText("打开文件失败，请重试！");
                                }

                                @Override
                                public void onProgress(int progress) {

                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mEmptyView.setText("暂无课件！");
            }
        });
    }


    private void checkPermissions(CommonCallback<Boolean> cb) {
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, cb);
    }




    @Override
    public void onCallBackAction(Integer actionType, Object data, Object ext) {

    }

    /**
     * Detaching from the window, for example when a parent removes this view, releases the reader.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        closeReader();
    }


    /**
     * Returns the text after the last dot, for example "a.b.pdf" gives "pdf"; null, empty or
     * dot-less input gives an empty string.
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
        str = paramString.substring(i + 1);
        Log.d("print", "paramString.substring(i + 1)------>" + str);


        return str;
    }

    /**
     * Public so a host can release the view early; it is also called from onDetachedFromWindow, so
     * it may run twice.
     */
    public void closeReader(){
        Log.i(TAG, "closeReader: ");
        isRelease = true;
        if(mTbsReaderView != null){
            mTbsReaderView.onStop();
        }
    }

}
