/*
 * Order detail bottom bar for state code 3, showing the completed-order layout and inheriting all
 * button handling.
 */
package com.draveno.shop.book.view.proxy.order;

import com.draveno.shop.R;

public class CompeleteODViewProxy extends AbsOderDetailBottomViewProxy {
    @Override
    public int getLayoutId() {
        return R.layout.view_order_detail_bottom_compeleted;
    }
}
