/*
 * Shows one order that arrives as a JSON string extra, parses it back into an OrderBean and fills
 * the state labels, project list, price and discount row from it. forward writes the "data" extra
 * that init reads, so both must use the same key and JSON form. The order state picks which
 * message, pay-tip text and tool row are shown. While the state is 0, a TimeModel countdown writes
 * into the second state label, and when it completes the state becomes -1 and the view is redrawn.
 * Paying sets the state to 1 and cancelling closes the screen, and both post the order id on the
 * "order_change" bus channel.
 */
package com.draveno.shop.view.actvity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.business.TimeModel;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.adapter.OrderDetailProjectAdapter;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.OrderBean;
import com.draveno.shop.business.BuyMoneyBuyer;

public class OrderDetailActivity extends BaseActivity implements TimeModel.TimeListner {

    @BindView(R2.id.tv_order_state)
    TextView mTvOrderState;
    @BindView(R2.id.tv_order_state2)
    TextView mTvOrderState2;
    @BindView(R2.id.listView)
    PoolLinearListView mListView;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.tv_order_message)
    TextView mTvOrderMessage;
    @BindView(R2.id.btn_cancel_order)
    TextView mBtnCancelOrder;
    @BindView(R2.id.vp_tools)
    ViewGroup mVpTools;
    private OrderBean mOrderBean;
    @BindView(R2.id.vp_discount)
    ViewGroup mVpDiscount;
    @BindView(R2.id.tv_discount)
    TextView mTvDiscount;
    @BindView(R2.id.tv_pay_tip)
    TextView mTvPayTip;
    private OrderDetailProjectAdapter mOrderProjectAdapter;
    private TimeModel mTimeModel;
    private BuyMoneyBuyer mBuyMoneyBuyer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void init() {
        setTabTitle(R.string.order_detail);
        // forward writes this extra; if it is missing or empty the screen closes at once and no
        // view is filled.
        String data = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }
        mOrderBean = JSON.parseObject(data, OrderBean.class);
        mOrderBean.clear();
        setDataToUI();
    }

    private void setDataToUI() {
        setStateUI();
        mTvOrderState.setText(mOrderBean.getStateString());
        mTvPrice.setText(UIFactory.getFormatPrice(mOrderBean.getMoney()));
        mOrderProjectAdapter = new OrderDetailProjectAdapter(mOrderBean.getProjectList());
        mOrderProjectAdapter.setOnItemClickListener(new ViewGroupLayoutBaseAdapter.OnItemClickListener<ProjectBean>() {
            @Override
            public void onItemClicked(ViewGroupLayoutBaseAdapter<ProjectBean> adapter, View view, ProjectBean o, int position) {
                // The clicked bean is read back from the adapter by position rather than taken
                // from the callback argument.
                ProjectBean bean = mOrderProjectAdapter.getItem(position);
                IntentInsHelper.forward(mContext,new Intent(), bean);
            }
        });
        mOrderProjectAdapter.setGroupWork(mOrderBean.isPinkOrder());
        mListView.setListPool(new ListPool());
        mListView.setAdapter(mOrderProjectAdapter);
        float discount = mOrderBean.getDiscountMoney();
        // Example: a discount of 5 shows the row with "-" before the formatted 5; zero or a
        // negative value hides the row.
        if (discount > 0) {
            ViewUtil.setVisibility(mVpDiscount, View.VISIBLE);
            mTvDiscount.setText("-" + UIFactory.getFormatPrice(discount));
        } else {
            ViewUtil.setVisibility(mVpDiscount, View.GONE);
        }
    }


    /**
     * Called from setDataToUI, from pay success and from compelete, so it may run several times on
     * one screen. Each branch sets only the views it names; the final else changes just the pay
     * tip. For state 0 only the colour of the second label is set here, and its text comes from
     * time().
     */
    private void setStateUI() {
        int state = mOrderBean.getState();
        if (state == 0) {
            //等待支付
            mTvOrderState2.setTextColor(ResourceUtil.getColor(R.color.orange));
            mTvOrderMessage.setText(StringUtil.contact("订单号：", mOrderBean.getOrderId(), "\n",
                    "下单时间：", mOrderBean.getAddTime()));
            ViewUtil.setVisibility(mVpTools, View.VISIBLE);
            // startTime builds the timer only once, so redrawing state 0 does not start a second
            // countdown.
            startTime();
            mTvPayTip.setText("需付款");
        } else if (state == 1) {
            //已报名
            mTvOrderState2.setText("报名成功");
            mTvOrderState2.setTextColor(ResourceUtil.getColor(R.color.gray1));
            ViewUtil.setVisibility(mVpTools, View.GONE);
            mTvOrderMessage.setText(StringUtil.contact("订单号：", mOrderBean.getOrderId(), "\n",
                    "下单时间：", mOrderBean.getAddTime(), "\n",
                    "支付方式：", mOrderBean.getPaytype()));
            ViewUtil.setVisibility(mVpTools, View.GONE);
            mTvPayTip.setText("实付款");
        } else if (state == -1) {
            mTvOrderState2.setText("未支付，已取消报名");
            mTvOrderState2.setTextColor(ResourceUtil.getColor(R.color.gray1));
            mTvOrderMessage.setText(StringUtil.contact("订单号：", mOrderBean.getOrderId(), "\n",
                    "下单时间 :", mOrderBean.getAddTime()));
            ViewUtil.setVisibility(mVpTools, View.GONE);
            mTvPayTip.setText("实付款");
        } else {
            mTvPayTip.setText("实付款");
        }
    }

    @OnClick(R2.id.btn_cancel_order)
    public void openCancleDialog() {
        // Only the confirm callback leads to cancleOrder; closing the dialog any other way leaves
        // the order as it is.
        DialogUitl.showSimpleDialog(this, getString(R.string.cancle_oder_tip), new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                cancleOrder();
            }
        });
    }

    /**
     * 立即付款
     */
    @OnClick(R2.id.btn_pay)
    public void pay() {
        if (mOrderBean == null) {
            return;
        }
        // The buyer is created on the first tap and reused. Its money and order id are set again
        // before each dialog so they match the current order.
        if (mBuyMoneyBuyer == null) {
            mBuyMoneyBuyer = new BuyMoneyBuyer(this);
        }
        mBuyMoneyBuyer.setMoney(mOrderBean.getMoney());
        mBuyMoneyBuyer.setOrderId(mOrderBean.getOrderId());
        mBuyMoneyBuyer.openChargePayDialog(mOrderBean.getMoney(), new IBuyer.Listner() {
            @Override
            public void onSuccess() {
                // On success a true value is posted on "BuyStateEvent" after 300 ms. The local
                // state becomes 1 and the view is redrawn, and from then on time() ignores
                // countdown ticks. Cancel and error leave the order unchanged.
                LiveEventBus.get("BuyStateEvent").postDelay(true, 300);
                mOrderBean.setState(1);
                LiveEventBus.get("order_change",String.class).post(mOrderBean.getId());
                setStateUI();
            }

            @Override
            public void onCancle() {

            }

            @Override
            public void onError(int code) {

            }
        });
    }

    private void cancleOrder() {
        // Drops the request when ClickUtil.canClick returns false or there is no order loaded.
        if (!ClickUtil.canClick() || mOrderBean == null) {
            return;
        }
        ShopAPI.cancleOrder(mOrderBean.getOrderId())
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean bean) {
                        // Only a true result broadcasts the change and closes the screen; false
                        // keeps it open with the order unchanged.
                        if (bean) {
                            LiveEventBus.get("order_change",String.class).post(mOrderBean.getId());
                            finish();
                        }
                    }
                });
    }

    /**
     * Configures and starts the countdown on the first call only. Its total is the order's pay
     * time and each tick arrives in time() on this activity.
     */
    private void startTime() {
        if (mTimeModel == null) {
            mTimeModel = new TimeModel();
            mTimeModel.setTotalUseTime(mOrderBean.getPayTime());
            mTimeModel.setParserMode(2);
            mTimeModel.setBeforeString(WordUtil.getString(R.string.pay_time_2));
            mTimeModel.setState(1);
            mTimeModel.addTimeListner(this);
            mTimeModel.start();
        }
    }

    public static void forward(Context context, OrderBean bean) {
        // A null context or bean is reported through DebugUtil.sendException and no screen is
        // started.
        if (bean == null || context == null) {
            DebugUtil.sendException("别传空 Context==" + context + "&&orderBean==" + bean);
            return;
        }
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("data", JSON.toJSONString(bean));
        context.startActivity(intent);
    }

    @Override
    public void time(String time) {
        // the countdown only applies while the order is still unpaid
        if (mOrderBean != null && mOrderBean.getState() != 0) {
            return;
        }
        // The field can be null after the view binding has been cleared, and a tick can still
        // arrive after that.
        if (mTvOrderState2 != null) {
            mTvOrderState2.setText(time);
        }
    }

    @Override
    public void compelete() {
        // Acts only while the order is still unpaid, so a countdown that ends after a successful
        // payment does not cancel it. Example: state 0 becomes -1, and setStateUI then shows the
        // cancelled text and hides the tools row.
        if (mOrderBean == null || mOrderBean.getState() != 0) {
            return;
        }
        mOrderBean.setState(-1);
        setStateUI();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only if the order was shown in state 0, so it may still be null here.
        if (mTimeModel != null) {
            mTimeModel.clear();
        }
    }

    /**
     * Remaining-time ticks are not used; the label is driven only by time().
     */
    @Override
    public void remainTime(long remain) {

    }
}
