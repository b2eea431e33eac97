/*
 * Shows the book shop page: a title bar, an order entry, and a ViewPager with one book grid per
 * book category, linked to a tab indicator. Each time the page becomes visible it requests the
 * categories, but the pages and tabs are built only from the first response that contains data.
 * Every category page is a refresh proxy that loads that category's books into a two-column grid,
 * and tapping a book opens its detail screen. A config flag can turn the whole page grey.
 */
package com.draveno.main.view.proxy.home;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.inside.adapter.GreenNavigatorAdapter;
import com.draveno.inside.view.SingleRefreshViewProxy;
import com.draveno.main.R;
import com.draveno.shop.R2;
import com.draveno.shop.book.adapter.BookAdapter;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.book.bean.BookBean;
import com.draveno.shop.book.bean.BookClassBean;
import com.draveno.shop.book.view.activity.BookDetailActivity;
import com.draveno.shop.book.view.activity.MyBookOrderActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.jetbrains.annotations.NotNull;

public class HomeMessageViewProxy extends RxViewProxy implements BaseQuickAdapter.OnItemClickListener {
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private ViewGroup mVpOrderContainer;
    private List<BookClassBean> mTitleList;

    @Override
    public void initView(ViewGroup parentView) {
        super.initView(parentView);
        // Only index 3 of this list applies to this page. For example, ["0","0","0","1"] turns the
        // page grey, while a list of size 3 or less, or a null list, leaves it unchanged.
        List<String> grey_switch = CommonAppConfig.getConfig().getGrey_switch();
        if(grey_switch!=null&&grey_switch.size()>3){
            if("1".equals(grey_switch.get(3))){
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 removes all color. The filter is set on a hardware layer paint for
                // the parent view, so it covers every child view.
                cm.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                parentView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        }
        TextView textView = findViewById(R.id.titleView);
        if(textView!=null){
            ((FrameLayout.LayoutParams) textView.getLayoutParams()).setMargins(0,statuBarHeight(),0,0);
            textView.setText(R.string.main_shop);
        }
        // These ids come from the shop module's R class, because the layout belongs to that
        // module.
        mVpOrderContainer = findViewById(com.draveno.shop.R.id.vp_order_container);
        mIndicator = findViewById(com.draveno.shop.R.id.indicator);
        mViewPager = findViewById(com.draveno.shop.R.id.viewPager);
    }

    /**
     * The matching binding class sets these click listeners using the R2 ids.
     */
    @OnClick(R2.id.vp_order_container)
    public void toOrder() {
        MyBookOrderActivity.forward(getActivity(), 0);
    }

    @OnClick(R2.id.shop_cart)
    public void shopCart() {
    }

    @OnClick(R2.id.shop_kind)
    public void shopKind() {
    }

    private void getIndex() {
        // The subscription lasts until the destroy event. Since this runs on every visible call,
        // several responses can come in, and initByClass ignores all of them once pages exist.
        BookAPI.getBookClassList()
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<List<BookClassBean>>() {
                    @Override
                    public void onNext(@NotNull List<BookClassBean> bookClassBeans) {
                        initByClass(bookClassBeans);
                    }
                });
    }

    private void initByClass(List<BookClassBean> bookClassBeans) {
        // If the categories were already stored with data, nothing is rebuilt. An empty first
        // response stores no data, so a later response can still build the pages.
        if(ListUtil.haveData(mTitleList)){
            return;
        }
        mTitleList = bookClassBeans;
        int size = ListUtil.size(bookClassBeans);
        // titles and list are filled in the same index order, so tab i and page i always show the
        // same category.
        String[] titles = new String[size];
        List list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            BookClassBean bookClassBean = mTitleList.get(i);
            titles[i] = bookClassBean.getName();
            // Each page keeps its own category id, so page i always requests books for category i.
            final String id = bookClassBean.getId();
            BookAdapter mAdapter=new BookAdapter(null);
            mAdapter.setOnItemClickListener(this);
            SingleRefreshViewProxy<BookBean> singleRefreshViewProxy = new SingleRefreshViewProxy<BookBean>() {
                @Override
                public Observable<List<BookBean>> getData(int p) {
                    // The request is bound to this outer proxy's lifecycle, not to the page's
                    // lifecycle.
                    return BookAPI.getBookList(id,p)
                            .compose(HomeMessageViewProxy.this.bindToLifecycle());
                }

                @Override
                public RxRefreshView.ReclyViewSetting getReclyViewSetting() {
                    // Lays the books out in a grid of two columns.
                    return RxRefreshView.ReclyViewSetting.createGridSetting(getActivity(), 2, 0);
                }
            };
            singleRefreshViewProxy.setNoDataTip("暂无教辅");
            singleRefreshViewProxy.setOnlyShowFirst(true);
            singleRefreshViewProxy.setAdapter(mAdapter);
            singleRefreshViewProxy.setLoadByUserVisible(true);
            list.add(singleRefreshViewProxy);
        }
        new ViewProxyPageAdapter(getViewProxyMannger(),list)
                .attachViewPager(mViewPager);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, tabs keep their natural width and do not share the screen width
        // equally.
        commonNavigator.setAdjustMode(false);
        GreenNavigatorAdapter navigatorAdapter = new GreenNavigatorAdapter(titles, getActivity(),mViewPager,false);
        commonNavigator.setAdapter(navigatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selected tab and scroll position in step with the ViewPager as it
        // scrolls and changes pages.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getIndex();
        }
    }

    @Override
    public int getLayoutId() {
        return com.draveno.shop.R.layout.activity_book_mail;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every page uses a BookAdapter, so this cast matches the items that can be clicked.
        BookBean bookBean= (BookBean) adapter.getItem(position);
        BookDetailActivity.forward(getActivity(),bookBean.getId());
    }
}
