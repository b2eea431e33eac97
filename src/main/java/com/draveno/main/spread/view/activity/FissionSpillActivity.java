/*
 * Loads a share poster for the type and id passed in the intent, shows its image and a reward tip,
 * and lets the user save or share it. The poster request fills mPrice and reveals the reward
 * button, so the reward dialog always opens with a price already set. Saving renders the image
 * view to a bitmap and stores it in the album once; sharing saves first and then passes that local
 * file to MobShareUtil for the chosen platform. Both popups are kept in fields so a second tap
 * while one is showing does nothing.
 */
package com.draveno.main.spread.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobShareUtil;
import com.draveno.common.mob.ShareData;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ImageUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.pop.SharePop;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.spread.api.SpreadAPI;
import com.draveno.main.spread.view.pop.FissionRewardPop;

import java.util.List;

/**
 * 分裂海报
 * */
@Route(path = "/main/FissionSpillActivity")
public class FissionSpillActivity extends BaseActivity {

    @BindView(R2.id.tv_reward)
    TextView mTvReward;
    @BindView(R2.id.img_thumb)
    ImageView mImgThumb;
    @BindView(R2.id.btn_reward)
    LinearLayout mBtnReward;
    /**
     * Album path of the saved poster; null until the first save, then reused so the image is
     * written at most once per activity instance.
     */
    private String mSavePath;

    private SharePop mSharePop;
    private FissionRewardPop mFissionRewardPop;

    private MobShareUtil mMobShareUtil;
    private String mPrice;

    @Override
    public void init() {
        setTabTitle("分享海报");
        Intent intent = getIntent();
        // type is 0 when the extra is absent.
        int type = intent.getIntExtra("type", 0);
        String id = intent.getStringExtra("id");
        getData(type, id);
    }

    private void getData(int type, String id) {
        SpreadAPI.getPoster(type, id)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<JSONObject>(this) {
                    @Override
                    public void onNextTo(JSONObject jsonObject) {
                        // thumb is the poster image source shown in mImgThumb, which save() later
                        // renders to a bitmap.
                        String thumb = jsonObject.getString("thumb");
                        ImgLoader.display(FissionSpillActivity.this, thumb, mImgThumb);
                        String money = jsonObject.getString("money");
                        mPrice = UIFactory.appendUnit(money);
                        setTipText();
                        // The reward button becomes visible only once mPrice is known.
                        ViewUtil.setVisibility(mBtnReward, View.VISIBLE);
                    }
                });
    }

    @OnClick(R2.id.btn_reward)
    public void openRewardDialog() {
        // Skips reopening while the dialog is still showing; a dismissed dialog is destroyed, so a
        // fresh one is built on each open.
        if (mFissionRewardPop != null && mFissionRewardPop.isShow()) {
            return;
        }
        mFissionRewardPop = new FissionRewardPop(this);
        mFissionRewardPop.setRewardPrice(mPrice);
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(mFissionRewardPop)
                .show();
    }

    @OnClick(R2.id.btn_share)
    public void openShare() {
        if (mSharePop != null && mSharePop.isShow()) {
            return;
        }
        mSharePop = new SharePop(this);
        mSharePop.setActionListener(new SharePop.ActionListener() {
            @Override
            public void onItemClick(String platformSelect) {
                share(platformSelect);
            }

            @Override
            public void modify(List<MobBean> data) {
                // Removes the last item of the platform list passed in by SharePop.
                data.remove(data.size() - 1);
            }
        });
        mSharePop.setTitleTip("分享海报");
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(mSharePop)
                .show();
    }

    private void share(String platform) {
        // Saving first fills mSavePath, which the share sends as a local file path rather than the
        // image source.
        save();
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        ShareData shareData = new ShareData();
        shareData.setLocalPath(mSavePath);
        mMobShareUtil.execute(platform, shareData, new MobCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void setTipText() {
        // The price is formatted into fission_tip1, and that sentence is then embedded in
        // fission_tip0; the color span is placed over where the inner sentence sits in the outer
        // one. For example, if tip is 8 characters long and starts at index 5 of s, the span
        // covers 5 to 13.
        String tip = getString(R.string.fission_tip1, mPrice);
        String s = getString(R.string.fission_tip0, tip);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(s);
        int index = s.indexOf(tip);
        int end = index + tip.length();
        //设置颜色
       spanBuilder.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.global)),
                index, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvReward.setText(spanBuilder);
    }

    @OnClick(R2.id.btn_save)
    public void save() {
        // Only the first call writes a file; later calls, including the one share() makes, reuse
        // the stored path.
        if (mSavePath == null) {
            Bitmap saveBitmap = ImageUtil.convertViewToBitmap2(mImgThumb);
            // The current time in milliseconds keeps each saved file name distinct.
            String filename = System.currentTimeMillis() + "_certicate.jpg";
            mSavePath = ImageUtil.saveAlbum(this, saveBitmap, filename);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fission_spill;
    }
}
