package com.draveno.detail.content.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.detail.R;
import com.draveno.inside.bean.ContentBean;

/**
 * Content player page (provisional: the player itself belongs to the players' part). "trial" is
 * the trial limit, empty when the content is watched in full.
 */
public class ContentDetailActivity extends BaseActivity {

    public static void forward(Activity activity, ContentBean contentBean) {
        forwardByTrip(activity, contentBean, null);
    }

    public static void forwardByTrip(Activity activity, ContentBean contentBean, String trial) {
        Intent intent = new Intent(activity, ContentDetailActivity.class);
        intent.putExtra("data", contentBean);
        intent.putExtra("trial", trial);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content_detail;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void init() {
        ContentBean contentBean = getIntent().getParcelableExtra("data");
        if (contentBean == null) {
            finish();
            return;
        }
        setTabTitle(contentBean.getTitle());
        ((TextView) findViewById(R.id.tv_title)).setText(contentBean.getTitle());
    }
}
