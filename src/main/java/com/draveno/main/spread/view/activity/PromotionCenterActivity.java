/*
 * Promotion center: on start it loads the user's promotion summary and shows income and invitee
 * count with a small unit suffix, the invite code, a numbered tip list and a status dialog. The
 * two side buttons open the points page with the loaded income and the promoted-users list. The
 * commit button opens a share popup. Choosing "pill" there opens the poster with the code from the
 * response. Every choice is also sent through MobShareUtil, with a link built from the stored
 * user's agent code and share texts from config.
 */
package com.draveno.main.spread.view.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobShareUtil;
import com.draveno.common.mob.ShareData;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.common.utils.SpannableStringUtils.Builder;
import com.draveno.common.utils.StringUtil;
import com.draveno.inside.busniess.HtmlHelper;
import com.draveno.inside.pop.SharePop;
import com.draveno.main.R;
import com.draveno.main.spread.api.SpreadAPI;

import java.util.List;

/**
 * 推广中心
 */
public class PromotionCenterActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvInviteCode;
    /**
     * Holds the income from the latest response and stays 0 until it arrives.
     */
    private float mShouyiFloat;
    private Button mBtnCommit;
    /**
     * Kept so a tap while the popup is already showing is ignored.
     */
    private SharePop mSharePop;
    private TextView mTvSpreadTip;
    /**
     * Created on the first share and reused after that.
     */
    private MobShareUtil mMobShareUtil;
    /**
     * The invite code from the response, null until it arrives; the poster screen gets this value.
     */
    private String mQrCode;
    private TextView mTvLeftTopTip;

    @Override
    public void init() {
        setTabTitle(R.string.promotion_tip3);
        mTvLeft = findViewById(R.id.tv_left);
        mTvRight = findViewById(R.id.tv_right);
        mTvInviteCode = findViewById(R.id.tv_invite_code);
        mBtnCommit = findViewById(R.id.btn_commit);
        mTvSpreadTip = findViewById(R.id.tv_spread_tip);
        mBtnCommit.setOnClickListener(this);
        initData();
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
    }

    private void initData() {
        SpreadAPI.getSpreadInfo()
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // fastjson's getFloatValue gives 0 for a missing key, so the income then
                        // shows as 0.
                        mShouyiFloat = jsonObject.getFloatValue("income");
                        String shouyi = StringUtil.getFormatFloat(mShouyiFloat);
                        String num = jsonObject.getString("nums");
                        mQrCode = jsonObject.getString("code");

                        // For income "12.5" this produces "12.5 积分", with the unit shown smaller.
                        CharSequence tip1 = getTip(shouyi, " 积分");
                        CharSequence tip2 = getTip(num, " 人");
                        mTvLeft.setText(tip1);
                        mTvRight.setText(tip2);
                        mTvInviteCode.setText(mQrCode);


                        // A value of 1 adds the "去认证 >" link to the tips.
                        int isshowauth = jsonObject.getIntValue("isshowauth");

                        List<String> tips = JsonUtil.getData(jsonObject.getJSONArray("tips"), String.class);
                        CharSequence authData = getAuthData(isshowauth, tips);
                        mTvSpreadTip.setText(authData);
                        // Without LinkMovementMethod, the ClickableSpan in the tips would not
                        // receive taps.
                        mTvSpreadTip.setMovementMethod(LinkMovementMethod.getInstance());

                        int istips = jsonObject.getIntValue("istips");
                        showTipDialog(istips);
                    }
                });
    }

    private void showTipDialog(int istips) {
        // A value of 0 shows no dialog at all.
        if (istips == 0) {
            return;
        }
        // Values other than 1 to 4 leave content null, and the dialog is still built.
        String content = null;
        switch (istips) {
            case 1:
                content = "您不是推广员，推广不能获得平台奖励收益。成为推广员可获得相应收益。";
                break;
            case 2:
                content = "您的认证资料审核中，请耐心等待～";
                break;
            case 3:
                content = "您的认证资料审核失败，请重新认证！";
                break;
            case 4:
                content = "恭喜您已成为平台推广员!";
                break;
        }
        // The dialog has a single "我知道了" confirm button, cannot be cancelled and closes on
        // confirm. "@GONE" is passed as the title and cancel text.
        new DialogUitl.Builder(this)
                .setContent(content)
                .setTitle("@GONE")
                .setConfrimString("我知道了")
                .setCancelable(false)
                .setCancelString("@GONE")
                .setClickCallback(new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    private CharSequence getAuthData(int isShowAuth, List<String> tips) {
        int size = ListUtil.size(tips);
        Builder builder = SpannableStringUtils.getBuilder("");
        // Tips ["a","b"] with isShowAuth 1 give "1.a去认证 >\n2.b\n", so the link follows only the
        // first tip. With no tips, the result is just the link or empty text.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String text = tips.get(i);
                builder.append((i + 1) + ".").append(text);
                if (i == 0 && isShowAuth == 1) {
                    addAuth(builder);
                }
                builder.append("\n");
            }
        } else {
            if (isShowAuth == 1) {
                addAuth(builder);
            }
        }
        return builder.create();
    }

    private void addAuth(Builder builder) {
        // The color and click span are set right after the appended text, so they apply to "去认证
        // >".
        builder.append("去认证 >")
                .setForegroundColor(ResourceUtil.getColor(R.color.global))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        startActivity(AuthActivity.class);
                    }
                });
    }

    /**
     * 获得收益提示
     */
    private CharSequence getTip(String data, String unit) {
        String text = data + unit;
        // data is a number or a count, so the unit is found right after it; for "12.5 积分" the unit
        // starts at index 4.
        int unitPosition = text.indexOf(unit);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // 10 is in dp because the second argument is true. The EXCLUSIVE_INCLUSIVE flag extends
        // the span over text inserted at its end.
        ssb.setSpan(new AbsoluteSizeSpan(10, true), unitPosition, unitPosition + unit.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.NORMAL), unitPosition, unitPosition + unit.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion_center;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    private void openShare() {
        // Reopening is skipped while a popup is showing; otherwise a fresh popup replaces the old
        // one.
        if (mSharePop != null && mSharePop.isShow()) {
            return;
        }
        mSharePop = new SharePop(this);
        mSharePop.setTitleTip("推广方式");
        mSharePop.setActionListener(new SharePop.ActionListener() {
            @Override
            public void onItemClick(String type) {
                share(type);
            }

            @Override
            public void modify(List<MobBean> list) {
                // Entries with types qq, wx and pill get the poster share labels, and other types
                // keep their names.
                for (MobBean mobBean : list) {
                    if (StringUtil.equals(mobBean.getType(), "qq")) {
                        mobBean.setName(R.string.poster_share_1);
                    } else if (StringUtil.equals(mobBean.getType(), "wx")) {
                        mobBean.setName(R.string.poster_share_2);
                    } else if (StringUtil.equals(mobBean.getType(), "pill")) {
                        mobBean.setName(R.string.poster_share_3);
                    }
                }
            }
        });

        // isDestroyOnDismiss(true) makes XPopup destroy the popup once it is dismissed.
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(mSharePop)
                .show();
    }

    private void share(String type) {
        // After the poster opens, the "pill" type still continues on to normalShare.
        if (StringUtil.equals(type, "pill")) {
            PosterPromotionActivity.forward(this, this.mQrCode);
        }
        normalShare(type);
    }

    private void normalShare(String type) {
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        // The link uses the stored user's agent code, not mQrCode from the response.
        String agentcode = CommonAppConfig.getUserBean().getAgentcode();
        String url = HtmlHelper.newHtmlHelper()
                .appendUrl("/appapi/share/index")
                .appendParm("code", agentcode)
                .create();
        // The share title, description and image come from the app config.
        ConfigBean configBean = CommonAppConfig.getConfig();
        String label = configBean.getAgentShareTitle();
        String shareDescription = configBean.getAgentShareDes();
        String imageurl = configBean.getAgentShareImgUrl();
        ShareData shareData = new ShareData();
        shareData.setTitle(label);
        shareData.setDes(shareDescription);
        shareData.setImgUrl(imageurl);
        shareData.setWebUrl(url);
        // Every share callback is empty, so success, error and cancel show nothing.
        mMobShareUtil.execute(type, shareData, new MobCallback() {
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn1) {
            // Passes the loaded income, or 0 if the summary has not arrived yet.
            MyIntegral2Activity.forward(this, mShouyiFloat);
        } else if (id == R.id.btn2) {
            startActivity(PromoteUsersActivity.class);
        } else if (id == R.id.btn_commit) {
            openShare();
        }
    }
}
