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

    @Override
    public void init() {

    }


    /**
     * Passes the order id as "id"; the screen reads no extras and shows only its layout.
     */
    public static void forward(Context context, String id) {
        Intent intent = new Intent(context, ViewLogisticsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void forward(Context context, BookOrderBean bean) {
        forward(context, bean.getOrderId());
    }
}
