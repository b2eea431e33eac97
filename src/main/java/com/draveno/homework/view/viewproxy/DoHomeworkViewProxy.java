/*
 * Drives a single homework screen whose layout depends on the homework's status. setHomeworkBean
 * picks either an editable or an answered question adapter and shows or hides the commit bar and
 * the timeout panel. Item child clicks come back here to preview an answer image, pick a new one
 * from camera or album, or clear it. A picked file is uploaded and its remote name is written into
 * the question stored at mTempPosition. The commit button submits a full answer set, switches a
 * completed homework into revising mode, or submits the revision, and a true server reply triggers
 * the RefreshListner.
 */
package com.draveno.homework.view.viewproxy;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.ItemDecoration;
import com.draveno.common.interfaces.ImageResultCallback;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.upload.UploadBean;
import com.draveno.common.upload.UploadCallback;
import com.draveno.common.upload.UploadFactory;
import com.draveno.common.upload.UploadStrategy;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ProcessImageUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.view.dialog.GalleryDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.adapter.BaseDoHomeworkAdapter;
import com.draveno.homework.adapter.DoHomeworkAnswerdAdapter;
import com.draveno.homework.adapter.DoHomeworkingAdapter;
import com.draveno.homework.api.HomeworkAPI;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.bean.HomeworkBean;
import com.draveno.homework.busniess.HomeWorkHelper;
import com.draveno.inside.bean.GalleryBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 做作业页面
 */

public class DoHomeworkViewProxy extends RxViewProxy implements BaseMutiRecyclerAdapter.OnItemChildClickListener2<HomeWorkQuestionBean>, View.OnClickListener {

    private NestedScrollView mScrollView;
    private TextView mTvQuestionNum;
    private TextView mTvScore;
    private RecyclerView mReclyView;
    private ViewGroup mVpCommit;
    private Button mBtnCommit;
    private TextView mTvEndTime;
    private HomeworkBean mHomeworkBean;
    private ViewGroup mVpTimeOut;
    private ProcessImageUtil mImageUtil;
    private UploadStrategy mUploadStrategy;
    private Dialog mLoadingDialog;
    private BaseDoHomeworkAdapter mBaseDoHomeworkAdapter;
    /**
     * Shared by the scroll view's touch listener and the list's layout manager, and overwritten by
     * each value posted on the "is_recordding" event; false freezes both.
     */
    private boolean mCanScroll=true;//是否可以滑动
    /**
     * Holds the adapter position of the question awaiting an image; -1 means none. It is set by
     * toAddPhoto and read when an upload finishes, and it is not reset afterwards.
     */
    private int mTempPosition=-1;//正在上传的题目的位置
    /**
     * Set through setRefreshListner and nulled in onDestroy, so server replies arriving after
     * destruction skip the refresh.
     */
    private RefreshListner mRefreshListner;

    @Override
    public int getLayoutId() {
        return R.layout.view_do_homework;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        mScrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        mTvQuestionNum = (TextView) findViewById(R.id.tv_question_num);
        mTvScore = (TextView) findViewById(R.id.tv_score);
        mReclyView = (RecyclerView) findViewById(R.id.reclyView);
        mVpCommit = (ViewGroup) findViewById(R.id.vp_commit);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mVpTimeOut = (ViewGroup) findViewById(R.id.vp_time_out);
        // Image picks from camera or album arrive in onSuccess below, which hands the file to
        // uploadImage.
        mImageUtil = new ProcessImageUtil(getActivity());
        mVpTimeOut.setOnClickListener(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                // Null files are ignored, and beforeCamera and onFailure do nothing, so a
                // cancelled pick leaves the list and mTempPosition unchanged.
                if (file != null) {
                    uploadImage(file);
                }
            }

            @Override
            public void onFailure() {

            }
        });

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the scroll view cannot scroll while
                // mCanScroll is false.
                return !mCanScroll;
            }
        });

        mBtnCommit.setOnClickListener(this);

    }

    /**
     * A null bean is ignored and the current UI stays; each non-null bean redraws the whole screen
     * through setDataToUI.
     */
    public void setHomeworkBean(HomeworkBean bean) {
        if (bean == null) {
            return;
        }
        this.mHomeworkBean = bean;
        setDataToUI();
    }

    private void setDataToUI() {
        ViewUtil.setText(mTvQuestionNum, getString(R.string.question_num, String.valueOf(mHomeworkBean.getNums())));
        ViewUtil.setText(mTvEndTime, getString(R.string.end_time, String.valueOf(mHomeworkBean.getEndTime())));
        int status = mHomeworkBean.getStatus();
        // Status 0 gets the editable adapter and the total score. Status 1 gets the answered
        // adapter, a "--" score and a relabelled commit button. Status 2 sets no adapter, hides
        // the commit bar and shows the timeout panel. Status 3 gets the answered adapter, the
        // earned score in red and no commit bar. Any other value changes only the count and
        // end-time texts.
        switch (status) {
            case 0:
                statusWait();
                break;
            case 1:
                statusCompeleted();
                break;
            case 2:
                statusTimeout();
                break;
            case 3:
                statusApproved();
                break;
            default:
                break;
        }
    }

    private void statusApproved() {
        mBaseDoHomeworkAdapter = new DoHomeworkAnswerdAdapter(null, getViewProxyMannger());
        mBaseDoHomeworkAdapter.setOnItemChildClickListener2(this);
        mBaseDoHomeworkAdapter.setData(mHomeworkBean.getAnswer());
        setAdapter(mBaseDoHomeworkAdapter);
        ViewUtil.setTextColor(mTvScore, ResourceUtil.getColor(R.color.homework_red));
        ViewUtil.setText(mTvScore, getString(R.string.mark_tip, mHomeworkBean.getScore()));
        ViewUtil.setVisibility(mVpCommit, View.GONE);
    }

    private void statusWait() {
        ViewUtil.setTextColor(mTvScore, ResourceUtil.getColor(R.color.textColor));
        ViewUtil.setText(mTvScore, getString(R.string.mark_tip, mHomeworkBean.getScoreTotal()));
        ViewUtil.setVisibility(mVpCommit, View.VISIBLE);
        mBaseDoHomeworkAdapter = new DoHomeworkingAdapter(null, getViewProxyMannger());
        mBaseDoHomeworkAdapter.setOnItemChildClickListener2(this);
        mBaseDoHomeworkAdapter.setData(mHomeworkBean.getAnswer());
        setAdapter(mBaseDoHomeworkAdapter);
    }

    private void setAdapter(BaseDoHomeworkAdapter baseDoHomeworkAdapter) {
        mReclyView.setAdapter(baseDoHomeworkAdapter);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return mCanScroll;
            }
        };
        ItemDecoration decoration = new ItemDecoration(getActivity(), 16768256, 5, 5);
        mReclyView.setLayoutManager(layoutManager);
        mReclyView.addItemDecoration(decoration);

        // The observer follows the activity's lifecycle, and each posted Boolean is copied
        // straight into mCanScroll, so a later true re-enables scrolling.
        LiveEventBus.get("is_recordding", Boolean.class).observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean canScroll) {
                mCanScroll=canScroll;
            }
        });
    }

    private void statusCompeleted() {
        mBaseDoHomeworkAdapter = new DoHomeworkAnswerdAdapter(null, getViewProxyMannger());
        mBaseDoHomeworkAdapter.setOnItemChildClickListener2(this);
        mBaseDoHomeworkAdapter.setData(mHomeworkBean.getAnswer());
        setAdapter(mBaseDoHomeworkAdapter);
        ViewUtil.setTextColor(mTvScore, ResourceUtil.getColor(R.color.textColor));
        ViewUtil.setText(mTvScore, "--");
        ViewUtil.setVisibility(mVpCommit, View.VISIBLE);
        mBtnCommit.setText(R.string.revision_assignment);
    }

    private void statusTimeout() {
        ViewUtil.setTextColor(mTvScore, ResourceUtil.getColor(R.color.textColor));
        ViewUtil.setText(mTvScore, getString(R.string.mark_tip, mHomeworkBean.getScoreTotal()));
        ViewUtil.setVisibility(mVpCommit, View.GONE);
        ViewUtil.setVisibility(mVpTimeOut, View.VISIBLE);

    }

    private void toAddPhoto(int position, QuestionBean item) {
        // The position is stored before the dialog opens because the chosen image arrives later
        // through the ProcessImageUtil callback, which carries no position.
        mTempPosition = position;

        DialogUitl.showStringArrayDialog(getActivity(), new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                // The tag is the string resource id of the tapped entry; anything other than the
                // camera entry opens the album.
                if (tag == R.string.camera) {
                    mImageUtil.getImageByCamera();
                } else {
                    mImageUtil.getImageByAlumb();
                }
            }
        });
    }

    private void uploadImage(final File file) {
        // The upload strategy is created on first use and then reused, so onDestroy can cancel
        // whatever it is uploading.
        if (mUploadStrategy == null) {
            mUploadStrategy = UploadFactory.getInstance(getActivity());
        }
        List<UploadBean> uploadBeans = new ArrayList<>();
        uploadBeans.add(new UploadBean(file));
        // The loading dialog stays up until onFinish, which dismisses it whether or not the upload
        // succeeded.
        mLoadingDialog = DialogUitl.loadingDialog(getActivity());
        mLoadingDialog.show();
        mUploadStrategy.upload(uploadBeans, true, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> list, boolean isSuccess) {
                DialogUitl.dismiss(mLoadingDialog);
                // Only the first returned bean is used, and a failed or empty result leaves the
                // question unchanged.
                if (isSuccess && ListUtil.haveData(list)) {
                    UploadBean uploadBean = list.get(0);
                    String fileName = uploadBean.getRemoteFileName();
                    if (mBaseDoHomeworkAdapter != null && mTempPosition != -1) {
                        HomeWorkQuestionBean questionBean = (HomeWorkQuestionBean) mBaseDoHomeworkAdapter.getItem(mTempPosition);
                        // Both the remote name and the local file are kept: the name is what
                        // answers are built from, and the file lets onItemClick preview the local
                        // copy.
                        questionBean.setSelfImage(fileName);
                        questionBean.setSelfImageFile(file);
                        mBaseDoHomeworkAdapter.notifyItemChanged(mTempPosition);
                    }
                }
            }
        });
    }

    private void showGallery(String img) {
        GalleryBean galleryBean = new GalleryBean();
        // A one-item gallery opened at index 0.
        galleryBean.setThumb(img);//原图
        GalleryDialogFragment galleryDialogFragment = new GalleryDialogFragment();
        galleryDialogFragment.setGalleryViewProxy(ListUtil.asList(galleryBean), 0, getViewProxyMannger());
        galleryDialogFragment.show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUploadStrategy != null) {
            // Stops any in-flight upload so its callback does not touch the destroyed views.
            mUploadStrategy.cancelUpload();
        }
        mRefreshListner=null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the commit button has an action here; clicks from the timeout panel also reach this
        // method but match no branch.
        if (id == R.id.btn_commit) {
            commit();
        }
    }

    private void commit() {
        if (mHomeworkBean == null) {
            return;
        }
        // For example, a status 1 homework whose adapter is not yet revising enters revising mode
        // on the first press. The second press then finds getRevising() == 1 and calls
        // updateAnswer. Status 0 always goes to setAnswer.
        int status = mHomeworkBean.getStatus();
        if (status == 0) {
            setAnswer();
            return;
        } else {
            if (mBaseDoHomeworkAdapter != null && mBaseDoHomeworkAdapter.getRevising()==1) {
                updateAnswer();
            }else if (status == 1) {
                changeToupDateUnswer();
            }
        }
    }

    private void updateAnswer() {
        if (mHomeworkBean==null){
            return;
        }
        // HomeWorkHelper builds the revised answer string from the bean. bindUntilOnDestoryEvent
        // ends the request's subscription when this proxy is destroyed.
        String answer = HomeWorkHelper.createRevisingAnswer(mHomeworkBean);
        HomeworkAPI.updateHomework(mHomeworkBean.getId(), answer)
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Boolean>(getActivity()) {
                    @Override
                    public void onNextTo(Boolean bean) {
                        // The listener is refreshed only when the server returns true and a
                        // listener is still attached.
                        if (bean && mRefreshListner!=null){
                            mRefreshListner.refresh();
                        }
                    }
                });
    }

    private void changeToupDateUnswer() {
        // The button is relabelled and the bean and adapter switch to revising state. Revising is
        // set to 1 so the next commit press reaches updateAnswer.
        mBtnCommit.setText(R.string.commit);
        if (mBaseDoHomeworkAdapter!=null){
            HomeWorkHelper.changeRevising(mHomeworkBean);
            mBaseDoHomeworkAdapter.setRevising(1);
            mBaseDoHomeworkAdapter.notifyReclyDataChange();
        }
    }

    private void setAnswer() {
        // An incomplete answer set shows a toast and sends no request.
        if (!HomeWorkHelper.checkAnswerIsFull(mHomeworkBean)) {
            ToastUtil.show(getString(R.string.commit_answer_tip2));
            return;
        }
        String answer = HomeWorkHelper.createAnswer(mHomeworkBean);
        L.e("answer=="+answer);
        HomeworkAPI.setHomework(mHomeworkBean.getId(), answer)
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Boolean>(getActivity()) {

                    @Override
                    public void onNextTo(Boolean bean) {
                        if (bean && mRefreshListner!=null){
                            mRefreshListner.refresh();
                        }
                    }
                });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, int position, HomeWorkQuestionBean bean, View view) {
        int id = view.getId();
        if (id == R.id.btn_img_thumb) {
            String img = bean.getSelfImage();
            File file = bean.getSelfImageFile();
            // A local file takes precedence over the stored remote name for preview. If both are
            // empty, the thumb opens the photo picker for this position instead.
            if (file!=null){
                img=file.getAbsolutePath();
            }
            if (!TextUtils.isEmpty(img)) {
                showGallery(img);
            } else {
                toAddPhoto(position, bean);
            }
        } else if (id == R.id.btn_thumb_right) {
            //显示原答案图
            showGallery(bean.getImg());
        } else if (id == R.id.btn_delete) {
            //删除
            bean.setSelfImage(null);
            // Clearing both fields makes the next thumb click open the picker again.
            bean.setSelfImageFile(null);
            adapter.notifyItemChanged(position);
        }
    }

    public void setRefreshListner(RefreshListner refreshListner) {
        mRefreshListner = refreshListner;
    }

    /**
     * Implemented by the host to reload after a successful submit or revision.
     */
    public interface RefreshListner{
        void refresh();
    }
}
