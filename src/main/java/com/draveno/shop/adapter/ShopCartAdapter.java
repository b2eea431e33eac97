/*
 * Binds shopping-cart rows. Each row gets the shared ProjectAdapterHelper for the project part, a
 * checkbox whose click goes to the base click listener, and, when getIsSeckill exceeds 1, a
 * seckill view proxy. Proxies are kept in an ArrayMap keyed by cart bean and registered with the
 * BaseProxyMannger. A main-thread interval started on the first seckill bind calls loop, which
 * refreshes every proxy each second. clear unregisters and forgets the proxies; cancle disposes
 * the interval, and the two are separate calls.
 */
package com.draveno.shop.adapter;

import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.detail.adapter.ProjectAdapterHelper;
import com.draveno.shop.R;
import com.draveno.shop.bean.ShopCartBean;
import com.draveno.shop.business.ShopCartModel;
import com.draveno.shop.seckill.view.SeckillShopCartViewProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShopCartAdapter extends BaseMutiRecyclerAdapter<ShopCartBean, BaseReclyViewHolder> {
    private ProjectAdapterHelper mProjectAdapterHelper;
    private ShopCartModel mShopCartModel;
    private BaseProxyMannger mBaseProxyMannger;

    private Disposable mDisposable;

    /**
     * Keyed by cart bean, so a rebound row reuses its proxy instead of creating another.
     */
    private ArrayMap<ShopCartBean, SeckillShopCartViewProxy> mSeckillMap;

    /**
     * 需要清除的秒杀
     */
    private List<ShopCartBean> mReclySeckillList;

    public ShopCartAdapter(List<ShopCartBean> data, ShopCartModel shopCartModel, BaseProxyMannger baseProxyMannger) {
        super(data);
        mShopCartModel = shopCartModel;
        mBaseProxyMannger = baseProxyMannger;
        addItemType(0, R.layout.item_recly_shop_cart_content);
        addItemType(2, R.layout.item_recly_shop_cart_live);
        addItemType(3, R.layout.item_recly_shop_cart_live);
        addItemType(1, R.layout.item_recly_shop_cart_course);
        addItemType(4, R.layout.item_recly_shop_cart_live);
        addItemType(5, R.layout.item_recly_shop_cart_packge);
    }

    /**
     * Guarded by the null check, so repeated seckill binds start only one interval. The first tick
     * is immediate, then one per second, stopping after 100000 ticks (about 27.8 hours). cancle
     * resets the field to null, so a later seckill bind starts a new one.
     */
    private void startSeckillTime() {
        if (mDisposable == null) {
            mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(100000)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())//观察者在UI线程
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long along) throws Exception {
                            ShopCartAdapter.this.loop();
                        }
                    });

        }
    }


    /**
     * 每隔1秒进行刷新一次.
     */
    private void loop() {
        if (mSeckillMap == null) return;
        if (mReclySeckillList != null) {
            mReclySeckillList.clear();
        }
        int size = mSeckillMap.size();
        // Iterates the ArrayMap by index, calling notifyDataChanged on each proxy once per tick.
        for (int i = 0; i < size; i++) {
            SeckillShopCartViewProxy proxy = mSeckillMap.valueAt(i);
            proxy.notifyDataChanged();
        }
        //删除那些已经结束的秒杀商品
        int reclySize = ListUtil.size(mReclySeckillList);
        for (int i = 0; i < reclySize; i++) {
            mSeckillMap.remove(mReclySeckillList.get(i));
        }

    }

    @Override
    protected void convert(BaseReclyViewHolder holder, ShopCartBean item) {
        // Rows of view type 20 get no binding here; every other type goes through convertDefault.
        if (holder.getItemViewType() != 20) {
            convertDefault(holder, item);
        }
    }

    private void convertDefault(BaseReclyViewHolder holder, ShopCartBean bean) {
        if (mProjectAdapterHelper == null) {
            mProjectAdapterHelper = new ProjectAdapterHelper();
        }
        mProjectAdapterHelper.convert(holder, bean.getProjectBean());
        View v_child = holder.getView(R.id.item);
        if (v_child != null) {
            // Resets any minimum height so the row's height comes from its content.
            v_child.setMinimumHeight(0);
        }
        CheckImageView checkbox = holder.getView(R.id.check_image);
        // The listener is attached even when the checkbox view is missing; only setChecked is
        // guarded.
        holder.setOnChildClickListner(R.id.check_image, mOnClickListener);
        if (checkbox != null) {
            checkbox.setChecked(bean.isCheck());
        }
        checkSeckill(holder, bean);
    }

    private void checkSeckill(BaseReclyViewHolder holder, ShopCartBean bean) {
        int isSeckill = bean.getIsSeckill();
        ViewGroup vp_seckill = holder.getView(R.id.vp_seckill);
        // Emptied first because a recycled holder may still hold another bean's seckill view; rows
        // without seckill end up with an empty container.
        vp_seckill.removeAllViews();
        if (isSeckill > 1) {
            if (mSeckillMap == null) {
                mSeckillMap = new ArrayMap<>();
            }
            SeckillShopCartViewProxy secKillProxy = mSeckillMap.get(bean);
            if (secKillProxy == null) {
                // Both the ClickUtil guard and the catch make the completion callback return
                // quietly. It may return without notifying, and any exception is printed rather
                // than thrown to the timer.
                secKillProxy = new SeckillShopCartViewProxy() {
                    @Override
                    public void compelete() {
                        try {
                            if (!ClickUtil.canClick()) return;
                            if (mShopCartModel != null) {
                                mShopCartModel.notifyPostion(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                mSeckillMap.put(bean, secKillProxy);
                mBaseProxyMannger.addViewProxy(vp_seckill, secKillProxy, secKillProxy.getDefaultTag());
                secKillProxy.setShopCartBean(bean);
            } else {
                // The proxy already exists for this bean, so its view is moved into the container
                // of the holder now being bound.
                secKillProxy.changeViewParent(vp_seckill);
            }
            // Called on every seckill bind, but it only creates the interval when none is running.
            startSeckillTime();
        }
    }

    /**
     * Unregisters every proxy from the manager and empties the map; the interval keeps running
     * until cancle is called.
     */
    public void clear() {
        if (mSeckillMap == null) return;
        int size = mSeckillMap.size();
        for (int i = 0; i < size; i++) {
            SeckillShopCartViewProxy proxy = mSeckillMap.valueAt(i);
            mBaseProxyMannger.removeViewProxy(proxy);
        }
        mSeckillMap.clear();
    }

    public void cancle() {
        // Nulling the field after dispose lets startSeckillTime create a new interval on a later
        // seckill bind.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
