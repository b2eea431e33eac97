package com.draveno.detail.course.view.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.view.ViewGroup;

import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.detail.R;
import com.draveno.detail.course.view.proxy.CourseIntroduceViewProxy;
import com.draveno.detail.evaluate.view.proxy.EvaluateListViewProxy;
import com.draveno.detail.view.activity.BaseInsDetailActivity;
import com.draveno.detail.view.proxy.BaseInsViewProxy;
import com.draveno.inside.bean.CourseBean;

import java.util.List;

/**
 * 课程详情: introduction and reviews of a course, with its bottom bar.
 */
public class CourseInsDeatailActivity extends BaseInsDetailActivity<CourseBean> implements BaseInsViewProxy.RefreshListner<CourseBean> {
    private CourseIntroduceViewProxy mCourseIntroduceViewProxy;
    private EvaluateListViewProxy mEvaluateListViewProxy;
    private ImageView mImgThumb;

    @Override
    public void init() {
        super.init();
        setTabTitle(getString(R.string.course_detail));
    }

    @Override
    protected void setDataToUI(CourseBean courseBean) {
        if (mImgThumb == null) {
            mImgThumb = new ImageView(this);
            mImgThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mVpTopContainer.addView(mImgThumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ImgLoader.display(this, courseBean.getThumb(), mImgThumb);
    }

    @Override
    public void loadViewProxy(List<BaseViewProxy> viewProxyList) {
        mCourseIntroduceViewProxy = new CourseIntroduceViewProxy();
        mCourseIntroduceViewProxy.setRefreshListner(this);
        mCourseIntroduceViewProxy.putProjectId(mProjectBean.getId());
        mEvaluateListViewProxy = new EvaluateListViewProxy();
        mEvaluateListViewProxy.putArgs("id", mProjectBean.getId());
        viewProxyList.add(mCourseIntroduceViewProxy);
        viewProxyList.add(mEvaluateListViewProxy);
    }

    @Override
    public String[] getTitleArray() {
        return new String[]{getString(R.string.introduction), getString(R.string.evaluation)};
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if (mCourseIntroduceViewProxy != null) {
            mCourseIntroduceViewProxy.getData();
        }
    }

    @Override
    public void refreshData(CourseBean data) {
        mProjectBean = data;
        setDataToUI(data);
        checkSeckillView(data);
        checkGroupWorkView(data);
        checkShareFission(data);
        if (mEvaluateListViewProxy != null) {
            mEvaluateListViewProxy.setTotalData(data.getStar());
            mEvaluateListViewProxy.setProjectBean(data);
        }
        checkWatchPermisson();
    }
}
