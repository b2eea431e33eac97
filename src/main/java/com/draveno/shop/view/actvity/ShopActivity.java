/*
 * Checkout screen for a list of projects passed in as JSON. init parses the items, applies a
 * group-buy price when a second JSON extra is present, and shows a total that getPrice rebuilds
 * from item prices minus the chosen coupon and, when checked, the points deduction. Two requests
 * run at start: one for how many coupons fit the undiscounted total, and one for the points
 * deduction. Picking a coupon reruns the points request, because that request sends the coupon
 * discount. The address is loaded on start and through a change_address event, and pay hands the
 * total, address, points, coupon and group data to a MoneyBuyer, then routes to the order list or
 * closes depending on the result.
 */
package com.draveno.shop.view.actvity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.radio.BaseMutiRadioAdapter;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.WaitObserver;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.detail.business.buy.MoneyBuyer;
import com.draveno.detail.live.view.dialog.AbsContainerDialogFragment;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.adapter.ShopAdapter;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressInfoBean;
import com.draveno.shop.business.ShopCartModel;
import com.draveno.shop.coupon.api.CouponAPI;
import com.draveno.shop.coupon.bean.SelectCouponBean;
import com.draveno.shop.coupon.view.proxy.SelectCouponGroupViewProxy;
import com.draveno.shop.groupwork.bean.GroupworkSimpleBean;

import java.util.List;

/**
 * 支付页面
 */

@Route(path = "/shop/ShopActivity")
public class ShopActivity extends BaseActivity {

    @BindView(R2.id.vp_no_addr)
    ViewGroup mVpNoAddr;
    @BindView(R2.id.tv_name_phone)
    TextView mTvNamePhone;
    @BindView(R2.id.tv_address)
    TextView mTvAddress;
    @BindView(R2.id.vp_have_address)
    RelativeLayout mVpHaveAddress;
    @BindView(R2.id.vp_address)
    ViewGroup mVpAddress;
    @BindView(R2.id.img_icon)
    ImageView mImgIcon;
    @BindView(R2.id.reclyView)
    RecyclerView mReclyView;
    @BindView(R2.id.tv_total_price)
    TextView mTvTotalPrice;


    @BindView(R2.id.tv_integral)
    TextView mTvIntegral;

    @BindView(R2.id.btn_integral)
    ViewGroup mBtnIntegral;


    @BindView(R2.id.check_image_integral)
    CheckImageView mCheckImageIntegral;
    @BindView(R2.id.tv_coupon_title)
    TextView mTvCouponTitle;


    @BindView(R2.id.tv_counpon_result)
    TextView mTvCounponResult;

    @BindView(R2.id.btn_coupon)
    LinearLayout mBtnCoupon;


    private ShopAdapter mShopAdapter;
    /**
     * Items being bought, parsed once in init; getPrice, the adapter and pay all read this same
     * list.
     */
    private List<ProjectBean> mData;
    /**
     * Created on the first pay call and reused afterwards, so its method is set only once.
     */
    private MoneyBuyer mMoneyBuyer;
    private AddressInfoBean mAddressInfoBean;
    /**
     * Read from the method extra, default 0; passed to MoneyBuyer and, when 1, triggers a cart
     * count refresh after a successful payment.
     */
    private int mMethod;
    /**
     * Set to true by getPrice when any item has getIsMaterial() == 1 and never reset, so once true
     * an address stays required for this screen.
     */
    private boolean mIsNeedAddr;
    /**
     * Sum of item prices before coupon or points; used as the order amount for the coupon count,
     * the points query and the coupon dialog.
     */
    private double mInitialPrice;
    /**
     * Number of usable coupons; 0 or less hides the coupon title and makes the coupon row ignore
     * taps.
     */
    private int mUseCouonNum;
    /**
     * Null means no coupon; its discount is subtracted in getPrice and sent to the points query.
     */
    private SelectCouponBean mSelectCoupon;
    private GroupworkSimpleBean mGroupworkSimpleData;
    private String mIntegral;//积分
    /**
     * Parsed from deduct_money; subtracted from the total only while the points check is on.
     */
    private double mIntegralPrice;//积分抵扣的钱

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void init() {
        setTabTitle(R.string.pay);
        // Without the data extra there is nothing to buy, so the screen closes at once.
        String data = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }
        mData = ProjectDataHelper.formatProject(JSON.parseArray(data));

        //判断是否是拼课
        String data2 = getIntent().getStringExtra("data2");
        if (data2 != null) {
            mGroupworkSimpleData = JSON.parseObject(data2, GroupworkSimpleBean.class);
            // 将拼课的自选价格赋值
            for (ProjectBean projectBean : mData) {
                projectBean.setIsGroupWork(0);
                projectBean.setPayMoney(mGroupworkSimpleData.getPrice());
            }
        }

        // 处理价格
        for (ProjectBean projectBean : mData) {
            projectBean.setHandlePrice(null);
            projectBean.setShowActualPrice(true);
            // mInitialPrice only accumulates here and is never reduced by coupon or points.
            // Example: two items at 30 and 20 give 50.
            mInitialPrice += projectBean.getNumberPrice();
        }
        // getPrice runs here, before the check below, and is what sets mIsNeedAddr. Because of
        // that order, the address section is hidden only when no item needs delivery; moving this
        // after the check would always hide it.
        String priceFormat = getPriceFormat(mData);
        mTvTotalPrice.setText(priceFormat);

        mMethod = getIntent().getIntExtra("method", 0);
        if (!mIsNeedAddr) {
            mVpAddress.setVisibility(View.GONE);
        }
        mShopAdapter = new ShopAdapter(mData);
        mReclyView.setAdapter(mShopAdapter);
        RxRefreshView.ReclyViewSetting.createLinearSetting(this).settingRecyclerView(mReclyView);
        // An event with an empty id falls back to reloading the default address; otherwise the
        // posted address is shown directly. The observer is tied to this activity's lifecycle.
        LiveEventBus.get("change_address", AddressInfoBean.class).observe(this, new Observer<AddressInfoBean>() {
            @Override
            public void onChanged(@Nullable AddressInfoBean addressInfoBean) {
                //设置默认
                if (TextUtils.isEmpty(addressInfoBean.getId())) {
                    getDefaultAddr();
                } else {
                    mAddressInfoBean = addressInfoBean;
                    changeUIState();
                }
            }
        });

        mCheckImageIntegral.setLimitClickTime(300);
        // Each change of the points check recomputes the displayed total through measurePrice.
        mCheckImageIntegral.setCheckClickListner(new CheckImageView.OnCheckClickListner() {
            @Override
            public void onCheckClick(CheckImageView view, boolean isCheck) {
                measurePrice();
            }
        });


        // 获取可以用的积分
        getUserIntegral();
        // The coupon count and points requests run independently; neither waits for the other.
        getUseCouponNum();
    }


    /**
     * Refreshes the total label from the current items, coupon and points state.
     */
    private void measurePrice() {
        String priceFormat = getPriceFormat(mData);
        mTvTotalPrice.setText(priceFormat);
    }

    /**
     * 获取可以用的优惠卷的张数
     */
    private void getUseCouponNum() {
        // The count is based on the undiscounted total; the result only changes the coupon labels,
        // not the price.
        CouponAPI.getUseCouponNum(mInitialPrice)
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<Integer>() {
                    @Override
                    public void onNext(Integer couponNum) {
                        mUseCouonNum = couponNum;
                        // 优惠卷样式
                        isNotSelectCouponStyle();
                    }
                });
    }

    /**
     * Asks how many points can be spent, and what they deduct, for the current items and coupon.
     * The check is cleared first so getPrice ignores the old deduction until the new one arrives.
     */
    private void getUserIntegral() {
        mCheckImageIntegral.setChecked(false);
        int size = ListUtil.size(mData);
        JSONArray array = new JSONArray();
        for (int i = 0; i < size; i++) {
            JSONObject object = new JSONObject();
            ProjectBean projectBean = mData.get(i);
            int projectType = projectBean.getProjectType();
            // Project type 5 is sent as type 1 and any other type as 0, each paired with the item
            // id.
            if (projectType == 5) {
                object.put("type", 1);
            } else {
                object.put("type", 0);
            }
            object.put("typeid", projectBean.getId());
            array.add(object);
        }
        String projectList = array.toJSONString();
        // The coupon discount sent is 0 when none is selected, and the initial price is sent
        // formatted by StringUtil.format2.
        ShopAPI.getUserIntegral(projectList, mSelectCoupon == null ? 0 : mSelectCoupon.getDiscount(),
                StringUtil.format2(mInitialPrice))
                .compose(bindToLifecycle())
                .subscribe(new WaitObserver<JSONObject>(this) {
                    @Override
                    public void onNextTo(JSONObject result) {
                        String deduct_money = result.getString("deduct_money");
                        mIntegral = result.getString("deduct_integral");
                        mIntegralPrice = Double.parseDouble(deduct_money);
                        boolean isCanUseIntegral = false;
                        // The points row is shown at 50 dp only for a positive deduction; at 0 it
                        // collapses to zero height and the check stays off.
                        if (mIntegralPrice > 0) {
                            isCanUseIntegral = true;
                            ViewUtil.setHeight(mBtnIntegral, DpUtil.dp2px(50));
                        } else {
                            ViewUtil.setHeight(mBtnIntegral, 0);
                        }
                        mTvIntegral.setText(getString(R.string.integral_tip, deduct_money));
                        // 计算金额
                        mCheckImageIntegral.setChecked(isCanUseIntegral);
                        mCheckImageIntegral.observer();
                    }
                });
    }

    /**
     * Tapping anywhere on the points row toggles the same check as tapping the box itself.
     */
    @OnClick(R2.id.btn_integral)
    public void judgeUseIntegral() {
        if (mCheckImageIntegral != null) {
            mCheckImageIntegral.toggle();
        }
    }

    /**
     * Reloads the default address on every start while delivery is needed, which also refreshes it
     * after returning from the address list.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mIsNeedAddr) {
            getDefaultAddr();
        }
    }

    /**
     * An address with an empty id and a failed request both leave mAddressInfoBean null, which
     * shows the add-address state and blocks pay.
     */
    private void getDefaultAddr() {
        ShopAPI.getDefaultAddress()
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<AddressInfoBean>() {
                    @Override
                    public void onNext(AddressInfoBean bean) {
                        if (TextUtils.isEmpty(bean.getId())) {
                            mAddressInfoBean = null;
                        } else {
                            mAddressInfoBean = bean;
                        }
                        changeUIState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mAddressInfoBean = null;
                        changeUIState();
                    }
                });
    }

    public String getPriceFormat(List<ProjectBean> projectBeans) {
        return UIFactory.getFormatPrice(getPrice(projectBeans));
    }

    /**
     * Sums item prices, subtracts the coupon discount and, when checked, the points deduction,
     * then clamps at zero. Example: items of 80 and 40 with a 20 coupon and 10 in points give 90;
     * a 150 coupon without points gives 0 instead of -30.
     */
    public double getPrice(List<ProjectBean> projectBeans) {
        double price = 0;
        for (ProjectBean projectBean : projectBeans) {
            price += projectBean.getNumberPrice();
            // Side effect: any material item makes the address required for the rest of this
            // screen's life.
            if (projectBean.getIsMaterial() == 1) {
                mIsNeedAddr = true;
            }
        }
        if (mSelectCoupon != null) {
            price -= mSelectCoupon.getDiscount();
        }

        boolean isChecked = mCheckImageIntegral.isChecked();
        L.e("isChecked==" + isChecked);
        if (isChecked) {
            price -= mIntegralPrice;
        }
        return !(price < 0) ? price : 0;
    }

    //是否去购物车
    public static void forward(Context context, List<ProjectBean> projectBeans, int method) {
        forward(context, projectBeans, method, null);
    }

    //是否去购物车 // 判断是拼课
    public static void forward(Context context, List<ProjectBean> projectBeans, int method, GroupworkSimpleBean groupworkSimpleData) {
        // Returns silently when the list or context is null; the group data is serialized only if
        // given, so data2 stays null otherwise.
        if (projectBeans == null || context == null) {
            return;
        }
        String data = JSON.toJSONString(projectBeans);
        String pinKData = null;
        if (groupworkSimpleData != null) {
            pinKData = JSON.toJSONString(groupworkSimpleData);
        }
        forward(context, data, method, pinKData);
    }

    /**
     * INVISIBLE rather than GONE keeps both address layouts holding their space while one is
     * hidden.
     */
    private void changeUIState() {
        if (mAddressInfoBean == null) {
            mVpHaveAddress.setVisibility(View.INVISIBLE);
            mVpNoAddr.setVisibility(View.VISIBLE);
            mImgIcon.setImageResource(R.drawable.icon_add_addr);
        } else {
            mImgIcon.setImageResource(R.drawable.icon_addr_location);
            mVpHaveAddress.setVisibility(View.VISIBLE);
            mVpNoAddr.setVisibility(View.INVISIBLE);
            mTvNamePhone.setText(StringUtil.contact(mAddressInfoBean.getName(), "\t\t", mAddressInfoBean.getPhone()));
            mTvAddress.setText(mAddressInfoBean.getDetailArea());
        }
    }

    @OnClick(R2.id.vp_address)
    public void toAddress() {
        startActivity(MyAddressActivity.class);
    }

    @OnClick(R2.id.btn_commit)
    public void pay() {
        // Delivery items need an address before anything is sent.
        if (mIsNeedAddr && mAddressInfoBean == null) {
            ToastUtil.show(getString(R.string.please_get_address));
            return;
        }

        if (mMoneyBuyer == null) {
            mMoneyBuyer = new MoneyBuyer(this);
            mMoneyBuyer.setMethod(mMethod);
        }
        //设置地址
        String addressId = mAddressInfoBean == null ? "0" : mAddressInfoBean.getId();
        mMoneyBuyer.setAddressId(addressId);

        // Points are sent as the deduct_integral string when checked, otherwise as an empty
        // string.
        String isUserIntegral = "";
        if (mCheckImageIntegral.isChecked()) {
            isUserIntegral = mIntegral;// 使用
        }
        // The charged total is recomputed here, so it matches the label for the same coupon and
        // points state.
        double total_price = getPrice(mData);
        mMoneyBuyer.setTotalPrice(total_price);
        mMoneyBuyer.setIntegral(isUserIntegral);

        // 优惠卷
        if (mSelectCoupon != null) {
            mMoneyBuyer.setCouponId(mSelectCoupon.getId());
        } else {
            mMoneyBuyer.setCouponId(null);
        }

        if (mGroupworkSimpleData != null) {
            // Group purchases pass the group id, a fixed 1 and the group count.
            mMoneyBuyer.setPinkData(mGroupworkSimpleData.getPinkid(), 1, mGroupworkSimpleData.getNum());
        }

        mMoneyBuyer.buy(this.mData, new IBuyer.Listner() {
            @Override
            public void onSuccess() {
                onPaySucc();
            }

            @Override
            public void onCancle() {
                toOrder();
            }

            // Error 970 closes checkout, -2 goes to the order list like a cancel, and any other
            // code keeps this screen open.
            @Override
            public void onError(int code) {
                if (code == 970) {
                    finish();
                } else if (code == -2) {
                    toOrder();
                }
            }
        });
    }

    @OnClick(R2.id.btn_coupon)
    public void openCoupon() {

        // With no usable coupons the row does nothing.
        if (mUseCouonNum <= 0) {
            return;
        }

        ContainerBottmoDialogFragment dialogFragment = new ContainerBottmoDialogFragment();
        dialogFragment.setWindowListner(new AbsContainerDialogFragment.WindowListner() {
            @Override
            public void windowParm(WindowManager.LayoutParams parm) {
                parm.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
        });
        SelectCouponGroupViewProxy proxy = new SelectCouponGroupViewProxy();
        // Choosing an option closes the dialog, reruns the points request because the deduction
        // depends on the coupon discount, and updates the coupon labels.
        proxy.setSelectOnSelectListner(new BaseMutiRadioAdapter.OnSelectListner<SelectCouponBean>() {
            @Override
            public void select(SelectCouponBean t) {
                if (StringUtil.equals(t.getId(), "-1")) {// 不使用优惠卷
                    mSelectCoupon = null;
                } else {// 选择的某一张
                    mSelectCoupon = t;
                }
                // 框框关闭了优惠卷
                proxy.dismiss();
                // 重新请求积分的接口
                getUserIntegral();
                setSelectCouponData();
            }
        });
        // The dialog gets the current coupon so it can mark it, and the undiscounted total as the
        // order amount.
        proxy.setSelectCoupon(mSelectCoupon);
        proxy.setOrderMoney(mInitialPrice);
        dialogFragment.setTransparent(true);
        dialogFragment.setViewProxy(proxy, this.getViewProxyMannger());
        // 展示出框框
        dialogFragment.show(this.getSupportFragmentManager());
    }

    private void setSelectCouponData() {
        if (mSelectCoupon == null) {// 不使用优惠卷
            isNotSelectCouponStyle();
        } else {// 选择的某一张
            isHaveSelectCouponStyle();
        }
    }

    /**
     * With usable coupons the title shows their count; otherwise the title is hidden but keeps its
     * space.
     */
    private void isNotSelectCouponStyle() {
        if (mUseCouonNum > 0) {
            ViewUtil.setVisibility(mTvCouponTitle, View.VISIBLE);
            mTvCouponTitle.setText(getString(R.string.coupon_tip8, mUseCouonNum));
            mTvCounponResult.setText(" ");
        } else {
            ViewUtil.setVisibility(mTvCouponTitle, View.INVISIBLE);
            mTvCounponResult.setText("");
        }
    }

    private void isHaveSelectCouponStyle() {
        ViewUtil.setVisibility(mTvCouponTitle, View.VISIBLE);
        mTvCouponTitle.setText(mSelectCoupon.getText());
        // Builds the saving label from a minus sign, the currency sign and the formatted discount.
        String msg = StringUtil.contact("-", "¥", StringUtil.getFormatFloat(mSelectCoupon.getDiscount()));
        mTvCounponResult.setText(msg);
    }

    private void onPaySucc() {
        // Other screens are told of the purchase 300 ms later through BuyStateEvent.
        LiveEventBus.get("BuyStateEvent")
                .postDelay(true, 300);// 支付成功
        // Method 1 refreshes the shared cart count before leaving, and the order list opens once
        // that request completes, whether it succeeds or fails.
        if (mMethod == 1) {
            ShopAPI.getShopCartNum()
                    .compose(bindUntilOnDestoryEvent())
                    .subscribe(new DefaultObserver<Integer>() {
                        @Override
                        public void onNext(Integer result) {
                            ShopCartModel.shopCartNumChange(result);
                            toOrder();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            toOrder();
                        }
                    });
        } else {
            toOrder();
        }
    }

    /**
     * Closes checkout and opens the order list; used after success, cancel and error -2.
     */
    private void toOrder() {
        finish();
        startActivity(MyOrderActivity.class);
    }


    /**
     * Writes the extras that init reads: data for the items, data2 for the group data (which may
     * be null), and method.
     */
    public static void forward(Context context, String dataString, int method, String pingkeString) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("data", dataString);
        intent.putExtra("data2", pingkeString);
        intent.putExtra("method", method);
        context.startActivity(intent);
    }
}
