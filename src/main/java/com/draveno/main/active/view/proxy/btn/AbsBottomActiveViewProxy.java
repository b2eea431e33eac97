/*
 * Base for the bottom action bar on an activity detail screen: it holds the current activity and a
 * purchase listener, and subclasses override commit and extend setData.
 */
package com.draveno.main.active.view.proxy.btn;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.main.active.bean.ActiveBean;

/**   底部的购买按钮
 */
public abstract class AbsBottomActiveViewProxy extends RxViewProxy {

    protected ActiveBean mData;
    protected IBuyer.Listner mListner;      //购买成功或者关闭订单

    public void commit() {

    }

    public void setData(ActiveBean activeBean) {
        mData = activeBean;
        notifyDataChanged();
    }

    public void setSuccessListner(IBuyer.Listner listner) {
        mListner = listner;
    }
}
