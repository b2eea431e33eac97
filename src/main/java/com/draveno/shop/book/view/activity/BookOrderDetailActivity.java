/*
 * Shows one book order and the action bar that fits its state. init reads the order number,
 * subscribes to order-change events and then loads. Each load fills the text views and rebuilds
 * the bottom bar proxy from the fresh status. Because an action elsewhere posts the order's id,
 * the page reloads itself after a pay, cancel or confirm, and a load that ends in any error closes
 * it.
 */
package com.draveno.shop.book.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.StringUtil;
import com.draveno.shop.R;
import com.draveno.shop.book.adapter.BookOrderAdaper;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.book.bean.BookOrderBean;
import com.draveno.shop.book.business.BookOrderModel;
import com.draveno.shop.book.view.proxy.order.AbsOderDetailBottomViewProxy;

import java.util.NoSuchElementException;

import io.reactivex.Observable;

/**
 * One book order: its state, book and price, with the bottom bar of its state; reloads when the
 * order changes (paid, cancelled, received) and closes when it is deleted.
 */
public class BookOrderDetailActivity extends BaseActivity {
    private String mOrderId;
    private AbsOderDetailBottomViewProxy mBottomViewProxy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_order_detail;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle("订单详情");
        // The key "orderno" must match the one forward puts.
        mOrderId = getIntent().getStringExtra("orderno");
        BookOrderModel.watchOrderChangeEvent(this, new Observer<String>() {
            @Override
            public void onChanged(String orderId) {
                // Events carry the id of whichever order changed, so only this order's id triggers
                // a reload.
                if (StringUtil.equals(orderId, mOrderId)) {
                    loadOrder();
                }
            }
        });
        // The first load runs after the watcher is registered, so a change posted while it is in
        // flight still triggers a reload.
        loadOrder();
    }

    private void loadOrder() {
        BookAPI.getOrderDetail(mOrderId)
                // the server refuses an order that is gone: no order comes
                .switchIfEmpty(Observable.<BookOrderBean>error(new NoSuchElementException(mOrderId)))
                .compose(this.<BookOrderBean>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<BookOrderBean>() {
                    @Override
                    public void onNext(BookOrderBean bean) {
                        showOrder(bean);
                    }

                    // Every error ends here, including the empty-result one, so a failed request
                    // of any kind also closes the page.
                    @Override
                    public void onError(Throwable e) {
                        // no such order any more (deleted)
                        finish();
                    }
                });
    }

    private void showOrder(BookOrderBean bean) {
        ((TextView) findViewById(R.id.tv_order_id)).setText(bean.getOrderId());
        ((TextView) findViewById(R.id.tv_title)).setText(bean.getBookName());
        ((TextView) findViewById(R.id.tv_price)).setText(StringUtil.contact("¥", bean.getPayPrice()));
        ((TextView) findViewById(R.id.tv_state)).setText(BookOrderAdaper.stateText(bean.getStatus()));
        // The previous bar is detached from the proxy manager before a new one is made, so reloads
        // do not pile up proxies on one container.
        if (mBottomViewProxy != null) {
            getViewProxyMannger().removeViewProxy(mBottomViewProxy);
            mBottomViewProxy = null;
        }
        ViewGroup vpBottom = findViewById(R.id.vp_bottom);
        // Clears whatever the previous bar left in the container before the new bar is added.
        vpBottom.removeAllViews();
        mBottomViewProxy = AbsOderDetailBottomViewProxy.create(bean.getStatus());
        // create may return null for a state that has no bar; the container then stays empty.
        if (mBottomViewProxy != null) {
            mBottomViewProxy.setOrderBean(bean);
            getViewProxyMannger().addViewProxy(vpBottom, mBottomViewProxy, mBottomViewProxy.getDefaultTag());
        }
    }

    /**
     * Starts the detail page for an order number, passing it as "orderno" for init.
     */
    public static void forward(Activity activity, String orderId) {
        Intent intent = new Intent(activity, BookOrderDetailActivity.class);
        intent.putExtra("orderno", orderId);
        activity.startActivity(intent);
    }
}
