/*
 * Full-screen replay player that hands a list of SelectLiveBean segments to AliVideoPlayViewProxy.
 * The forward methods serialize the list to JSON under "data", together with content and lesson
 * ids. init parses the list, labels the segments "回放1", "回放2", and so on, and starts the first
 * one. The static isPIP, mContentID and mLessonID are shared with LiveInsDetailActivity, which
 * reads them on resume. Picture-in-picture changes update isPIP, and onDestroy resets all three.
 */
package com.draveno.detail.live.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.SelectLiveBean;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.detail.R;
import com.draveno.detail.content.video.AliVideoPlayViewProxy;
import com.draveno.detail.content.video.TxVideoPlayViewProxy;
import com.draveno.inside.widet.CustomPopupWindow;

import java.util.List;

public class PayBackByAliActivity extends BaseActivity {
    private ViewGroup mContainer;
    private List<SelectLiveBean> mPlayerList;
    private int mPlayerIndex;
    private CustomPopupWindow mCustomPopupWindow;
    private TextView mTvPlayerList;
    private AliVideoPlayViewProxy mViewProxy;
    private TxVideoPlayViewProxy mTxVideoPlayViewProxy;
    /**
     * These are static so other screens can read them while this activity sits in
     * picture-in-picture.
     */
    public static String mContentID, mLessonID;
    public static boolean isPIP = false;
    private int isPdf = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Unlike forwardByTrip, this method sends is_pdf, while forwardByTrip sends isTrip=true and no
     * is_pdf, so init falls back to 0 for that case.
     */
    public static void forward(Context context, List<SelectLiveBean> data, String content_id, String lesson_id, int isPdf) {
        Intent intent = new Intent(context, PayBackByAliActivity.class);
        intent.putExtra("data", JSON.toJSONString(data));
        intent.putExtra("content_id", content_id);
        intent.putExtra("lesson_id", lesson_id);
        intent.putExtra("is_pdf", isPdf);
        context.startActivity(intent);
    }

    public void showView(View view, int viewheight) {
        int xoff = view.getWidth() / 2;
        int yoff = viewheight + DpUtil.dp2px(20);
        mCustomPopupWindow.showAsLaction(view, Gravity.CENTER, -xoff, -yoff);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isPIP, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isPIP, newConfig);
        // Stores the new mode in the static flag before passing it to the player proxy, so
        // LiveInsDetailActivity's onResume sees the current state.
        PayBackByAliActivity.isPIP = isPIP;
        if (mViewProxy != null) {
            mViewProxy.onPictureInPictureModeChanged(isPIP);
        }
    }

    @Override
    public void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContainer = (ViewGroup) findViewById(R.id.container);
        String data = getIntent().getStringExtra("data");
        // Only forwardByTrip puts this extra; the other forward methods leave it at false.
        boolean isTrip = getIntent().getBooleanExtra("isTrip", false);
        mContentID = getIntent().getStringExtra("content_id");
        mLessonID = getIntent().getStringExtra("lesson_id");
        isPdf = getIntent().getIntExtra("is_pdf", 0);
        List<SelectLiveBean> urlList = JSON.parseArray(data, SelectLiveBean.class);
        int size = ListUtil.size(urlList);
        // Labels are 1-based: segment i is named with i + 1.
        for (int i = 0; i < size; i++) {
            SelectLiveBean bean = urlList.get(i);
            bean.setName("回放" + (i + 1));
        }
        mViewProxy = new AliVideoPlayViewProxy();

        mViewProxy.setShowTitle(true);
        // The first segment supplies both the title and the initial video, and the whole list is
        // handed over as playback data.
        mViewProxy.putArgs("title", urlList.get(0).getName());
        mViewProxy.setShowLocked(isTrip, 900);
        mViewProxy.initVideoData(urlList.get(0));
        mViewProxy.setPlayBackData(urlList);
        mViewProxy.setOnlyFull(true);
        mViewProxy.setContentId(mContentID, mLessonID, isPdf);
        getViewProxyMannger().addViewProxy(mContainer, mViewProxy, mViewProxy.getDefaultTag());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_back_by_pai_pai;
    }

    public static void forward(Context context) {
        Intent intent = new Intent(context, PayBackByAliActivity.class);
        context.startActivity(intent);
    }

    public static void forwardByTrip(Context context, List<SelectLiveBean> url, String content_id, String lesson_id) {
        Intent intent = new Intent(context, PayBackByAliActivity.class);
        intent.putExtra("data", JSON.toJSONString(url));
        intent.putExtra("isTrip", true);
        intent.putExtra("content_id", content_id);
        intent.putExtra("lesson_id", lesson_id);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the statics stops a later resume of LiveInsDetailActivity from forwarding to
        // WebActivity.
        isPIP = false;
        mContentID = "";
        mLessonID = "";
    }
}
