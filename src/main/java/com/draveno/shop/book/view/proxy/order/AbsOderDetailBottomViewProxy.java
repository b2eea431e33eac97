/*
 * Drives the bottom action bar of a book order detail screen. A factory picks a concrete subclass
 * from a state code, each subclass supplies only its layout, and this base class routes every
 * action button through one click handler. The caller must set the order bean before any click
 * does anything. Cancel, delete and confirm-receipt each ask for confirmation first, then call
 * BookAPI bound to the proxy lifecycle, and broadcast an order change event when the result is
 * true. Paying goes through one BookContinueBuyer that is kept and reused.
 */
package com.draveno.shop.book.view.proxy.order;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.shop.R;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.book.bean.BookOrderBean;
import com.draveno.shop.book.business.BookContinueBuyer;
import com.draveno.shop.book.business.BookOrderModel;
import com.draveno.shop.book.view.activity.ViewLogisticsActivity;

public abstract class AbsOderDetailBottomViewProxy extends RxViewProxy implements View.OnClickListener {

    private BookOrderBean mOrderBean;
    /**
     * Created on the first pay click and reused for later ones.
     */
    private BookContinueBuyer mBookContinueBuyer;

    public void setOrderBean(BookOrderBean orderBean) {
        this.mOrderBean = orderBean;
    }

    /**
     * State codes 0 to 4 map to wait-pay, wait-delivered, wait-receive, completed and
     * wait-evaluate subclasses. Any other code returns null, so callers must check the result
     * before using it.
     */
    public static AbsOderDetailBottomViewProxy create(int state) {
        switch (state) {
            case 0:
                return new WaitPayODBottomViewProxy();
            case 1:
                return new WaitDeliveredOdBottomViewProxy();
            case 2:
                return new WaitReceiveOdViewProxy();
            case 3:
                return new CompeleteODViewProxy();
            case 4:
                return new WaitEvaluateODViewProxy();
        }
        return null;
    }

    @Override
    protected void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        // All six buttons share this listener, and onClick tells them apart by view id.
        setOnClickListner(R.id.btn_cancel, this);
        setOnClickListner(R.id.btn_buy, this);
        setOnClickListner(R.id.btn_check_wuliu, this);
        setOnClickListner(R.id.btn_buy_again, this);
        setOnClickListner(R.id.btn_delete, this);
        setOnClickListner(R.id.btn_take_goods, this);
    }

    @Override
    public void onClick(View v) {
        // A click is dropped when ClickUtil.canClick() refuses it or when setOrderBean has not yet
        // supplied an order, so the branches below can read mOrderBean without a null check.
        if (!ClickUtil.canClick() || mOrderBean == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_check_wuliu) {
            toViewLogistics();
        } else if (id == R.id.btn_buy_again) {
            againOrder();
        } else if (id == R.id.btn_delete) {
            openDeleteConfrimDialog(mOrderBean);
        } else if (id == R.id.btn_cancel) {
            openCancleOrderDialog(mOrderBean);
        } else if (id == R.id.btn_buy) {
            buy();
        } else if (id == R.id.btn_take_goods) {
            openTakeGoodsDialog(mOrderBean.getOrderId());
        }
    }

    /**
     * The default does nothing; subclasses can override it to handle the buy-again button.
     */
    protected void againOrder() {

    }


    private void openTakeGoodsDialog(final String orderId) {
        DialogUitl.showSimpleDialog(getActivity(), "为保障权益请收到货确认无误后,再确认收货", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // The receipt request is sent only after the user confirms the dialog.
                takeGoods(orderId);
            }
        });
    }

    private void takeGoods(final String orderId) {
        // The request is bound to the proxy lifecycle. Only a true result broadcasts a change for
        // this order id; a false result leaves everything unchanged.
        BookAPI.receiveOrder(orderId)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(getActivity()) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            BookOrderModel.sendOrderChangeEvent(orderId);
                        }
                    }
                });
    }

    private void buy() {
        if (mBookContinueBuyer == null) {
            mBookContinueBuyer = new BookContinueBuyer();
        }
        String id = mOrderBean.getOrderId();
        mBookContinueBuyer.buyBook(getActivity(), id, mOrderBean.getPayPrice());
        // The listener is set after buyBook starts and is replaced on every pay click, so on
        // success only the latest order id is broadcast. Cancel and error are ignored.
        mBookContinueBuyer.setListner(new IBuyer.Listner() {
            @Override
            public void onSuccess() {
                BookOrderModel.sendOrderChangeEvent(id);
            }

            @Override
            public void onCancle() {

            }

            @Override
            public void onError(int code) {

            }
        });
    }

    private void openCancleOrderDialog(BookOrderBean orderBean) {
        DialogUitl.showSimpleDialog(getActivity(), "是否取消订单?", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // The order id is read when the user confirms, not when the dialog opens.
                cancleOrder(orderBean.getOrderId());
            }
        });
    }

    private void cancleOrder(final String id) {
        // As with receipt, the change event is sent only when the server returns true.
        BookAPI.cancleOrder(id)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(getActivity()) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            BookOrderModel.sendOrderChangeEvent(id);
                        }
                    }
                });
    }

    public void toRefund() {
    }

    private void openDeleteConfrimDialog(final BookOrderBean orderBean) {
        DialogUitl.showSimpleDialog(getActivity(), "是否删除订单?", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                deleteOrder(orderBean);
            }
        });
    }

    private void deleteOrder(BookOrderBean bean) {
        String orderId = bean.getOrderId();
        BookAPI.deleteOrder(orderId)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(getActivity()) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        // On a true result the toast is shown before the order change event is
                        // sent.
                        if (aBoolean) {
                            ToastUtil.show("删除成功");
                            BookOrderModel.sendOrderChangeEvent(orderId);
                        }
                    }
                });

    }

    private void toViewLogistics() {
        // The whole order bean is passed to the logistics screen, not just its id.
        ViewLogisticsActivity.forward(getActivity(), mOrderBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
