package com.draveno.shop.book.view.activity;

import android.content.Context;
import android.content.Intent;

import com.draveno.common.activity.BaseActivity;
import com.draveno.shop.R;

/*
 * 查看物流
 **/

public class BookViewLogisticsActivity extends BaseActivity {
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
        Intent intent = new Intent(context, BookViewLogisticsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
