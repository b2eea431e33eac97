/*
 * Adds a wrong question from a photo. forward passes the photo path as the "path" extra; init
 * decodes it into mBitmap and shows it, and the crop button replaces mBitmap with its middle, once
 * per press. Confirm checks the answer, writes the picture as JPEG to the cache folder, and
 * uploads it. The remote file name then goes to addWrongQuestion with the answer and the note. On
 * success that name is posted on "change_wrong_question" and the screen closes; an unfinished
 * upload is cancelled when the screen is destroyed.
 */
package com.draveno.homework.wrongtopic.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.upload.UploadBean;
import com.draveno.common.upload.UploadCallback;
import com.draveno.common.upload.UploadFactory;
import com.draveno.common.upload.UploadStrategy;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.homework.R;
import com.draveno.homework.wrongtopic.api.WrongQuestionAPI;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照添加错题: the photo of a question, trimmed to the part kept (whole, or its middle), with the
 * answer and a note; the picture is uploaded and the question added to the wrong book.
 */
public class CropPhotoActivity extends BaseActivity implements View.OnClickListener {
    private String mPath;
    /**
     * The picture currently shown; null when the path could not be decoded, and replaced on every
     * crop.
     */
    private Bitmap mBitmap;
    private ImageView mImgPhoto;
    private EditText mEtAnswer;
    private EditText mEtDes;
    private Dialog mLoadingDialog;
    /**
     * Made on the first commit and kept so onDestroy can cancel it.
     */
    private UploadStrategy mUploadStrategy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop_photo;
    }

    /**
     * Returning false means views are looked up with findViewById in init.
     */
    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle("添加错题");
        mPath = getIntent().getStringExtra("path");
        mImgPhoto = findViewById(R.id.img_photo);
        mEtAnswer = findViewById(R.id.et_answer);
        mEtDes = findViewById(R.id.et_des);
        findViewById(R.id.btn_crop).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        // decodeFile gives null for an unreadable file; commit then refuses with a toast.
        mBitmap = BitmapFactory.decodeFile(mPath);
        mImgPhoto.setImageBitmap(mBitmap);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_crop) {
            cropMiddle();
        } else if (v.getId() == R.id.btn_confirm) {
            commit();
        }
    }

    /**
     * Keeps the middle of the picture (a margin of a tenth cut off each side).
     */
    private void cropMiddle() {
        if (mBitmap == null) return;
        // Example: a 1000 x 800 picture gives dx 100 and dy 80 and becomes 800 x 640; a second
        // press makes that 640 x 512.
        int dx = mBitmap.getWidth() / 10;
        int dy = mBitmap.getHeight() / 10;
        // A side shorter than 10 px gives a zero margin, and the picture is then left as it is.
        if (dx == 0 || dy == 0) return;
        mBitmap = Bitmap.createBitmap(mBitmap, dx, dy, mBitmap.getWidth() - 2 * dx, mBitmap.getHeight() - 2 * dy);
        mImgPhoto.setImageBitmap(mBitmap);
    }

    private void commit() {
        if (mBitmap == null) {
            ToastUtil.show("图片无法读取");
            return;
        }
        // The answer is trimmed and required; the note is optional.
        final String answer = mEtAnswer.getText().toString().trim();
        if (TextUtils.isEmpty(answer)) {
            ToastUtil.show("请填写答案");
            return;
        }
        // The millisecond timestamp gives each attempt its own file in the cache folder; the
        // picture is written at JPEG quality 90.
        File file = new File(getCacheDir(), "wrong_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ToastUtil.show("图片保存失败");
            // A failed write stops before anything is uploaded.
            return;
        }
        if (mUploadStrategy == null) {
            mUploadStrategy = UploadFactory.getInstance(this);
        }
        List<UploadBean> list = new ArrayList<>(1);
        list.add(new UploadBean(file));
        mLoadingDialog = DialogUitl.loadingDialog(this);
        mLoadingDialog.show();
        mUploadStrategy.upload(list, true, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> files, boolean success) {
                // The loading dialog is dismissed on every outcome; a failure or an empty result
                // list ends with a toast, otherwise only the first file's remote name is used.
                DialogUitl.dismiss(mLoadingDialog);
                if (!success || !ListUtil.haveData(files)) {
                    ToastUtil.show("图片上传失败");
                    return;
                }
                // The note is read when the upload finishes, so edits made during the upload are
                // included, while the answer is the one captured at confirm.
                addWrongQuestion(files.get(0).getRemoteFileName(), answer, mEtDes.getText().toString().trim());
            }
        });
    }

    private void addWrongQuestion(String content, String answer, String des) {
        WrongQuestionAPI.addWrongQuestion(content, answer, des)
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean success) {
                        if (success) {
                            // Posts the uploaded picture's remote name, not an entry id.
                            LiveEventBus.get("change_wrong_question").post(content);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUploadStrategy != null) {
            mUploadStrategy.cancelUpload();
        }
    }

    /**
     * Starts this screen for the picture at path; init reads it back from the "path" extra.
     */
    public static void forward(Context context, String path) {
        Intent intent = new Intent(context, CropPhotoActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }
}
