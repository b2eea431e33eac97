/*
 * Order detail bottom bar for state code 4, showing the wait-evaluate layout and inheriting all
 * button handling.
 */
package com.draveno.shop.book.view.proxy.order;

import com.draveno.shop.R;

/**
 * 待评价
 */
public class WaitEvaluateODViewProxy extends AbsOderDetailBottomViewProxy {
    @Override
    public int getLayoutId() {
        return R.layout.view_order_detail_bottom_wait_evaluate;
    }
}
