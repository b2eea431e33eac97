/*
 * Abstract view-proxy base that only defines integer application-status codes, from -2 (not
 * applied) up to 1, for subclasses.
 */
package com.draveno.main.spread.view.proxy;

import com.draveno.common.proxy.RxViewProxy;

/**
 * 申请成为店铺的状态
 */

public abstract class AbsApplyStoreViewProxy extends RxViewProxy {

    /**
     * 未申请
     */
    public static final int NOAPPLY = -2;
    public static final int REVIEW_ERROR = -1;
    public static final int REVIEW_ING = 0;
    public static final int REVIEW_SUCCESS = 1;

}
