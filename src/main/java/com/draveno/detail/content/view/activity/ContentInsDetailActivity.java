/*
 * Shows the detail screen for one content item: a thumbnail filling the top container, an
 * introduction tab and an evaluation tab, and a try-learn button. The introduction proxy is given
 * this activity as its refresh listener, so loaded data comes back through
 * refreshData(ContentBean). That method refreshes the thumbnail and promotion views, hands star
 * data and the bean to the evaluation proxy, stores the bean as mProjectBean and then re-checks
 * watch permission. The permission check switches between showing the bottom bar and showing the
 * try-learn button.
 */
package com.draveno.detail.content.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.detail.R;
import com.draveno.detail.R2;
import com.draveno.detail.content.view.proxy.ContentIntroduceViewProxy;
import com.draveno.detail.evaluate.view.proxy.EvaluateListViewProxy;
import com.draveno.detail.view.activity.BaseInsDetailActivity;
import com.draveno.detail.view.proxy.BaseInsViewProxy;
import com.draveno.inside.bean.ContentBean;

import java.util.List;

/**
 * 内容详情
 */
public class ContentInsDetailActivity extends BaseInsDetailActivity<ContentBean> implements BaseInsViewProxy.RefreshListner<ContentBean> {
    /**
     * Shown only when the user has no permission and the trial type is non-zero; hidden once
     * permission is granted.
     */
    @BindView(R2.id.btn_try_learn)
    protected View mBtnTrtLearn;
    private ContentIntroduceViewProxy mContentIntroduceViewProxy;
    private EvaluateListViewProxy mEvaluateListViewProxy;
    private ImageView mImgThumb;

    @Override
    public void init() {
        super.init();
        setTabTitle(getString(R.string.content_detail));
    }

    @Override
    protected void setDataToUI(ContentBean contentBean) {
        super.setDataToUI(contentBean);
        // Must run before display so mImgThumb is non-null; it creates the view only once, so
        // repeated data loads reuse one image.
        initThumb();
        ImgLoader.display(this,contentBean.getThumb(),mImgThumb);
    }

    private void initThumb() {
        if(mImgThumb==null){
            mImgThumb = new ImageView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            mImgThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Full-size params with center crop make the thumbnail cover the whole top container.
            mVpTopContainer.addView(mImgThumb,layoutParams);
        }
    }


    @OnClick(R2.id.btn_try_learn)
    protected void tryToLearn () {
        // mProjectBean stays null until data arrives, so a tap before loading does nothing.
        if(mProjectBean==null){
            return;
        }
        ContentDetailActivity.forwardByTrip(this,mProjectBean,mProjectBean.getTrialval());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_content_ins_detail;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean checkWatchPermisson() {
        // The base class decides the permission; this override only adjusts visibility. With no
        // permission and trial type 0, the button keeps whatever visibility it already had.
        boolean isBuy = super.checkWatchPermisson();
        if(isBuy){
            mVpBottom.setVisibility(View.VISIBLE);
            mBtnTrtLearn.setVisibility(View.GONE);
        }else{
            // Reads mProjectBean, so this branch expects the bean to be set.
            if(mProjectBean.getTrialtype()!=0){
                mBtnTrtLearn.setVisibility(View.VISIBLE);
            }
        }
        return isBuy;
    }


    @Override
    public void refreshData() {
        super.refreshData();
        // Null until loadViewProxy has run.
        if(mContentIntroduceViewProxy!=null){
            mContentIntroduceViewProxy.getData();
        }
    }
    @Override
    public void loadViewProxy(List<BaseViewProxy> viewProxyList) {
        mContentIntroduceViewProxy = new ContentIntroduceViewProxy();
        // Lets the introduction proxy call refreshData(ContentBean) on this activity when its data
        // loads.
        mContentIntroduceViewProxy.setRefreshListner(this);
        mEvaluateListViewProxy = new EvaluateListViewProxy();
        // Without a bean yet, neither proxy receives the project id.
        if(mProjectBean!=null){
            mContentIntroduceViewProxy.putProjectId(mProjectBean.getId());
            mEvaluateListViewProxy.putArgs("id",mProjectBean.getId());
        }
        // Add order must match getTitleArray: introduction first, then evaluation.
        viewProxyList.add(mContentIntroduceViewProxy);
        viewProxyList.add(mEvaluateListViewProxy);
    }

    @Override
    public String[] getTitleArray() {
        return new String[]{
                getString(R.string.introduction),
                getString(R.string.evaluation),
        };
    }

    @Override
    public void refreshData(ContentBean data) {
        ImgLoader.display(this,data.getThumb(),mImgThumb);
        checkSeckillView(data);
        checkGroupWorkView(data);
        checkShareFission(data);    //检测是否开启分享裂变
        if(mEvaluateListViewProxy!=null){
            mEvaluateListViewProxy.setTotalData(data.getStar());
            mEvaluateListViewProxy.setProjectBean(data);
        }
        // Stored before checkWatchPermisson, which reads mProjectBean for the trial type.
        this.mProjectBean =data;
        checkWatchPermisson();
    }
}
