/*
 * Provides one page of a book order list, backed by an RxRefreshView; concrete subclasses choose
 * which orders to load through getData(page). Tapping a row opens the order detail screen. The
 * cancel, continue-buy, evaluate and delete buttons on a row go to the matching actions. A
 * successful delete or purchase broadcasts the order id through BookOrderModel. Each page that
 * watches that event and currently holds the id reloads its list. A successful cancel instead
 * removes the row from this page's adapter only. The list also reloads whenever the page becomes
 * visible.
 */
package com.draveno.shop.book.view.proxy;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.shop.R;
import com.draveno.shop.book.adapter.BookOrderAdaper;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.book.bean.BookOrderBean;
import com.draveno.shop.book.business.BookContinueBuyer;
import com.draveno.shop.book.business.BookOrderModel;
import com.draveno.shop.book.view.activity.BookOrderDetailActivity;

import io.reactivex.Observable;

import java.util.List;

public abstract class BuyerBookOderViewProxy extends RxViewProxy implements BaseQuickAdapter.OnItemClickListener, BaseMutiRecyclerAdapter.OnItemChildClickListener2<BookOrderBean> {
   private RxRefreshView<BookOrderBean> mRefreshView;
   private BookOrderAdaper mAdapter;
    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mRefreshView = (RxRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setNoDataTip(getString(R.string.mail_007));
        // The adapter starts without data. Rows arrive through the refresh view, which calls
        // loadData below.
        mAdapter = new BookOrderAdaper(null);
        mAdapter.setOnItemClickListener(this);
        mRefreshView.setAdapter(mAdapter);
        // Paging is delegated to the subclass's getData. The completion and error callbacks are
        // intentionally empty, leaving display of results and the empty-list tip to the refresh
        // view.
        mRefreshView.setDataListner(new RxRefreshView.DataListner<BookOrderBean>() {
            @Override
            public Observable<List<BookOrderBean>> loadData(int p) {
                return getData(p);
            }

            @Override
            public void compelete(List<BookOrderBean> data) {

            }

            @Override
            public void error(Throwable throwable) {

            }
        });
        mAdapter.setOnItemChildClickListener2(this);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), 10));
        // The observer is tied to the host activity's lifecycle, so every page in the same
        // activity receives each broadcast order id.
        BookOrderModel.watchOrderChangeEvent(this.getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String orderId) {
                checkNeedRefresh(orderId);
            }
        });
    }

    /**
     * Reloads this page only if one of its loaded orders has the broadcast id. For example, with
     * rows A and B loaded, an event for B triggers one full reload, and an event for C does
     * nothing. The break stops after the first match, so duplicates cannot cause extra reloads.
     */
    private void checkNeedRefresh(String orderId) {
        if(mAdapter==null){
            return ;
        }
        List<BookOrderBean> array = mAdapter.getArray();
        if (!ListUtil.haveData(array)) {
            return;
        }
        for (BookOrderBean orderBean:array) {
            if(StringUtil.equals(orderBean.getOrderId(),orderId)){
                //需要刷新
                RxRefreshView<BookOrderBean> refreshView=mRefreshView;
                if(refreshView!=null){
                    refreshView.initData();
                }
                break;
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible reloads the list, so returning to a tab shows current data.
        // Becoming hidden does nothing.
        if (isVisibleToUser) {
            autoRefresh();
        }
    }


    private void autoRefresh() {
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_single_refresh;
    }

    /**
     * Receives the page number supplied by the refresh view and returns that page of orders.
     */
    public abstract Observable<List<BookOrderBean>> getData(int index);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // mAdapter is only set in initView, so a click before that is reported and ignored.
        if(mAdapter==null){
            DebugUtil.sendException("onItemClick=="+mAdapter);
            return ;
        }
        BookOrderBean bean = mAdapter.getItem(position);
        BookOrderDetailActivity.forward(getActivity(),bean.getOrderId());

    }


    /**
     * 取消订单的弹框
     *
     * @param orderId
     * @param position
     */
    private void openCancleOrderDialog(String orderId, int position) {
        // Only the confirm callback cancels the order; the position from the click is carried
        // through to remove that row afterwards.
        DialogUitl.showSimpleDialog(getActivity(), "是否取消订单?", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                cancleOrder(orderId, position);
            }
        });
    }
    /**
     * 打开 确认是否删除的 弹框
     */
    private void openDeleteConfrimDialog(BookOrderBean orderBean) {
        DialogUitl.showSimpleDialog(getActivity(), "是否要删除订单?", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                deleteOrder(orderBean);
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder(BookOrderBean bean) {
        // The id is read before the request so that the success callback can broadcast it.
        String orderId=bean.getOrderId();
        BookAPI.deleteOrder(orderId)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(getActivity()) {
                    @Override
                    public void onNextTo(Boolean result) {
                        // Only a true result is broadcast; the reload then happens through
                        // checkNeedRefresh on each page holding the order, this one included.
                        if (result) {
                            //发送消息
                            BookOrderModel.sendOrderChangeEvent(orderId);
                        }
                    }
                });

    }

    /**
     * 评论
     */
    private void toEvaluate(BookOrderBean bean) {
        BookOrderDetailActivity.forward(getActivity(),bean.getOrderId());
    }



    /**
     * 购买商品的购买者 继续购买
     *
     * @param orderId
     * @param position
     */
    private BookContinueBuyer mBookContinueBuyer;
    /**
     * The buyer is created on first use and reused afterwards. The pay price is taken from the
     * adapter row at the clicked position. Only a successful purchase broadcasts the order id.
     */
    private void buyOrder(String orderId, int position) {
        if (mBookContinueBuyer == null) {
            mBookContinueBuyer = new BookContinueBuyer();
        }
        String payPrice = mAdapter.getItem(position).getPayPrice();
        mBookContinueBuyer.buyBook( getActivity(),orderId, payPrice);
        mBookContinueBuyer.setListner(new IBuyer.Listner() {
            @Override
            public void onSuccess() {
                //发送消息
                BookOrderModel.sendOrderChangeEvent(orderId);
            }

            @Override
            public void onCancle() {

            }

            @Override
            public void onError(int type) {

            }
        });

    }
    /**
     * 取消订单
     *
     * @param orderId
     * @param position
     */
    private void cancleOrder(String orderId, int position) {
        // A true result removes the row at the position captured at click time, rather than
        // reloading the list. Other pages are not notified.
        BookAPI.cancleOrder(orderId)
                .subscribe(new DialogObserver<Boolean>(getActivity()) {
                    @Override
                    public void onNextTo(Boolean result) {
                        if (result) {
                            if (mAdapter != null) {
                                mAdapter.remove(position);
                            }
                        }
                    }
                });

    }

    /**
     * Each branch compares the clicked child view's id on its own. Because a view has a single id,
     * at most one action runs. Evaluate opens the same detail screen as a row tap.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, int position, BookOrderBean entry, View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            //取消订单
            openCancleOrderDialog(entry.getOrderId(), position);
        }
        if (id == R.id.btn_buy) {
            //继续买
            buyOrder(entry.getOrderId(), position);
        }
        if (id == R.id.btn_evaluate) {
            //去评论
            toEvaluate(entry);
        }
        if (id == R.id.btn_delete) {
            //删除订单
            openDeleteConfrimDialog(entry);

        }



    }
}
