/*
 * Shows a lecturer's resume and lets the lecturer it belongs to open an editor for it.
 * setResumeBean stores the lecturer and its resume, then renders them. initView renders again,
 * because data can arrive before the views are bound, and rendering is skipped until then.
 * Rendering takes one of two branches, depending on whether CommonAppConfig.isSelf accepts the
 * lecturer. The edit button starts EditResumeActivity with request code 1, and an OK result
 * replaces the stored resume and renders again.
 */
package com.draveno.main.view.proxy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.ResumeBean;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.view.activity.EditResumeActivity;

public class ResumeViewProxy extends RxViewProxy {
    @BindView(R2.id.vp_resume_container)
    LinearLayout mVpResumeContainer;
    @BindView(R2.id.tv_empty_tip)
    TextView mTvEmptyTip;
    @BindView(R2.id.btn_edit)
    TextView mBtnEdit;
    @BindView(R2.id.tv_school)
    TextView mTvSchool;
    @BindView(R2.id.tv_teaching_experience)
    TextView mTvTeachingExperience;
    @BindView(R2.id.tv_teaching_features)
    TextView mTvTeachingFeatures;
    /**
     * Set only through setResumeBean and replaced by the editor's result, so it can differ from
     * mLecturerBean.getResumeBean() after an edit.
     */
    private ResumeBean mResumeBean;
    private LecturerBean mLecturerBean;


    @Override
    public int getLayoutId() {
        return R.layout.view_resume;
    }

    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        // the teacher may have loaded before the pager showed this page
        if (mLecturerBean != null) {
            resumeDataPutUI();
        }
    }


    private void resumeDataPutUI() {
        // The bound views stay null until initView runs, so a call from setResumeBean before that
        // returns here, and initView repeats the render later.
        if (mVpResumeContainer == null) {
            return;
        }
        if (isSelf()) {
            resumeDataPutBySelf();
        } else {
            resumeDataPutByUnSelf();
        }
    }

    /**
     * lecturerBean must be non-null, since getResumeBean is called on it without a check.
     */
    public void setResumeBean(LecturerBean lecturerBean) {
        mLecturerBean = lecturerBean;
        mResumeBean = lecturerBean.getResumeBean();
        resumeDataPutUI();
    }

    private void resumeDataPutByUnSelf() {
        // For another lecturer the edit button and empty tip are hidden and the container is
        // always shown. When the resume fails observerCondition, the text views keep whatever text
        // they already had.
        mBtnEdit.setVisibility(View.GONE);
        mTvEmptyTip.setVisibility(View.GONE);
        mVpResumeContainer.setVisibility(View.VISIBLE);
        if (mResumeBean != null && mResumeBean.observerCondition()) {
            mTvSchool.setText(mResumeBean.getSchool());
            mTvTeachingExperience.setText(mResumeBean.getTeachingExperience());
            mTvTeachingFeatures.setText(mResumeBean.getPeculiarity());
        }
    }

    private void resumeDataPutBySelf() {
        // Edit button visibility is not changed on this branch. INVISIBLE, rather than GONE, keeps
        // the layout space of the swapped views.
        if (mResumeBean != null && mResumeBean.observerCondition()) {
            mVpResumeContainer.setVisibility(View.VISIBLE);
            mTvEmptyTip.setVisibility(View.INVISIBLE);
            mTvSchool.setText(mResumeBean.getSchool());
            mTvTeachingExperience.setText(mResumeBean.getTeachingExperience());
            mTvTeachingFeatures.setText(mResumeBean.getPeculiarity());
        } else {
            mVpResumeContainer.setVisibility(View.INVISIBLE);
            mTvEmptyTip.setVisibility(View.VISIBLE);
        }
    }

    private boolean isSelf() {
        return CommonAppConfig.isSelf(mLecturerBean);
    }

    @OnClick(R2.id.btn_edit)
    public void toEditResume() {
        Intent intent = new Intent(getActivity(), EditResumeActivity.class);
        // With no resume the editor starts without a "data" extra.
        if (mResumeBean != null) {
            intent.putExtra("data", mResumeBean);
        }
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ResumeBean resumeBean = data.getParcelableExtra("data");
            // An OK result without a parcel keeps the current resume, so the render still runs and
            // shows the same data.
            if (resumeBean == null) {
                resumeBean = mResumeBean;
            }
            mResumeBean = resumeBean;
            resumeDataPutUI();
        }

    }
}
