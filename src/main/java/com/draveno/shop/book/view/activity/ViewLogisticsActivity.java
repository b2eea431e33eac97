/*
 * Shows an order's delivery track. init reads the order id that forward passes as "id", shows it,
 * then requests the steps and writes them into one text view, one line per step. The request is
 * bound to the page's destroy event, so an answer that arrives after the page is gone is not
 * handled.
 */
package com.draveno.shop.book.view.activity;

import android.content.Context;
import android.content.Intent;

import android.widget.TextView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.shop.R;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.book.bean.BookOrderBean;
import com.draveno.shop.book.bean.ViewLogisticsBean;

import java.util.List;

/*
 * 查看物流
 **/

public class ViewLogisticsActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_book_view_logistics;
    }

    /**
     * Shows the order's number and its delivery track, one step a line.
     */
    @Override
    public void init() {
        setTabTitle("查看物流");
        String orderId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.tv_order_id)).setText(orderId);
        BookAPI.viewLogistics(orderId)
                .compose(this.<List<ViewLogisticsBean>>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<List<ViewLogisticsBean>>() {
                    @Override
                    public void onNext(List<ViewLogisticsBean> steps) {
                        // Steps are joined with a newline only between them: two steps give "t1
                        // c1\nt2  c2", with two spaces between time and text, and an empty list
                        // leaves the view blank.
                        StringBuilder text = new StringBuilder();
                        for (ViewLogisticsBean step : steps) {
                            if (text.length() > 0) {
                                text.append('\n');
                            }
                            text.append(step.getTime()).append("  ").append(step.getContent());
                        }
                        ((TextView) findViewById(R.id.tv_logistics)).setText(text);
                    }
                });
    }


    /**
     * Passes the order id as "id".
     */
    public static void forward(Context context, String id) {
        Intent intent = new Intent(context, ViewLogisticsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Uses the order's number as the id, the same key the single-string form passes.
     */
    public static void forward(Context context, BookOrderBean bean) {
        forward(context, bean.getOrderId());
    }
}
