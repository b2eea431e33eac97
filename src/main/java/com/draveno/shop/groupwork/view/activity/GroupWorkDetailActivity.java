/*
 * Shows one entry, fetched by the "id" extra through GroupWorkAPI.getPinkInfo, and fills the
 * header from its ProjectBean and price. The status code (1–6) decides the bottom button's text
 * and visibility, picks the detail view proxy shown in vp_content, and chooses what commit does.
 * getData runs at start, on every "BuyStateEvent" posted to LiveEventBus, and whenever the current
 * detail proxy calls notifyData. Each reload removes the old proxy before adding a new one. mData
 * stays null until the first response arrives, so commit checks for it.
 */
package com.draveno.shop.groupwork.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.custom.ShadowContainer;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobShareUtil;
import com.draveno.common.mob.ShareData;
import com.draveno.common.server.observer.WaitObserver;
import com.draveno.common.utils.L;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.HtmlConfig;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.pop.SharePop;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.groupwork.api.GroupWorkAPI;
import com.draveno.shop.groupwork.bean.GroupworkBean;
import com.draveno.shop.groupwork.bean.GroupworkSimpleBean;
import com.draveno.shop.groupwork.view.proxy.detail.BaseGroupWorkDetailViewProxy;
import com.draveno.shop.groupwork.view.proxy.detail.ResultViewProxy;
import com.draveno.shop.groupwork.view.proxy.detail.ResultViewProxy2;
import com.draveno.shop.groupwork.view.proxy.detail.StartingViewProxy;
import com.draveno.shop.view.actvity.ShopActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@Route(path = "/shop/GroupWorkDetailActivity")
public class GroupWorkDetailActivity extends BaseActivity {
    /**
     * These fields are filled by GroupWorkDetailActivity_ViewBinding; they are null before binding
     * and after unbind.
     */
    @BindView(R2.id.img_thumb)
    RoundedImageView mImgThumb;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.tv_original_price)
    TextView mTvOriginalPrice;
    @BindView(R2.id.tv_price_tag)
    TextView mTvPriceTag;
    @BindView(R2.id.container)
    ShadowContainer mContainer;
    @BindView(R2.id.tv_group_work_tip)
    TextView mTvGroupWorkTip;
    @BindView(R2.id.tv_project_type)
    TextView mTvProjectType;

    @BindView(R2.id.btn_commit)
    Button mBtnCommit;
    /**
     * Replaced by each successful getData response and read by every status-based method below.
     */
    private GroupworkBean mData;
    @BindView(R2.id.tv_tip)
    TextView mTvTip;
    @BindView(R2.id.vp_content)
    ViewGroup mVpContent;

    @Override
    public void init() {
        setTabTitle(R.string.group_work_tip10);
        getData();
        // Observing with this activity as owner reloads the data whenever the event fires and
        // stops delivery once the activity is destroyed.
        LiveEventBus
                .get("BuyStateEvent")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object ob) {
                        getData();
                    }
                });
    }

    private void getData() {
        // Reads the launch intent each time, so every reload asks for the same id.
        String id = getIntent().getStringExtra("id");
        GroupWorkAPI.getPinkInfo(id)
                .compose(bindToLifecycle())
                .subscribe(new WaitObserver<GroupworkBean>(this) {
                    @Override
                    public void onNextTo(GroupworkBean d) {
                        mData = d;
                        ProjectBean cinfo = mData.getCinfo();
                        setProjectItem(cinfo);
                        int groupTotalNum = mData.getGroupTotalNum();
                        // The tip gets one less than the group total, for example a total of 3
                        // formats the tip with 2.
                        mTvGroupWorkTip.setText(getString(R.string.group_work_tip9,(groupTotalNum - 1)));
                        checkButtonText();

                        // Removing the previous proxy first keeps repeated reloads from stacking
                        // several proxies in vp_content.
                        if (mGroupWorkDetailViewProxy != null) {
                            getViewProxyMannger().removeViewProxy(mGroupWorkDetailViewProxy);
                        }
                        // This is null for a status outside 1–6; then no proxy is added and the
                        // content area stays empty.
                        mGroupWorkDetailViewProxy = getBaseGroupWorkDetailViewProxy();
                        if (mGroupWorkDetailViewProxy != null) {
                            // Lets the proxy trigger a full reload, which runs this whole handler
                            // again, including the proxy swap.
                            mGroupWorkDetailViewProxy.setNotifyListner(new BaseGroupWorkDetailViewProxy.NotifyListner() {
                                @Override
                                public void notifyData() {
                                    getData();
                                }
                            });
                            mGroupWorkDetailViewProxy.setData(d);
                            getViewProxyMannger().addViewProxy(mVpContent, mGroupWorkDetailViewProxy, mGroupWorkDetailViewProxy.getDefaultTag());
                        }
                    }
                });
    }

    private BaseGroupWorkDetailViewProxy mGroupWorkDetailViewProxy;

    /**
     * Maps status to the proxy shown: 1 and 3 get ResultViewProxy2, 2 and 4 get StartingViewProxy,
     * 5 and 6 get ResultViewProxy, and anything else gets null.
     */
    private BaseGroupWorkDetailViewProxy getBaseGroupWorkDetailViewProxy() {
        switch (mData.getStatus()) {
            case 1:
                return new ResultViewProxy2();
            case 2:
                return new StartingViewProxy();
            case 3:
                return new ResultViewProxy2();
            case 4:
                return new StartingViewProxy();
            case 5:
                return new ResultViewProxy();
            case 6:
                return new ResultViewProxy();
        }
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.e("onNewIntent(Intent intent)==");
    }

    /**
     * Sets the button and tip for each status. Status 1 makes the button INVISIBLE, so it keeps
     * its space, and hides the tip. Statuses 2 and 4 show the remaining count in the tip. Statuses
     * 3, 5 and 6 hide the tip. Any other status leaves both views as they were.
     */
    private void checkButtonText() {
        switch (mData.getStatus()) {
            case 1:
                ViewUtil.setVisibility(mBtnCommit, View.INVISIBLE);
                ViewUtil.setVisibility(mTvTip, View.GONE);
                break;
            case 2:
                ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
                mBtnCommit.setText("邀请好友参团");
                ViewUtil.setVisibility(mTvTip, View.VISIBLE);
                // The empty-string concatenation turns the int count into the String that
                // setResidueNum takes.
                BaseGroupWorkDetailViewProxy.setResidueNum(mTvTip, "" + mData.getResidueNum());
                break;
            case 3:
                ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
                ViewUtil.setVisibility(mTvTip, View.GONE);
                mBtnCommit.setText("查看课程");
                break;
            case 4:
                ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
                mBtnCommit.setText("立即参团");
                ViewUtil.setVisibility(mTvTip, View.VISIBLE);
                BaseGroupWorkDetailViewProxy.setResidueNum(mTvTip, "" + mData.getResidueNum());
                break;
            case 5:
                ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
                mBtnCommit.setText("去开团");
                ViewUtil.setVisibility(mTvTip, View.GONE);
                break;
            case 6:
                ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
                ViewUtil.setVisibility(mTvTip, View.GONE);
                mBtnCommit.setText("去开团");
                break;
        }
    }

    /**
     * A null bean leaves the whole header untouched. The current price comes from mData.getMoney,
     * not from the project.
     */
    private void setProjectItem(ProjectBean bean) {
        if (bean != null) {
            mTvTitle.setText(bean.getTitle());
            ImgLoader.display(mContext, bean.getThumb(), mImgThumb);
            mTvPrice.setText(UIFactory.createPrice(mData.getMoney()));
            mTvOriginalPrice.setText(bean.getHandlePrice());
            // setFlags replaces all paint flags with these two, which draws the original price
            // struck through and anti-aliased.
            mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);//中划线


            int projectType = bean.getProjectType();
            // When ctype is 1, the type is overwritten to 5 on the passed bean itself, so later
            // code reading that same object sees 5. Otherwise a project type outside 0–2 leaves
            // the label unchanged.
            if (mData.getCtype()==1){
                bean.setProjectType(5);
                mTvProjectType.setText(R.string.packge);
            }else {

                if (projectType == 2) {
                    mTvProjectType.setText(R.string.live);
                } else if (projectType == 0) {
                    mTvProjectType.setText(R.string.content);
                } else if (projectType == 1) {
                    mTvProjectType.setText(R.string.course);
                }
            }
        }
    }

    /**
     * pinkId is stored as the "id" extra that getData reads.
     */
    public static void forward(Context context, String pinkId) {
        Intent intent = new Intent(context, GroupWorkDetailActivity.class);
        intent.putExtra("id", pinkId);
        context.startActivity(intent);
    }

    @OnClick(R2.id.btn_commit)
    public void commit(View v) {
        // Clicks before the first response are ignored. Status 1 has no case, so it does nothing,
        // and its button is invisible anyway.
        if (mData == null) return;
        switch (mData.getStatus()) {
            case 2:
                //邀请好友参团 或者 分享
                shareGroup();
                break;
            case 3:
                //查看
                toCourse();
                break;
            case 4:
                //参团
                joinGroup();
                break;
            case 5:
                openGroup();
                break;
            case 6:
                openGroup();
                break;
        }
    }

    /**
     * Viewing the course uses the same navigation as opening a group.
     */
    private void toCourse() {
        openGroup();
    }

    private SharePop mSharePop;

    private void shareGroup() {
        // A second tap while the popup is showing is ignored. Otherwise a new SharePop is built,
        // because isDestroyOnDismiss(true) below discards the old one when it closes.
        if (mSharePop != null && mSharePop.isShow()) {
            return;
        }
        mSharePop = new SharePop(this);
        mSharePop.setNeedSpill(false);
        mSharePop.setTitleTip("分享方式");
        mSharePop.setActionListener(new SharePop.ActionListener() {
            @Override
            public void onItemClick(String id) {
                share(id);
            }

            @Override
            public void modify(List<MobBean> data) {
                // Removing through the iterator drops every "pill" entry from the list while
                // looping, without a ConcurrentModificationException.
                Iterator<MobBean> iterator = data.iterator();
                while (iterator.hasNext()) {
                    MobBean mobBean = iterator.next();
                    if (StringUtil.equals(mobBean.getType(), "pill")) {
                        iterator.remove();
                    }
                }
            }
        });
        BasePopupView view = new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(mSharePop);
        view.show();
    }

    private void share(String id) {

        // Created lazily on the first share and reused after that.
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        // The shared link is HtmlConfig.SHARE_PINK with this entry's pinkid appended. Title,
        // description and image come from the app config's agent-share values.
        String url = HtmlConfig.SHARE_PINK + mData.getPinkid();

        ConfigBean config = CommonAppConfig.getConfig();
        String agentShareTitle = config.getAgentShareTitle();
        String agentShareDes = config.getAgentShareDes();
        String agentShareImgUrl = config.getAgentShareImgUrl();

        ShareData data = new ShareData();
        data.setTitle(agentShareTitle);
        data.setDes(agentShareDes);
        data.setImgUrl(agentShareImgUrl);
        data.setWebUrl(url);

        // All four callbacks are empty, so the outcome of the share does not change this screen.
        mMobShareUtil.execute(id, data, new MobCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private MobShareUtil mMobShareUtil;

    private void openGroup() {
        ProjectBean cinfo = mData.getCinfo();
        // Does nothing when the entry has no project info.
        if (cinfo == null) return;
        IntentInsHelper.forward(this, new Intent(), cinfo);
    }

    private void joinGroup() {
        // Arrays.asList gives a fixed-size, one-element list; if getCinfo returns null, that one
        // element is null.
        List<ProjectBean> datas = Arrays.asList(mData.getCinfo());
        // The group total is passed as a String, for example 3 becomes "3", together with the
        // entry's money as the price.
        GroupworkSimpleBean bean = new GroupworkSimpleBean(mData.getPinkid(), "" + mData.getGroupTotalNum());
        bean.setPrice(mData.getMoney());
        ShopActivity.forward(this, datas, 0, bean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_work_detail;
    }
}
