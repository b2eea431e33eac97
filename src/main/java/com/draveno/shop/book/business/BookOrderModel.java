/*
 * Connects the book-order screens through two LiveEventBus channels: one carries the id of an
 * order that changed, the other the refreshed per-state counts. sendOrderChangeEvent posts the id
 * and then requests new counts, so any order change also updates every statement watcher. Watchers
 * are tied to a lifecycle owner rather than being removed by hand.
 */
package com.draveno.shop.book.business;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.shop.bean.OrderStatementBean;
import com.draveno.shop.book.api.BookAPI;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Book-order events: an order changed (paid, cancelled, received, deleted) and the refreshed
 * per-status counts.
 */
public class BookOrderModel {
    private static final String ORDER_CHANGE = "book_order_change";
    private static final String ORDER_STATEMENT = "book_order_statement";

    public static void sendOrderChangeEvent(String orderId) {
        LiveEventBus.get(ORDER_CHANGE, String.class).post(orderId);
        freshOrderStatement();
    }

    public static void watchOrderChangeEvent(Activity activity, Observer<String> observer) {
        // The Activity must also be a LifecycleOwner; the cast throws otherwise.
        LiveEventBus.get(ORDER_CHANGE, String.class).observe((LifecycleOwner) activity, observer);
    }

    public static void watchOrderStatementChange(LifecycleOwner owner, Observer<OrderStatementBean> observer) {
        LiveEventBus.get(ORDER_STATEMENT, OrderStatementBean.class).observe(owner, observer);
    }

    /**
     * Asks for the counts again; watchers of the statement get the answer.
     */
    public static void freshOrderStatement() {
        BookAPI.getMyOrderStatement().subscribe(new DefaultObserver<OrderStatementBean>() {
            @Override
            public void onNext(OrderStatementBean bean) {
                // Only a successful answer is posted; a failed request leaves watchers with the
                // counts they already have.
                LiveEventBus.get(ORDER_STATEMENT, OrderStatementBean.class).post(bean);
            }
        });
    }
}
