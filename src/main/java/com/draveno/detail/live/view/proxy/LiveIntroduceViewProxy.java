/*
 * Fills the web-view info panel with a live lesson's introduction. It sets a fixed section title
 * and a start-time tag whose wording depends on the live state. It also prefixes the title with a
 * course-type icon chosen from the lesson's tempType. The class is typed to LiveBean, with
 * initClass returning that class.
 */
package com.draveno.detail.live.view.proxy;

import android.view.ViewGroup;

import com.draveno.detail.R;
import com.draveno.detail.view.proxy.WebViewInsViewProxy;
import com.draveno.inside.bean.LiveBean;

public class LiveIntroduceViewProxy extends WebViewInsViewProxy<LiveBean> {

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mTvFirstTitle.setText(R.string.live_introduce);
    }

    @Override
    public Class<LiveBean> initClass() {
        return LiveBean.class;
    }

    @Override
    protected void setData(LiveBean data) {
        super.setData(data);

        // data is read without a null check. States 1 and 2 show the begin time as it is, and any
        // other state wraps it in the live_broadcast_time string.
        int liveState = data.getLiveState();
        switch (liveState){
            case 1:
            case 2:
                mTvCenterTag.setText(data.getBeginTime());
                break;
            default:
                mTvCenterTag.setText(getString(R.string.live_broadcast_time,data.getBeginTime()));
        }
    }

    @Override
    public void setTitle(String title) {
        // Before data is set there is no tempType to read, so the title is shown plain.
        if (mData == null) {
            mTvTitle.setText(title);
            return;
        }
        int returnTypeResourceId = 0;
        int tempType = mData.getTempType();
        // Example: tempType 5 picks icon_course_type_2. Types not listed keep 0 and give a plain
        // title.
        switch (tempType) {
            case 2:
                returnTypeResourceId = R.drawable.icon_course_type_3;
                break;
            case 5:
                returnTypeResourceId = R.drawable.icon_course_type_2;
                break;
            case 4:
                returnTypeResourceId = R.drawable.icon_course_type_9;
                break;
            case 1:
                returnTypeResourceId = R.drawable.icon_course_type_8;
                break;
            case 3:
                returnTypeResourceId = R.drawable.icon_course_type_6;
                break;
        }
        if (returnTypeResourceId != 0){
            mTvTitle.setText(getTypeSPanTag(title, returnTypeResourceId));
        } else {
            mTvTitle.setText(title);
        }
    }
}
