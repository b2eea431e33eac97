/*
 * Shows one type of order in a pull-to-refresh list, and each row's buttons open the order detail,
 * start payment or open a group-work page. initView connects the refresh view to the adapter and
 * to a data listener. That listener fetches pages through ShopAPI.getOrderList with mType, so
 * setType must be called before the first load. The list reloads when the page becomes visible,
 * when another screen reports a change to an order it holds, and after a payment succeeds or fails
 * with code 900.
 */
package com.draveno.shop.view.proxy;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.shop.R;
import com.draveno.shop.adapter.MyOrderAdapter;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.OrderListBean;
import com.draveno.shop.business.BuyMoneyBuyer;
import com.draveno.shop.groupwork.view.activity.GroupWorkDetailActivity;
import com.draveno.shop.view.actvity.OrderDetailActivity;

import io.reactivex.Observable;

import java.util.List;

public class MyOrderViewProxy extends RxViewProxy implements BaseMutiRecyclerAdapter.OnItemChildClickListener2<OrderListBean> {

    /**
     * Order type sent with every page request; it stays 0 until setType is called.
     */
    private int mType;
    private RxRefreshView<OrderListBean> mRefreshView;
    private MyOrderAdapter mMyOrderAdapter;
    /**
     * Created on the first payment and reused for later ones.
     */
    private BuyMoneyBuyer mBuyMoneyBuyer;

    @Override
    protected void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        mRefreshView = (RxRefreshView<OrderListBean>) findViewById(R.id.refreshView);
        mRefreshView.setBackgroundColor(Color.WHITE);
        mRefreshView.setNoDataTip(getString(R.string.no_order_tip1));
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        // Starts with no rows; rows come in through the refresh view's paging.
        mMyOrderAdapter = new MyOrderAdapter(null);
        mMyOrderAdapter.setOnItemChildClickListener2(this);
        mRefreshView.setAdapter(mMyOrderAdapter);
        // loadData is called with the page number to fetch; the completion and error callbacks do
        // nothing here.
        mRefreshView.setDataListner(new RxRefreshView.DataListner<OrderListBean>() {

            @Override
            public Observable<List<OrderListBean>> loadData(int p) {
                return MyOrderViewProxy.this.getData(p);
            }

            @Override
            public void compelete(List<OrderListBean> list) {
            }

            @Override
            public void error(Throwable e) {

            }
        });

        // Another screen posts an order ID on "order_change". The list reloads only when that
        // order is among the loaded rows, so changes to other orders cause no request. The
        // observer is tied to the activity as its lifecycle owner.
        LiveEventBus.get("order_change", String.class).observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String orderId) {
                if (mMyOrderAdapter != null) {
                    if (mMyOrderAdapter.contain(orderId)) {
                        if (mRefreshView != null) {
                            mRefreshView.initData();
                        }
                    }
                }
            }
        });

    }


    /**
     * Page p of orders for the current mType.
     */
    private Observable<List<OrderListBean>> getData(int p) {
        return ShopAPI.getOrderList(p, mType);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden page does nothing. Each time the page is shown, the list reloads through
        // initData; before initView the refresh view is still null and is skipped.
        if (!isVisibleToUser) return;
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_single_refresh;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, int position, OrderListBean item, View view) {
        int id = view.getId();
        if (id == R.id.btn1) {
            OrderDetailActivity.forward(getActivity(), item);
        } else if (id == R.id.btn2) {
            buyOrder(item);
        } else if (id == R.id.btn0) {
            GroupWorkDetailActivity.forward(getActivity(), item.getPinkid());
        }
    }

    /**
     * Sets this order's amount and ID on the shared buyer before opening the payment dialog, so a
     * reused buyer does not keep the previous order's values.
     */
    private void buyOrder(OrderListBean item) {
        if (mBuyMoneyBuyer == null) {
            mBuyMoneyBuyer = new BuyMoneyBuyer(getActivity());
        }
        mBuyMoneyBuyer.setMoney(item.getMoney());
        mBuyMoneyBuyer.setOrderId(item.getOrderId());
        mBuyMoneyBuyer.openChargePayDialog(item.getMoney(), new IBuyer.Listner() {
            @Override
            public void onSuccess() {
                if (mRefreshView != null) {
                    mRefreshView.initData();
                }
                // Also posts true on "BuyStateEvent" for other listeners, delayed by 300 ms.
                LiveEventBus.get("BuyStateEvent").postDelay(true, 300L);
            }

            @Override
            public void onError(int code) {
                // Only error code 900 reloads the list; any other code leaves it as it is.
                if (code == 900) {
                    if (mRefreshView != null) {
                        mRefreshView.initData();
                    }
                }
            }

            @Override
            public void onCancle() {
            }
        });
    }

    private void showRefreshDialog() {
    }

    @Override
    public void onDestroy() {
        // Empties the adapter's data when the view is destroyed.
        super.onDestroy();
        if (mMyOrderAdapter != null) {
            mMyOrderAdapter.clear();
        }
    }
}
