/*
 * Order detail bottom bar for state code 2, showing the wait-received layout and inheriting all
 * button handling.
 */
package com.draveno.shop.book.view.proxy.order;

import com.draveno.shop.R;

/**
 * 待收货
 */
public class WaitReceiveOdViewProxy extends AbsOderDetailBottomViewProxy {
    @Override
    public int getLayoutId() {
        return R.layout.view_order_detail_bottom_wait_received;
    }
}
