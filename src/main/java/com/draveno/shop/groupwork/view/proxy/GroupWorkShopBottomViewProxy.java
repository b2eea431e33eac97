/*
 * Draws the bottom action bar of a group-buy product page: a cart button with a live count badge,
 * a buy-alone button, a start-group button and a group-details button. notifyDataChanged picks
 * which buttons show from the project's group flags and writes prices into the button labels.
 * Buying alone routes straight to the shop screen. Starting a group does one of three things: it
 * warns about an unpaid order, goes straight to checkout when there is one size option, or opens
 * GroupWorkLaunchViewProxy in a bottom dialog to choose among several. The buy, group and details
 * actions do nothing while mProjectBean is null.
 */
package com.draveno.shop.groupwork.view.proxy;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.detail.view.proxy.insbottom.AbsBottomInsViewProxy;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.business.ShopCartModel;
import com.draveno.shop.groupwork.bean.GroupWorkSelectBean;
import com.draveno.shop.groupwork.view.activity.GroupWorkDetailActivity;
import com.draveno.shop.view.actvity.MyOrderActivity;

import java.util.List;

public class GroupWorkShopBottomViewProxy extends AbsBottomInsViewProxy {
    @BindView(R2.id.img_shop_cart)
    ImageView mImgShopCart;
    @BindView(R2.id.tv_red_point)
    TextView mTvRedPoint;
    @BindView(R2.id.tv_shop_cart)
    TextView mTvShopCart;
    @BindView(R2.id.btn_shop_cart)
    ConstraintLayout mBtnShopCart;
    @BindView(R2.id.btn_buy)
    TextView mBtnBuy;
    @BindView(R2.id.btn_group_work)
    TextView mBtnGroupWork;
    @BindView(R2.id.btn_look_detail)
    TextView mBtnLookDetail;

    @Override
    protected void initView(ViewGroup container) {
        super.initView(container);
        // The badge shows the current count first; the observer then updates it whenever the cart
        // count changes.
        UIFactory.setTextCount(mTvRedPoint, ShopCartModel.getShopCartNum());
        ShopCartModel.obserShopCartNum(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(@NonNull Integer integer) {
                UIFactory.setTextCount(mTvRedPoint, integer);
            }
        });
        // Draws the buttons now in case the project was set before the views existed;
        // notifyDataChanged returns early until they do.
        notifyDataChanged();
    }


    @OnClick(R2.id.btn_shop_cart)
    public void toShopCart() {
        RouteUtil.forwardShopCart(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_group_work_shop_bottom;
    }

    @OnClick(R2.id.btn_buy)
    public void clickBuyNow() {
        if (CommonAppConfig.isLogin() == false) {
            RouteUtil.forwardLogin();
            return;
        }
        if (mProjectBean == null) {
            return;
        }
        buyNow(mProjectBean);
    }

    private void buyNow(ProjectBean projectBean) {
        // The shop screen takes a JSON list of projects, so a single purchase is still wrapped in
        // a one-item list, sent with method 0.
        List<ProjectBean> list = ListUtil.asList(new ProjectBean[]{projectBean});
        Postcard build = ARouter.getInstance()
                .build("/shop/ShopActivity")
                .withString("data", JSON.toJSONString(list))
                .withInt("method", 0);
        build.navigation(getActivity());
    }

    @OnClick(R2.id.btn_group_work)
    public void launchGroupWork() {
        if (mProjectBean == null) {
            return;
        }
        // Group status 1 is the unpaid-order case: the user is pointed to pay that order instead
        // of starting another group.
        if (mProjectBean.getIsGroupWorkStatus() == 1) {
            openOrderDialog();
            return;
        }
        List<GroupWorkSelectBean> selectList = null;
        JSONObject extra = mProjectBean.getExtra();
        if (extra != null) {
            // Size options come from the pink_price array in the project's extra data. With no
            // extra data or an empty array, the tap does nothing.
            selectList = JsonUtil.getData(extra.getJSONArray("pink_price"), GroupWorkSelectBean.class);
        }
        int size = ListUtil.size(selectList);
        if (size == 0) {
            return;
        }
        // A single option needs no choice, so checkout opens with it directly; two or more options
        // open the picker dialog.
        if (size == 1) {
            GroupWorkLaunchViewProxy.forwardShop(getActivity(), mProjectBean, selectList.get(0));
        } else {
            GroupWorkLaunchViewProxy groupWorkLaunchViewProxy = new GroupWorkLaunchViewProxy();
            // Project and options are set before the dialog is shown, because the picker reads
            // both only once, when its view is built.
            groupWorkLaunchViewProxy.setData(mProjectBean);
            groupWorkLaunchViewProxy.setSelectList(selectList);
            ContainerBottmoDialogFragment containerBottmoDialogFragment = new ContainerBottmoDialogFragment();
            containerBottmoDialogFragment.setTransparent(true);
            containerBottmoDialogFragment.setViewProxy(groupWorkLaunchViewProxy, getViewProxyMannger());
            containerBottmoDialogFragment.show(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * 有未支付订单
     */
    private void openOrderDialog() {
        // The dialog is not cancelable; confirming opens MyOrderActivity with 1.
        new DialogUitl.Builder(getActivity())
                .setTitle(" ")
                .setCancelable(false)
                .setConfrimString(getString(com.draveno.detail.R.string.no_understand))
                .setContent("您已参与拼团，订单还未支付， 请前往订单完成支付。")
                .setConfrimString("去支付")
                .setClickCallback(new DialogUitl.SimpleCallback() {

                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        MyOrderActivity.forward(getActivity(), 1);
                    }
                }).build()
                .show();
    }


    @OnClick(R2.id.btn_look_detail)
    public void lookDetail() {
        if (mProjectBean == null) {
            return;
        }
        // The details screen is opened by the project's pinkid.
        GroupWorkDetailActivity.forward(getActivity(), mProjectBean.getPinkid());
    }

    @Override
    public void notifyDataChanged() {
        if (mProjectBean == null) {
            return;
        }
        // Like the other proxies, this waits for bound views; initView calls it again once they
        // exist.
        if (!isInit()) {
            return;
        }

        // The buy button shows the project's own price over a second line of label text; the group
        // button shows the group price the same way.
        CharSequence handlePrice = mProjectBean.getHandlePrice();
        SpannableStringBuilder string = new SpannableStringBuilder();
        string.append(handlePrice);
        String text = "\n" + "单独购买";
        string.append(text);
        mBtnBuy.setText(string);
        CharSequence priceUI = UIFactory.createPrice(mProjectBean.getMoneyPink());
        SpannableStringBuilder groupWorkString = new SpannableStringBuilder(priceUI);
        groupWorkString.append("\n");
        groupWorkString.append("发起拼团");
        mBtnGroupWork.setText(groupWorkString);
        // There are three layouts. When isGroupWork is 1, both buttons show and the group button
        // is disabled at half opacity. Otherwise status 2 shows only the details button, and any
        // other status shows both buttons enabled. isGroupWork is checked first, so it wins when
        // both flags are set.
        int isGroupWork = mProjectBean.getIsGroupWork();
        int status = mProjectBean.getIsGroupWorkStatus();
        if (isGroupWork == 1) {
            mBtnGroupWork.setEnabled(false);
            mBtnGroupWork.setAlpha(0.5f);
            ViewUtil.setVisibility(mBtnBuy, View.VISIBLE);
            ViewUtil.setVisibility(mBtnGroupWork, View.VISIBLE);
            ViewUtil.setVisibility(mBtnLookDetail, View.GONE);
        } else if (status == 2) {
            ViewUtil.setVisibility(mBtnBuy, View.GONE);
            ViewUtil.setVisibility(mBtnGroupWork, View.GONE);
            ViewUtil.setVisibility(mBtnLookDetail, View.VISIBLE);
            // Enabled state and opacity are reset here and below because an earlier refresh may
            // have disabled the same button.
            mBtnGroupWork.setEnabled(true);
            mBtnGroupWork.setAlpha(1f);
        } else {
            ViewUtil.setVisibility(mBtnBuy, View.VISIBLE);
            ViewUtil.setVisibility(mBtnGroupWork, View.VISIBLE);
            ViewUtil.setVisibility(mBtnLookDetail, View.GONE);
            mBtnGroupWork.setEnabled(true);
            mBtnGroupWork.setAlpha(1f);
        }
    }

}
