/*
 * Loads the book categories from the server when the screen starts, then builds one paged,
 * pull-to-refresh list per category with a scrollable tab strip above them. init() finds the
 * container, indicator and pager views and calls getIndex(), whose result goes to initByClass().
 * That method creates, for each category, a view proxy whose getData requests that category's
 * books page by page and lays them out in a two-column grid. Tapping a book opens its detail
 * screen by id, and tapping the order container opens the order list.
 */
package com.draveno.shop.book.view.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.inside.adapter.GreenNavigatorAdapter;
import com.draveno.inside.view.SingleRefreshViewProxy;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.book.adapter.BookAdapter;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.book.bean.BookBean;
import com.draveno.shop.book.bean.BookClassBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.jetbrains.annotations.NotNull;

/**
 * 邮寄式教辅
 */
public class BookMailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private ViewGroup mVpOrderContainer;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;

    @Override
    public void init() {
        setTabTitle(R.string.book_tip0);

        mVpOrderContainer = (ViewGroup) findViewById(R.id.vp_order_container);
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);

        // Must run after the views are looked up, because the reply handler initByClass uses
        // mViewPager and mIndicator.
        getIndex();
    }

    private void getIndex() {
        // The request is composed with bindUntilOnDestoryEvent, which ties its subscription to the
        // activity's destroy event.
        BookAPI.getBookClassList()
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<List<BookClassBean>>() {
                    @Override
                    public void onNext(@NotNull List<BookClassBean> bookClassBeans) {
                        initByClass(bookClassBeans);
                    }
                });
    }

    private void initByClass(List<BookClassBean> list) {
        // size sets both the title array and the number of pages, so titles[i] and the i-th proxy
        // in data describe the same category.
        int size = ListUtil.size(list);
        String[] titles = new String[size];
        SingleRefreshViewProxy<BookBean> viewProxy;
        List data = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            BookClassBean bean = list.get(i);
            titles[i] = bean.getName();
            // A fresh local on each pass, so each anonymous proxy captures its own category id and
            // its page requests only that category's books.
            String id = bean.getId();


            // Each page gets its own adapter, created with null data. This activity is the click
            // listener for all of them.
            BookAdapter adapter = new BookAdapter(null);
            adapter.setOnItemClickListener(this);

            viewProxy = new SingleRefreshViewProxy<BookBean>() {
                @Override
                public Observable<List<BookBean>> getData(int p) {
                    // The proxy passes its page number as p, and bindToLifecycle ties each page
                    // request to the activity's lifecycle.
                    return BookAPI.getBookList(id, p)
                            .compose(BookMailActivity.this.bindToLifecycle());
                }

                @Override
                public RxRefreshView.ReclyViewSetting getReclyViewSetting() {
                    return RxRefreshView.ReclyViewSetting.createGridSetting(getActivity(), 2, 0);
                }
            };
            viewProxy.setNoDataTip("暂无教辅");
            viewProxy.setOnlyShowFirst(true);
            viewProxy.setAdapter(adapter);
            viewProxy.setLoadByUserVisible(true);
            data.add(viewProxy);
        }
        // Pages are added to the pager in the same order as titles, so tab i switches to page i.
        ViewProxyPageAdapter adapter1 = new ViewProxyPageAdapter(getViewProxyMannger(), data);
        adapter1.attachViewPager(mViewPager);
        CommonNavigator navigator = new CommonNavigator(this);
        // With adjust mode off, tabs keep their own width and the strip scrolls, rather than
        // splitting the screen width evenly.
        navigator.setAdjustMode(false);


        GreenNavigatorAdapter navigatorAdapter = new GreenNavigatorAdapter(titles, this, mViewPager, false);
        navigator.setAdapter(navigatorAdapter);
        mIndicator.setNavigator(navigator);
        // Keeps the indicator's selection and scroll in step with the pager's page changes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @OnClick(R2.id.vp_order_container)
    public void toOrder() {
        MyBookOrderActivity.forward(this,0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_mail;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because every adapter given to the proxies is a BookAdapter of BookBean
        // items.
        BookBean book = (BookBean) adapter.getItem(position);
        BookDetailActivity.forward(this, book.getId());
    }
}
