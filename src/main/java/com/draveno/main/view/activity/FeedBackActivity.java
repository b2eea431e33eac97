/*
 * Collects a feedback text and an optional picture, then sends them to the server. Text edits and
 * picked images are stored on one FeedBackCommitBean, and that bean's completeness callback
 * switches the commit button on or off. On commit, a picked file is uploaded first. Its remote
 * name is stored as the thumb and the file is cleared before the feedback request runs. Without a
 * file the request runs at once. The screen closes only when the server answers true.
 */
package com.draveno.main.view.activity;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.DataListner;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.interfaces.ImageResultCallback;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.upload.UploadBean;
import com.draveno.common.upload.UploadCallback;
import com.draveno.common.upload.UploadFactory;
import com.draveno.common.upload.UploadStrategy;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ProcessImageUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.FeedBackCommitBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity {
    @BindView(R2.id.et_content)
    EditText mEtContent;
    @BindView(R2.id.img)
    ImageView mImg;
    @BindView(R2.id.btn_commit)
    Button mBtnCommit;
    private ProcessImageUtil mImageUtil;
    private FeedBackCommitBean mFeedBackCommitBean;

    @Override
    public void init() {

        setTabTitle(getString(R.string.feedback));
        mFeedBackCommitBean = new FeedBackCommitBean();
        // The bean reports whether its data is complete; that state is mirrored onto the commit
        // button's enabled flag.
        mFeedBackCommitBean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean isCompelete) {
                // The callback may arrive from any thread, so the button is touched only through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtnCommit.setEnabled(isCompelete);
                    }
                });
            }
        });

    }

    /**
     * Runs on every tap of the image view, so each pick uses a fresh ProcessImageUtil with this
     * callback attached.
     */
    private void initImageUitl() {
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                // A null file leaves both the preview and the bean unchanged, so an earlier pick
                // survives.
                if (file != null) {
                    ImgLoader.display(mContext, file, mImg);
                    mFeedBackCommitBean.setFile(file);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @OnClick(R2.id.btn_commit)
    public void commit() {
        // When ClickUtil.canClick() refuses the tap, neither an upload nor a request is started.
        if (!ClickUtil.canClick()) {
            return;
        }
        // A non-null file means a picture is still waiting to be uploaded; its upload chains into
        // feedBack itself.
        File file = mFeedBackCommitBean.getFile();
        if (file != null) {
            uploadConver(file);
        } else {
            feedBack();
        }
    }

    private void feedBack() {

        if (mFeedBackCommitBean == null) {
            return;
        }
        // The thumb is whatever the last successful upload stored, or whatever the bean holds if
        // no picture was ever sent.
        MainAPI.feedBack(mFeedBackCommitBean.getThumb(), mFeedBackCommitBean.getContent())
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean s) {
                        // Only a true response closes the screen; false or an error leaves the
                        // form filled in for another try.
                        if (s)
                            finish();
                    }
                });
    }

    @OnTextChanged(value = R2.id.et_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchPhoneTextChange(CharSequence text, int start, int count, int after) {
        String content = text.toString();
        mFeedBackCommitBean.setContent(content);
    }


    private UploadStrategy mUploadStrategy;
    private Dialog mLoadingDialog;

    @OnClick(R2.id.img)
    public void openImage() {
        initImageUitl();
        // The tag passed back is the string resource id of the chosen row, so R.string.camera
        // picks the camera and every other tag the album.
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.camera) {
                    mImageUtil.getImageByCamera();
                } else {
                    mImageUtil.getImageByAlumb();
                }
            }
        });
    }

    /**
     * Uploads the single picked file, then hands off to feedBack once it succeeds.
     */
    private void uploadConver(File file) {
        mLoadingDialog = DialogUitl.loadingDialog(mContext);
        mLoadingDialog.show();
        // The upload strategy is created on first use and reused by later commits.
        if (mUploadStrategy == null) {
            mUploadStrategy = UploadFactory.getInstance(mContext);
        }
        List<UploadBean> list = new ArrayList<>(1);
        list.add(new UploadBean(file));
        mUploadStrategy.upload(list, true, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> list, boolean isFinish) {
                // The dialog is dismissed before the result is checked, so it closes on failure as
                // well.
                dimissLoadingDialog();
                // If the upload did not finish or returned no items, nothing more happens and the
                // file stays set, so the next commit uploads it again.
                if (isFinish && ListUtil.haveData(list)) {
                    String remoteFileName = list.get(0).getRemoteFileName();
                    ToastUtil.show(remoteFileName);
                    mFeedBackCommitBean.setThumb(remoteFileName);
                    // Clearing the file makes a later commit skip the upload and resend with the
                    // stored thumb.
                    mFeedBackCommitBean.setFile(null);
                    feedBack();
                }
            }
        });
    }



    /**
     * Guards against a dialog that was never created or is already closed.
     */
    private void dimissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

}
