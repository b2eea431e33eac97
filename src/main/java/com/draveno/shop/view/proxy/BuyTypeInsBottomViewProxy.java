/*
 * Bottom action bar for a product page, with a cart shortcut and count badge, an add-to-cart
 * button and a buy button. The badge follows the shared cart count published through
 * ShopCartModel. A delete_shop_cart bus event re-enables add-to-cart when the shown product is
 * among the removed ids. Both purchase actions need login, and a product whose getIspack() is 1
 * first opens a selection dialog and acts on the bean it returns. setProject stores the product
 * and redraws both buttons from its cart and seckill fields.
 */
package com.draveno.shop.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.detail.view.proxy.insbottom.AbsBottomInsViewProxy;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.business.AniManager2;
import com.draveno.shop.business.ShopCartModel;
import com.draveno.shop.event.DeleteShopCartEvent;
import com.draveno.shop.view.dialog.SelectPackgeDialogFragment;
import com.draveno.shop.widet.PointView;

import java.util.ArrayList;

public class BuyTypeInsBottomViewProxy extends AbsBottomInsViewProxy {
    @BindView(R2.id.img_shop_cart)
    ImageView mImgShopCart;
    @BindView(R2.id.tv_shop_cart)
    TextView mTvShopCart;
    @BindView(R2.id.btn_shop_cart)
    ConstraintLayout mBtnShopCart;
    @BindView(R2.id.btn_add_shop)
    TextView mBtnAddShop;
    @BindView(R2.id.btn_buy)
    TextView mBtnBuy;
    @BindView(R2.id.tv_red_point)
    TextView mTvRedPoint;
    @BindView(R2.id.tv_seckill_tip)
    TextView mTvSeckillTip;
    /**
     * checkBuyButtonState recomputes mStatusType, which picks the buy button's label.
     */
    private static final int TYPE_SKILL =1;
    private static final int TYPE_NORMAL = 0;
    private int mStatusType = TYPE_NORMAL;

    @Override
    protected boolean shouldBindButterKinfe() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_ins_bottom_buy_type;
    }

    @Override
    protected void initView(ViewGroup root) {
        super.initView(root);
        // Shows the current count at once, then follows later changes for as long as the activity
        // lives.
        UIFactory.setTextCount(mTvRedPoint, ShopCartModel.getShopCartNum());
        ShopCartModel.obserShopCartNum(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(@NonNull Integer integer) {
                UIFactory.setTextCount(mTvRedPoint, integer);
            }
        });
        LiveEventBus.get("delete_shop_cart",DeleteShopCartEvent.class).observe(getActivity(),new Observer<DeleteShopCartEvent>() {
            @Override
            public void onChanged(@Nullable DeleteShopCartEvent event) {
                // Acts only when the event lists this product's id. The product is then marked as
                // not in the cart, so the add button is enabled again.
                if (mProjectBean != null && event.isContainId(mProjectBean.getId())) {
                    mProjectBean.setIscart(0);
                    checkAddShopCartState();
                }
            }
        });
    }


    @OnClick(R2.id.btn_shop_cart)
    public void toShopCart() {
        RouteUtil.forwardShopCart(getActivity());
    }

    @OnClick(R2.id.btn_add_shop)
    public void clickShopCart(View view) {
        // When not logged in, routes to login and drops the click.
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        if (mProjectBean == null)
            return;
        // Products with getIspack() equal to 1 go through the selection dialog, and a null export
        // is ignored.
        if (mProjectBean.getIspack() == 1) {
            showSelectDialog(new SelectPackgeViewProxy.ExportListner() {
                @Override
                public void export(ProjectBean bean) {
                    if (bean != null)
                        addShopCart(bean, view);
                }
            });
        } else {
            addShopCart(mProjectBean, view);
        }

    }

    /**
     * Each dialog gets a fresh proxy that carries the current product under "data" and the
     * listener that receives the pick.
     */
    private void showSelectDialog(SelectPackgeViewProxy.ExportListner listner) {
        SelectPackgeViewProxy proxy = new SelectPackgeViewProxy();
        proxy.setExportListner(listner);
        proxy.putArgs("data", mProjectBean);
        SelectPackgeDialogFragment dialogFragment = new SelectPackgeDialogFragment();
        dialogFragment.setViewProxy(proxy, getViewProxyMannger());
        dialogFragment.show(getActivity().getSupportFragmentManager());
    }

    private void addShopCart(ProjectBean projectBean, View view) {
        // On success the bean passed in is marked as in the cart and the button is redrawn from
        // mProjectBean. The dot animation then starts from the tapped view, and the returned
        // integer is published as the cart count.
        ShopAPI.addShopCart(projectBean).compose(bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<Integer>() {

            @Override
            public void onNext(Integer cartId) {
                projectBean.setIscart(1);
                checkAddShopCartState();
                startAddAnim(view);
                ShopCartModel.shopCartNumChange(cartId);
            }
        });
    }

    AniManager2 mAniManager;

    /**
     * Flies a small red dot from the tapped button to the badge, then swings the cart icon. The
     * start is the button's window x plus half its width, so x 300 with width 200 gives 400, at
     * the button's top edge. The end is the badge's top-left corner in window coordinates.
     */
    private void startAddAnim(View view) {
        int[] startLoaction = new int[2];
        int[] endLocation = new int[2];

        // one manager, and so one layer over the window, for all of the page's adds
        if (mAniManager == null) mAniManager = new AniManager2();
        view.getLocationInWindow(startLoaction);
        startLoaction[0] += view.getWidth() / 2;
        mTvRedPoint.getLocationInWindow(endLocation);
        PointView pointView = new PointView(getActivity());
        // 10 by 10 in raw pixels, because LayoutParams sizes are pixels.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(10, 10);
        pointView.setBackgroundResource(R.drawable.round_red);
        pointView.setLayoutParams(params);
        mAniManager.setAnim(getActivity(), pointView, startLoaction, endLocation)
                .thenAnimate(mImgShopCart)
                .swing().duration(700).start();
    }


    @OnClick(R2.id.btn_buy)
    public void clickBuyNow() {
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        if (mProjectBean == null)
            return;
        if (mProjectBean.getIspack() == 1) {
            showSelectDialog(new SelectPackgeViewProxy.ExportListner() {
                @Override
                public void export(ProjectBean bean) {
                    if (bean != null)
                        buyNow(bean);
                }
            });
        } else {
            buyNow(mProjectBean);
        }


    }

    private void buyNow(ProjectBean projectBean) {
        // Checkout takes a list, so the single product is wrapped and sent as JSON under "data",
        // with method 0.
        ArrayList<ProjectBean> projectBeans = (ArrayList<ProjectBean>) ListUtil.asList(projectBean);
        ARouter.getInstance().build("/shop/ShopActivity")
                .withString("data", JSON.toJSONString(projectBeans))
                .withInt("method", 0).navigation(getActivity());
    }

    @Override
    public void setProject(ProjectBean project) {
        this.mProjectBean = project;
        notifyDataChanged();
    }

    @Override
    public void notifyDataChanged() {
        // checkBuyButtonState reads mProjectBean without a null check, so a project is expected to
        // be set before this runs.
        checkAddShopCartState();
        checkBuyButtonState();
    }

    private void checkBuyButtonState() {
        // Only getIsseckill() above 1 counts as seckill. A seckill whose getSeckillNums() is zero
        // or below, but not -1, falls back to the normal label and shows the tip. So isseckill 2
        // with nums 0 gives buy_now plus the tip, while nums -1 or 5 gives seckill_now and no tip.
        mStatusType = mProjectBean.getIsseckill()>1 ? TYPE_SKILL : TYPE_NORMAL;
        if (mStatusType == TYPE_SKILL && mProjectBean.getSeckillNums()<=0 && mProjectBean.getSeckillNums() != -1) {
            mStatusType = TYPE_NORMAL;
            ViewUtil.setVisibility(mTvSeckillTip, View.VISIBLE);
        } else {
            ViewUtil.setVisibility(mTvSeckillTip, View.GONE);
        }

        if (mStatusType == TYPE_NORMAL) {
            mBtnBuy.setText(R.string.buy_now);
        } else if (mStatusType == TYPE_SKILL) {
            mBtnBuy.setText(R.string.seckill_now);
        }
    }


    private void checkAddShopCartState() {
        // Returns quietly while the button is unbound. A product with getIscart() equal to 1 gets
        // a disabled "added" button; anything else, including no product, gets an enabled add
        // button.
        if (mBtnAddShop == null)
            return;
        if (mProjectBean != null && mProjectBean.getIscart() == 1) {
            mBtnAddShop.setEnabled(false);
            mBtnAddShop.setText(R.string.add_shop_carted);
        } else {
            mBtnAddShop.setEnabled(true);
            mBtnAddShop.setText(R.string.add_shop_cart);
        }
    }

    @Override
    public void setSuccessListner(IBuyer.Listner listner) {

    }


}
