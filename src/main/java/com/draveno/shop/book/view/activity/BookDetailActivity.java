/*
 * Product page for one book: the "id" extra is used to load the book from BookAPI, and setDataToUI
 * then fills a photo banner, an introduction web page and the title, price and sales texts. A
 * scroll listener fades the top tab in as the page scrolls. The loaded book is kept in mData and,
 * when the commit button is tapped, is sent as a one-element JSON array to
 * BookCommitOrderActivity.
 */
package com.draveno.shop.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.view.dialog.GalleryDialogFragment;
import com.draveno.detail.view.proxy.GalleryViewProxy;
import com.draveno.inside.bean.GalleryBean;
import com.draveno.inside.busniess.HtmlConfig;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.book.bean.BookBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BookDetailActivity extends BaseActivity {
    private GalleryViewProxy<GalleryBean> mGalleryViewProxy;
    private ViewGroup mVpBannerContaienr;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvSaleCount;
    private TextView mTvTotalPrice;
    private ViewGroup mVpScrollContainer;
    private ViewGroup mVpTab;
    private ScrollView mScrollView;
    /**
     * Stays null until the detail request succeeds, so commit does nothing before then.
     */
    private BookBean mData;
    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    public void init() {
        getIntent().getStringExtra("id");
        mVpScrollContainer = findViewById(R.id.vp_scroll_container);
        mVpBannerContaienr = findViewById(R.id.vp_banner_contaienr);
        mVpTab = (FrameLayout) findViewById(R.id.vp_tab);
        mScrollView = findViewById(R.id.scroll_view);
        mTvTitle = findViewById(R.id.tv_title);
        mTvPrice = findViewById(R.id.tv_price);
        mTvTotalPrice = findViewById(R.id.tv_total_price);
        mTvSaleCount = findViewById(R.id.tv_sale_count);
        // View.setOnScrollChangeListener exists only from API 23 (M), so older devices get no tab
        // fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Alpha grows linearly over the first 200 px of scroll: scrollY 100 gives 0.5,
                    // scrollY 200 gives 1.0, and longer scrolls pass values above 1 to
                    // ViewUtil.setAlpha.
                    int height = 200;
                    float alpha = scrollY / (float) height;
                    ViewUtil.setAlpha(mVpTab, alpha);
                }
            });
        }
        getDetail();
    }

    private void getDetail() {
        // bindToLifecycle ties the request to this activity's lifecycle; only onNext is
        // overridden, so failures get DefaultObserver's own handling and the page stays empty.
        BookAPI.getBookDetail(getIntent().getStringExtra("id")).compose(bindToLifecycle()).subscribe(new DefaultObserver<BookBean>() {
            @Override
            public void onNext(@NotNull BookBean bean) {
                setDataToUI(bean);
            }
        });
    }

    private void setDataToUI(BookBean bean) {
        mData = bean;
        initBanner(bean);
        // The introduction page address is the configured prefix followed by the book id.
        String url = HtmlConfig.BOOK_NTRODUCTION + bean.getId();
        // The WebView is created lazily, so a later call reloads the same one instead of adding
        // another.
        initWebView();
        mWebView.loadUrl(url);
        mTvTitle.setText(bean.getName());
        // The same formatted price text goes into both price labels.
        CharSequence priceFormat = UIFactory.createPrice(bean.getPrice());
        mTvTotalPrice.setText(priceFormat);
        mTvPrice.setText(priceFormat);
        mTvSaleCount.setText(getString(R.string.book_tip1, bean.getBuynums()));
    }

    /**
     * The gallery proxy is built and registered with the view proxy manager only on the first
     * call; later calls just replace its data.
     */
    private void initBanner(BookBean bean) {
        if (mGalleryViewProxy == null) {
            mGalleryViewProxy = new GalleryViewProxy<>();
            mGalleryViewProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mGalleryViewProxy.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    showGallery(adapter, position);
                }
            });
            mGalleryViewProxy.enableZoom(false);
            getViewProxyMannger().addViewProxy(mVpBannerContaienr, mGalleryViewProxy, mGalleryViewProxy.getDefaultTag());
        }
        // Each photo URL becomes both thumb and id of a GalleryBean, in list order.
        List<String> dataPhotos = bean.getThumbList();
        final int length = ListUtil.size(dataPhotos);
        List<GalleryBean> data = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            GalleryBean galleryBean = new GalleryBean();
            String s = dataPhotos.get(i);
            galleryBean.setThumb(s);
            galleryBean.setId(s);
            data.add(galleryBean);
        }
        // With no photos in the list, the book's single thumb becomes the only banner item, so the
        // banner always gets at least one entry.
        if (!ListUtil.haveData(data)) {
            GalleryBean galleryBean = new GalleryBean();
            String thumb = bean.getThumb();
            galleryBean.setThumb(thumb);
            galleryBean.setId(thumb);
            data.add(galleryBean);
        }
        mGalleryViewProxy.setData(data, 0);
    }

    /**
     * Opens a gallery dialog at the tapped position over the adapter's current items; nothing
     * happens if the adapter holds none.
     */
    private void showGallery(BaseQuickAdapter adapter, int position) {
        List<GalleryBean> date = adapter.getData();
        if (!ListUtil.haveData(date)) {
            return;
        }
        GalleryDialogFragment galleryDialogFragment = new GalleryDialogFragment();
        galleryDialogFragment.setGalleryViewProxy(date, position, getViewProxyMannger());
        galleryDialogFragment.show(getSupportFragmentManager());
    }

    private void initWebView() {
        if (mWebView == null) {
            mWebView = UIFactory.createWebView(this);
            // Full width, height wrapping its content, 15 dp side margins, appended at the end of
            // the scroll container.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DpUtil.dp2px(15);
            layoutParams.rightMargin = DpUtil.dp2px(15);
            mVpScrollContainer.addView(mWebView, layoutParams);
        }
    }

    @OnClick(R2.id.btn_commit)
    public void commit() {
        if (mData == null) {
            return;
        }
        // The book is wrapped in a one-element list because BookCommitOrderActivity parses its
        // extra as a JSON array.
        BookCommitOrderActivity.forward(this, JSON.toJSONString(Arrays.asList(mData)));
    }


    public static void forward(Context context, String id) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        // getDetail reads the id back under the same "id" key.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
