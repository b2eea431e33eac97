/*
 * Order detail bottom bar for state code 0, showing the wait-pay layout and inheriting all button
 * handling.
 */
package com.draveno.shop.book.view.proxy.order;

import com.draveno.shop.R;

public class WaitPayODBottomViewProxy extends AbsOderDetailBottomViewProxy {

    @Override
    public int getLayoutId() {
        return R.layout.view_order_detail_bottom_wait_pay;
    }
}
