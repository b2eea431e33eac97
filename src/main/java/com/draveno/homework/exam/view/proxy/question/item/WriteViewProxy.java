/*
 * Shows a written-answer question with a text field, a commit button and an optional answer image.
 * Each text change is stored as the bean's own answer, and the button is enabled only while the
 * text is non-empty. Tapping the image opens a camera-or-album chooser through ProcessImageUtil.
 * The picked file is previewed, then uploaded through an UploadStrategy behind a loading dialog,
 * and the remote file name is stored on the bean as the user image. observerAnswerd restores the
 * saved text and image, then sets the button and editing according to the exam state.
 */
package com.draveno.homework.exam.view.proxy.question.item;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.interfaces.ImageResultCallback;
import com.draveno.common.upload.UploadBean;
import com.draveno.common.upload.UploadCallback;
import com.draveno.common.upload.UploadFactory;
import com.draveno.common.upload.UploadStrategy;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ProcessImageUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamQuestionBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WriteViewProxy extends BaseItemQuestionViewProxy implements View.OnClickListener, TextWatcher {
    private EditText mEtAnswer;
    private TextView mBtnCommit;
    private ImageView mImg;
    /**
     * A new dialog is created for each upload, and the upload callback dismisses it.
     */
    private Dialog mLoadingDialog;
    private ProcessImageUtil mImageUtil;
    private UploadStrategy mUploadStrategy;
    @Override
    protected void initView(ViewGroup view) {
        super.initView(view);
        mEtAnswer = findViewById(R.id.et_answer);
        mBtnCommit = findViewById(R.id.btn_commit);
        mImg = findViewById(R.id.img);
        mBtnCommit.setOnClickListener(this);
        mEtAnswer.addTextChangedListener(this);
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh ProcessImageUtil with its own callback is built on every tap, before a
                // source is chosen.
                initImageUitl();
                DialogUitl.showStringArrayDialog(getActivity(), new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
                    @Override
                    public void onItemClick(String text, int tag) {
                        // Any choice other than the camera entry goes to the album.
                        if (tag == R.string.camera) {
                            mImageUtil.getImageByCamera();
                        } else {
                            mImageUtil.getImageByAlumb();
                        }

                    }
                });
            }
        });
    }



    /**
     * 上传答题图片
     */
    private void uploadConver(File file) {
        // The dialog is shown before the upload starts and dismissed in onFinish on both success
        // and failure.
        mLoadingDialog = DialogUitl.loadingDialog(getActivity());
        mLoadingDialog.show();

        // The upload strategy is created on the first upload and reused after that.
        if (mUploadStrategy == null) mUploadStrategy = UploadFactory.getInstance(getActivity());
        List<UploadBean> fileList = new ArrayList<>(1);
        fileList.add(new UploadBean(file));
        mUploadStrategy.upload(fileList, true, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> fileList, boolean success) {
                dimissLoadingDialog();
                // Only one file is sent, so only the first entry is read, and on failure or an
                // empty list the bean keeps its previous image.
                if (success && ListUtil.haveData(fileList)) {
                    UploadBean bean = fileList.get(0);
                    String remoteFile = bean.getRemoteFileName();
                    mData.setUserImg(remoteFile);

                }
            }
        });
    }

    private void dimissLoadingDialog() {
        // This guard makes the call do nothing when no dialog exists or it is already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void initImageUitl() {
        mImageUtil = new ProcessImageUtil(getActivity());
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void onSuccess(File file) {
                // A null file is ignored, and the local preview appears before the upload
                // finishes.
                if (file != null) {
                    ImgLoader.display(getActivity(), file, mImg);
                    uploadConver(file);
                }
            }

            @Override
            public void beforeCamera() {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_exam_write;
    }

    @Override
    public void onClick(View v) {
        commitAnswer();
    }

    @Override
    public void setData(ExamQuestionBean bean) {
        mData = bean;
        if (mData == null) return;
        //已经又保存的答案
        observerAnswerd();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String selfAnswer = s.toString();
        // For example, clearing the field to "" disables the button, and typing "a" enables it.
        mBtnCommit.setEnabled(!TextUtils.isEmpty(selfAnswer));
        if (mData != null) {
            // Every keystroke overwrites the stored answer and has the bean evaluate it again.
            mData.setSelfAnswer(selfAnswer);
            mData.isRight();
        }
    }

    @Override
    public void observerAnswerd() {
        int state;
        if (mData == null) {
            state = -1;
        } else {
            state = mData.getExamState();
        }
        //本次考试中保存的本地答案
        if (mEtAnswer != null)
            mEtAnswer.setText(mData.getSelfAnswer());

        // The saved image is loaded only when the bean has a user answer with a non-empty image
        // value.
        if(mImg!=null&&mData!=null&&mData.getUserAnswer()!=null&&!TextUtils.isEmpty(mData.getUserAnswer().getUserImage())){
            Glide.with(getActivity()).load(mData.getUserAnswer().getUserImage()).into( mImg);
        }

        // The setText call above already fires afterTextChanged, which enables the button for
        // non-empty text, and state 1 below then forces the button disabled after that.
        if (state == 0) {
            ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
            ViewUtil.setEditextEnable(mEtAnswer, true);


        } else if (state == 2) {
            // In state 2 the button is removed and both the text field and the image are locked.
            ViewUtil.setVisibility(mBtnCommit, View.GONE);
            ViewUtil.setEditextEnable(mEtAnswer, false);
            mImg.setEnabled(false);
        } else if (state == 1) {
            ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
            ViewUtil.setEditextEnable(mEtAnswer, true);
            if (mBtnCommit != null)
                mBtnCommit.setEnabled(false);
        }else if (state==3){
            // In state 3 the button is INVISIBLE, so it keeps its space in the layout, and the
            // image is not disabled here.
            ViewUtil.setEditextEnable(mEtAnswer, false);
            ViewUtil.setVisibility(mBtnCommit, View.INVISIBLE);
        }
    }
}
