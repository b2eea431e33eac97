/*
 * Form for applying with a phone number, real name, certificate number and six document photos,
 * all gathered into one lazily created ApplyStoreBean. Text watchers copy each field's full text
 * into the bean. Tapping a photo slot records that ImageView and opens a camera-or-album chooser,
 * and the ProcessImageUtil result is stored in the matching bean slot and shown in the view.
 * Commit validates the bean, uploads the three certificate photos when needed and writes their
 * remote names back, then submits through SpreadAPI.setAuth. A true reply closes this proxy and
 * the first open PromotionCenterActivity.
 */
package com.draveno.main.spread.view.proxy;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.draveno.common.business.acmannger.ActivityMannger;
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
import com.draveno.main.spread.api.SpreadAPI;
import com.draveno.main.spread.bean.ApplyStoreBean;
import com.draveno.main.spread.view.activity.PromotionCenterActivity;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请成为推广员
 */

public class ApplyPromoterViewProxy extends AbsApplyStoreViewProxy {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_user_code)
    EditText mEtUserCode;
    @BindView(R.id.img_code_before)
    ImageView mImgCodeBefore;
    @BindView(R.id.img_code_backgound)
    ImageView mImgCodeBackgound;
    @BindView(R.id.img_code_hand)
    ImageView mImgCodeHand;
    @BindView(R.id.img_business_license)
    ImageView mImgBusinessLicense;
    @BindView(R.id.img_licence)
    ImageView mImgLicence;
    @BindView(R.id.img_onther_document)
    ImageView mImgOntherDocument;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    /**
     * Created in initView; its result callback is the only path that fills photo slots.
     */
    private ProcessImageUtil mImageUtil;
    /**
     * Last tapped photo view; its id decides which bean slot a picked file goes to and where the
     * image is shown.
     */
    private ImageView mSelectImage;
    /**
     * Created on first need by initCommitData, so watchers that fire before initView still have a
     * bean to write into.
     */
    private ApplyStoreBean mApplyStoreBean;
    private Disposable mDisposable;
    /**
     * Obtained from UploadFactory on the first upload and reused for later retries.
     */
    private UploadStrategy mUploadStrategy;
    /**
     * Shown for the upload and submit sequence; dismissed on upload failure, a false reply or an
     * error.
     */
    private Dialog mLoadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.view_apply_store;
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchPhoneTextChange(CharSequence s, int start, int before, int count) {
        // Creating the bean first means the null check below always passes; each change overwrites
        // the whole tel value with the field's current text.
        initCommitData();
        String phone = s.toString();
        if (mApplyStoreBean != null) {
            mApplyStoreBean.setTel(phone);
        }
    }

    @OnTextChanged(value = R.id.et_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchNameTextChange(CharSequence s, int start, int before, int count) {
        initCommitData();
        String name = s.toString();
        if (mApplyStoreBean != null) {
            mApplyStoreBean.setRealname(name);
        }
    }

    @OnTextChanged(value = R.id.et_user_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchCodeTextChange(CharSequence s, int start, int before, int count) {
        initCommitData();
        String code = s.toString();
        if (mApplyStoreBean != null) {
            mApplyStoreBean.setCer_no(code);
        }
    }


    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        // Creates the bean up front so commit does not return early on an untouched form.
        initCommitData();
        mImageUtil = new ProcessImageUtil(getActivity());
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                // Null results are ignored; otherwise the file is stored before it is displayed,
                // both against the same mSelectImage.
                if (file != null) {
                    loadFile(file);
                    ImgLoader.display(getActivity(), file, mSelectImage);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void initCommitData() {
        if (mApplyStoreBean == null) {
            mApplyStoreBean = new ApplyStoreBean();
        }
    }

    private void loadFile(File file) {
        initCommitData();
        // With no tapped view there is no slot to fill, so the file is dropped.
        if (mSelectImage == null) {
            return;
        }
        // Maps the tapped view to its slot, e.g. img_code_hand stores into getCer_h(); an id
        // outside the six leaves the bean unchanged.
        int viewId = mSelectImage.getId();
        if (viewId == R.id.img_code_before) {
            mApplyStoreBean.getCer_f().file = file;
        } else if (viewId == R.id.img_code_backgound) {
            mApplyStoreBean.getCer_b().file = file;
        } else if (viewId == R.id.img_code_hand) {
            mApplyStoreBean.getCer_h().file = file;
        } else if (viewId == R.id.img_business_license) {
            mApplyStoreBean.getBusiness().file = file;
        } else if (viewId == R.id.img_licence) {
            mApplyStoreBean.getLicense().file = file;
        } else if (viewId == R.id.img_onther_document) {
            mApplyStoreBean.getOther().file = file;
        }
    }

    @OnClick(R.id.btn_commit)
    public void commit() {
        // Returns without effect when there is no bean or ClickUtil.canClick() reports false.
        if (mApplyStoreBean == null || !ClickUtil.canClick()) {
            return;
        }
        // check() returns an error message, empty when the bean is valid; any message is shown as
        // a toast and submission stops.
        String check = mApplyStoreBean.check();
        if (!TextUtils.isEmpty(check)) {
            ToastUtil.show(check);
            return;
        }
        // When isHaveUploadThumb() is true, the stored urls are reused and the upload is skipped.
        if (mApplyStoreBean.isHaveUploadThumb()) {
            apply();
        } else {
            uploadStoreThumb();
        }
    }

    private void uploadStoreThumb() {
        if (mUploadStrategy == null) {
            mUploadStrategy = UploadFactory.getInstance(getActivity());
        }
        mLoadingDialog = DialogUitl.loadingDialog(getActivity());
        mLoadingDialog.show();
        // Only the front, back and hand certificate files are uploaded, in that order; the
        // callback reads results back by index 0, 1 and 2, so reordering these adds would swap the
        // urls.
        List<UploadBean> uploadBeanList = new ArrayList<>();
        uploadBeanList.add(new UploadBean(mApplyStoreBean.getCer_f().file));
        uploadBeanList.add(new UploadBean(mApplyStoreBean.getCer_b().file));
        uploadBeanList.add(new UploadBean(mApplyStoreBean.getCer_h().file));
        mUploadStrategy.upload(uploadBeanList, true, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> uploadBeanList, boolean success) {
                // On failure only the dialog is closed; no url is written and apply is not called,
                // so the user can tap commit again.
                if (!success) {
                    DialogUitl.dismissDialog(mLoadingDialog);
                    return;
                }
                // Each result is read by index and null-checked, so a missing entry leaves that
                // slot's url as it was.
                UploadBean cerFB = ListUtil.safeGetData(uploadBeanList, 0);
                if (cerFB != null) {
                    mApplyStoreBean.getCer_f().url = cerFB.getRemoteFileName();
                }
                UploadBean cerBB = ListUtil.safeGetData(uploadBeanList, 1);
                if (cerBB != null) {
                    mApplyStoreBean.getCer_b().url = cerBB.getRemoteFileName();
                }
                UploadBean cerHB = ListUtil.safeGetData(uploadBeanList, 2);
                if (cerHB != null) {
                    mApplyStoreBean.getCer_h().url = cerHB.getRemoteFileName();
                }
                // Submits only after the urls have been written into the bean.
                apply();
            }
        });
    }

    private void apply() {
        // bindToLifecycle ties the request to this proxy's lifecycle.
        SpreadAPI.setAuth(mApplyStoreBean).compose(this.<Boolean>bindToLifecycle())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A true reply finishes this proxy and then the first
                        // PromotionCenterActivity that ActivityMannger finds, if any; false only
                        // closes the dialog, so the form stays open.
                        if (aBoolean) {
                            finish();
                            Activity promotionCenterActivity = ActivityMannger.getInstance().
                                    getFirstClassTypeActivieActivity(PromotionCenterActivity.class);
                            if (promotionCenterActivity != null) {
                                promotionCenterActivity.finish();
                            }
                        } else {
                            DialogUitl.dismiss(mLoadingDialog);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Runs DefaultObserver's own error handling before closing the dialog.
                        super.onError(t);
                        DialogUitl.dismiss(mLoadingDialog);
                    }
                });
    }


    @Override
    public boolean onBackPressed() {
        // Finishes the proxy and returns true to mark the back press as handled.
        finish();
        return true;
    }

    @OnClick({R.id.img_code_before, R.id.img_code_backgound, R.id.img_code_hand,
            R.id.img_business_license, R.id.img_licence, R.id.img_onther_document})
    public void onViewClicked(View view) {
        if (!ClickUtil.canClick()) {
            return;
        }
        // Items are tagged with their string resource ids; the camera tag opens the camera and any
        // other tag opens the album.
        DialogUitl.showStringArrayDialog(getActivity(), new Integer[]{R.string.camera,
                R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.camera) {
                    mImageUtil.getImageByCamera();
                } else {
                    mImageUtil.getImageByAlumb();
                }
            }
        });
        // Set right after the chooser is shown but before the user picks a source, so the image
        // callback sees this view.
        mSelectImage = (ImageView) view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
