/*
 * Order detail bottom bar for state code 1, showing the wait-deliver layout and inheriting all
 * button handling.
 */
package com.draveno.shop.book.view.proxy.order;

import com.draveno.shop.R;

/**
 * 待发货
 */
public class WaitDeliveredOdBottomViewProxy extends AbsOderDetailBottomViewProxy {
    @Override
    public int getLayoutId() {
        return R.layout.view_order_detail_bottom_wait_deliver;
    }
}
