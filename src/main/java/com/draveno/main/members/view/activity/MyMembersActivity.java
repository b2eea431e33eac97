/*
 * Shows the signed-in user's membership screen: a header with avatar, nickname, tier badge and
 * status text, a radio pair that switches between two tier panels, and a horizontal list of the
 * chosen tier's rights. init wires the views, the two panel proxies and the radio listener, then
 * calls initData. initData fetches the membership record, writes its tier id into the shared user
 * bean, fills the header and both proxies, and checks the radio button for mCurrentPosition, whose
 * listener runs checkShipView. A "vip_event" bus message carrying true runs the same fetch again,
 * and each panel's filter may put a confirmation dialog before buying, based on the fetched tier
 * id.
 */
package com.draveno.main.members.view.activity;

import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.main.R;
import com.draveno.main.members.adapter.RemeberRightsAdapter;
import com.draveno.main.members.api.VIpAPI;
import com.draveno.main.members.bean.MyRemeberBean;
import com.draveno.main.members.bean.RemeberBean;
import com.draveno.main.members.bean.RemeberRightsBean;
import com.draveno.main.members.view.proxy.MemberShipViewProxy;

import java.util.List;

/**
 * 我的VIP
 */
@Route(path = "/main/MyVip")
public class MyMembersActivity extends BaseActivity {

    private RadioGroup mRadioMemberGroup;
    private RecyclerView mReclyView;
    private FrameLayout mVpMembersClassify;
    /**
     * 0 for the first tier tab, 1 for the second; kept so that a refetch selects the tab that was
     * last shown.
     */
    private int mCurrentPosition;


    private ImageView mImgAvatar;
    private TextView mTvNickName;
    private TextView mTvMembersState;
    private ImageView mImgVip;

    /**
     * One proxy per tier; each is added to mVpMembersClassify the first time it is shown and
     * afterwards only hidden or shown.
     */
    private MemberShipViewProxy mNormalShipViewProxy;
    private MemberShipViewProxy mSuperShipViewProxy;

    /**
     * Taken from the first and second entries of the fetched viplist; null until a fetch provides
     * that entry.
     */
    private List<RemeberRightsBean> mNormalRightList;
    private List<RemeberRightsBean> mSuperRightList;

    private RemeberRightsAdapter mRightsAdapter;

    /**
     * Last fetched record; while it is null, both dialog filters return false.
     */
    private MyRemeberBean mMyRemeberBean;

    @Override
    public void init() {
        setTabTitle(R.string.member_tip4);

        // Observer bound to this activity's lifecycle; only a true payload triggers a refetch, and
        // false is ignored.
        LiveEventBus.get("vip_event",Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean s) {
                if(s){
                    initData();
                }
            }
        });

        mRadioMemberGroup = (RadioGroup) findViewById(R.id.radio_member_group);
        mReclyView = (RecyclerView) findViewById(R.id.reclyView);
        mVpMembersClassify = (FrameLayout) findViewById(R.id.vp_members_classify);

        mImgAvatar = findViewById(R.id.img_avatar);
        mTvNickName = findViewById(R.id.tv_nick_name);
        mTvMembersState = findViewById(R.id.tv_members_state);
        mImgVip = findViewById(R.id.img_vip);

        mNormalShipViewProxy = new MemberShipViewProxy();
        // Each filter returns true only when it has shown a confirmation dialog, and that dialog's
        // confirm calls buy on the same proxy.
        mNormalShipViewProxy.setOnFilterListner(new MemberShipViewProxy.OnFilterListner() {
            @Override
            public boolean filter() {
                return openNormalVipTipDialog();
            }
        });
        mSuperShipViewProxy = new MemberShipViewProxy();
        mSuperShipViewProxy.setOnFilterListner(new MemberShipViewProxy.OnFilterListner() {
            @Override
            public boolean filter() {
                return openSuperVipTipDialog();
            }
        });

        mRadioMemberGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btn_member_normal) {
                    checkShipView(0);
                } else if (checkedId == R.id.btn_member_super) {
                    checkShipView(1);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mReclyView.setLayoutManager(manager);
        // Starts with no data; the checkDataSize hook passes each list to
        // setMemberGroupLayoutMannger so the span count follows the number of rights.
        mRightsAdapter = new RemeberRightsAdapter(null, mReclyView) {
            @Override
            protected void checkDataSize(List<RemeberRightsBean> list) {
                setMemberGroupLayoutMannger(list);
            }
        };
        mReclyView.setAdapter(mRightsAdapter);

        // Runs last because onNext writes straight into the views, proxies and radio group set up
        // above.
        initData();
    }


    private boolean openNormalVipTipDialog() {
        if (mMyRemeberBean == null) {
            return false;
        }
        // If the current tier id is 2 (the one shown with the super badge), buying from the normal
        // panel first shows the member_tip11 dialog, and buy runs only on confirm.
        if (mMyRemeberBean.getId() == 2) {
            DialogUitl.showSimpleDialog(this, getString(R.string.member_tip11), new DialogUitl.SimpleCallback() {
                @Override
                public void onConfirmClick(Dialog dialog, String content) {
                    if (mNormalShipViewProxy != null) {
                        mNormalShipViewProxy.buy();
                    }
                }
            });
            return true;
        }
        return false;
    }

    private boolean openSuperVipTipDialog() {
        if (mMyRemeberBean == null) {
            return false;
        }
        // Mirror of the normal check: a current tier id of 1 makes the super panel ask for
        // confirmation with member_tip10 before buying.
        if (mMyRemeberBean.getId() == 1) {
            DialogUitl.showSimpleDialog(this, getString(R.string.member_tip10), new DialogUitl.SimpleCallback() {
                @Override
                public void onConfirmClick(Dialog dialog, String content) {
                    if (mSuperShipViewProxy != null) {
                        mSuperShipViewProxy.buy();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Clamps the span count to between 2 and 4: an empty or one-item list gives 2, three items
     * give 3, six give 4.
     */
    private void setMemberGroupLayoutMannger(List<RemeberRightsBean> list) {
        int size = ListUtil.size(list);
        int spanCount;
        if(size >= 4){
            spanCount = 4;
        }else if(size < 2){
            spanCount = 2;
        }else{
            spanCount = size;
        }
        if (mRightsAdapter != null) {
            mRightsAdapter.setSpanCount(spanCount);
        }
    }

    private void initData() {
        VIpAPI.getMyVip().compose(bindToLifecycle())
                .subscribe(new DefaultObserver<MyRemeberBean>() {
                    @Override
                    public void onNext(MyRemeberBean bean) {
                        // The tier id is written into the shared user bean before the header reads
                        // that bean below.
                        int vipId = bean.getId();
                        CommonAppConfig.getUserBean().setVip(vipId);
                        //更新缓存
                        CommonAppConfig.setUserBean(CommonAppConfig.getUserBean());
                        mMyRemeberBean = bean;
                        UserBean userBean = CommonAppConfig.getUserBean();
                        ImgLoader.display(mContext, userBean.getAvatar(), mImgAvatar);
                        mTvNickName.setText(userBean.getUserNiceName());
                        int currentVipId = bean.getId();
                        // Id 0 shows no badge and only the name; 1 shows the normal badge; any
                        // other id shows the super badge, and both badge cases append the end
                        // time.
                        if (currentVipId == 0) {
                            mImgVip.setImageDrawable(null);
                            mTvMembersState.setText(bean.getName());
                        } else if (currentVipId == 1) {
                            ImgLoader.display(MyMembersActivity.this, R.drawable.icon_vip_tag_normal, mImgVip);
                            mTvMembersState.setText(bean.getName() + bean.getEndTime());
                        } else {
                            ImgLoader.display(MyMembersActivity.this, R.drawable.icon_vip_tag_super, mImgVip);
                            mTvMembersState.setText(bean.getName() + bean.getEndTime());
                        }

                        // A missing entry gives null, which is still passed to setData, while the
                        // matching rights list keeps its previous value.
                        List<RemeberBean> viplist = bean.getViplist();
                        RemeberBean bean2 = ListUtil.safeGetData(viplist, 0);
                        if (bean2 != null) {
                            mNormalRightList = bean2.getRightsList();
                            bean2.setMemberTip2("VIP权益说明");
                        }
                        mNormalShipViewProxy.setData(bean2);
                        RemeberBean bean3 = ListUtil.safeGetData(viplist, 1);
                        if (bean3 != null) {
                            mSuperRightList = bean3.getRightsList();
                            bean3.setMemberTip2("SVIP权益说明");
                        }
                        mSuperShipViewProxy.setData(bean3);
                        // mCurrentPosition starts at 0, so the first successful fetch selects the
                        // normal tab, and through the radio listener that adds the first panel.
                        if (mCurrentPosition == 0) {
                            mRadioMemberGroup.check(R.id.btn_member_normal);
                        } else {
                            mRadioMemberGroup.check(R.id.btn_member_super);
                        }
                    }
                });
    }

    /**
     * Swaps the rights data, shows the chosen proxy (adding it on first use), and hides the other
     * proxy; 0 means the normal tier and anything else means the super tier.
     */
    private void checkShipView(int position) {
        mCurrentPosition = position;
        if (position == 0) {
            if (mRightsAdapter != null) {
                mRightsAdapter.setData(mNormalRightList);
            }
            // isInit false means the proxy has not been added yet; later switches only toggle its
            // hidden state instead of adding it to the container again.
            if (!mNormalShipViewProxy.isInit()) {
                getViewProxyMannger().addViewProxy(mVpMembersClassify
                        , mNormalShipViewProxy, mNormalShipViewProxy.getDefaultTag());
            } else {
                mNormalShipViewProxy.onHiddenChanged(false);
            }
            if (mSuperShipViewProxy != null) {
                mSuperShipViewProxy.onHiddenChanged(true);
            }

        } else {
            if (mRightsAdapter != null) {
                mRightsAdapter.setData(mSuperRightList);
            }
            if (!mSuperShipViewProxy.isInit()) {
                getViewProxyMannger().addViewProxy(mVpMembersClassify
                        , mSuperShipViewProxy, mSuperShipViewProxy.getDefaultTag());
            } else {
                mSuperShipViewProxy.onHiddenChanged(false);
            }
            if (mNormalShipViewProxy != null) {
                mNormalShipViewProxy.onHiddenChanged(true);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_members;
    }

    /**
     * False tells the base class not to bind with ButterKnife, since init looks up every view
     * itself.
     */
    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

}
