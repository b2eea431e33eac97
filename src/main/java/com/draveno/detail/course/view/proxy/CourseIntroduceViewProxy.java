/*
 * Fills the course introduction page of the shared web-view proxy with a course. initView sets the
 * title, and setData shows the teaching-material tag for material courses and a total-hours tag
 * built from the course's lesson text. Its one own view field is bound through the generated
 * binding class.
 */
package com.draveno.detail.course.view.proxy;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.R2;
import com.draveno.detail.view.proxy.WebViewInsViewProxy;
import com.draveno.inside.bean.CourseBean;

public class CourseIntroduceViewProxy extends WebViewInsViewProxy<CourseBean> {

    @BindView(R2.id.tv_teaching_material)
    TextView mTvTeachingMaterial;

    @Override
    protected void initView(ViewGroup rootView) {
        super.initView(rootView);
        mTvFirstTitle.setText(R.string.course_introduction);
    }

    @Override
    public Class<CourseBean> initClass() {
        return CourseBean.class;
    }

    @Override
    protected void setData(CourseBean course) {
        // The tag is only ever made visible here; nothing here hides it again.
        if (course.getIsMaterial() == 1) {
            ViewUtil.setVisibility(mTvTeachingMaterial, View.VISIBLE);
        }
        super.setData(course);
        String lesson = course.getLesson();
        // An empty lesson text or the literal "0课时" shows the no-content text instead of a count.
        if (!TextUtils.isEmpty(lesson) && !lesson.equals("0课时")) {
            mTvCenterTag.setText(getString(R.string.total_class_hour, course.getLesson()));
        } else {
            mTvCenterTag.setText(R.string.no_add_content);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_course_introduce;
    }
}
