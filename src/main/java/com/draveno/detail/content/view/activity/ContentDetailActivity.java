/*
 * Opens a detail screen for one ContentBean, which travels through the intent as a JSON string and
 * is parsed back in init. init turns the optional trial minutes into a preview length in seconds.
 * It then configures an AliVideoPlayViewProxy with the title, the lock and the video data, and
 * only after that adds it to the container through the view proxy manager.
 */
package com.draveno.detail.content.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.R;
import com.draveno.detail.content.video.AliVideoPlayViewProxy;
import com.draveno.inside.bean.ContentBean;

/**
 * Plays one content (a lesson video) on the Aliyun player. A trial (forwardByTrip) previews
 * only the first minutes: the player stops there and the lock hint shows.
 */
public class ContentDetailActivity extends BaseActivity {

    private AliVideoPlayViewProxy mViewProxy;

    public static void forward(Activity activity, ContentBean contentBean) {
        Intent intent = new Intent(activity, ContentDetailActivity.class);
        intent.putExtra("data", JSON.toJSONString(contentBean));
        activity.startActivity(intent);
    }

    /**
     * trialMinutes: how long the trial may play, in minutes.
     */
    public static void forwardByTrip(Activity activity, ContentBean contentBean, String trialMinutes) {
        // Same extras as forward, plus the trial flag and the minutes, kept as the text given.
        Intent intent = new Intent(activity, ContentDetailActivity.class);
        intent.putExtra("data", JSON.toJSONString(contentBean));
        intent.putExtra("isTrip", true);
        intent.putExtra("trial", trialMinutes);
        activity.startActivity(intent);
    }

    @Override
    public void init() {
        ContentBean contentBean = JSON.parseObject(getIntent().getStringExtra("data"), ContentBean.class);
        boolean isTrip = getIntent().getBooleanExtra("isTrip", false);
        // A missing or zero trial gives a preview of 0 seconds, as does any call through forward;
        // "5" gives 300.
        int minutes = StringUtil.toInt(getIntent().getStringExtra("trial"));
        int previewSeconds = isTrip && minutes > 0 ? minutes * 60 : 0;
        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        mViewProxy = new AliVideoPlayViewProxy();
        mViewProxy.setShowTitle(true);
        mViewProxy.putArgs("title", contentBean.getTitle());
        // The lock gets the same seconds as the video data, and both are set before the proxy is
        // attached.
        mViewProxy.setShowLocked(isTrip, previewSeconds);
        mViewProxy.initVideoDataUrl(contentBean, isTrip, previewSeconds);
        mViewProxy.setContentId(contentBean.getId(), contentBean.getLessionId(), contentBean.getIs_pdf());
        getViewProxyMannger().addViewProxy(container, mViewProxy, mViewProxy.getDefaultTag());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_back_by_pai_pai;
    }
}
