/*
 * Drives an image carousel inside a view proxy. initView sets up the banner's rounded clip, image
 * loader, click handling and autoplay, then calls requestData. Subclasses supply the load by
 * overriding getRequest; the base returns null, so nothing loads unless a subclass overrides it or
 * setData is called directly. setData stores the list and starts the banner, and the stored list
 * backs both the default click action and getDataByPosition. A listener set through
 * setOnBannerListener replaces the default click action, which opens the item's link in a web
 * view.
 */
package com.draveno.inside.view;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import butterknife.BindView;

import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.L;
import com.draveno.inside.R;
import com.draveno.inside.R2;
import com.draveno.inside.bean.banner.IBanner;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import io.reactivex.Observable;

import java.util.List;

public class BannerViewProxy<T extends IBanner> extends RxViewProxy {
    @BindView(R2.id.banner)
    Banner mBanner;
    private List<T> mData;
    private OnBannerListener onBannerListener;


    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        // The banner is set up before the request, so the loader and click handler exist by the
        // time setData starts it.
        initBanner();
        requestData();
    }

    public void requestData() {
        Observable<List<T>> request = getRequest();
        if (request == null) {
            return;
        }

        // The subscription is composed with the proxy's destroy-bound transformer, and each
        // emitted list replaces the banner's contents through setData.
        request.compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<List<T>>() {
                    @Override
                    public void onNext(List<T> bannerBean) {
                        setData(bannerBean);
                    }
                });
    }

    public Observable<List<T>> getRequest() {
        return null;
    }

    public void setData(List<T> data) {
        mData = data;
        // The banner receives the items themselves, and displayImage later casts each one back to
        // IBanner to read its URL.
        mBanner.setImages(mData);
        mBanner.start();
    }

    private void initBanner() {
        mBanner.setBannerStyle(1);
        mBanner.setClipToOutline(true);
        mBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The 5 dp corner radius is converted to pixels on each outline request, and the
                // rounded rectangle spans the view's full current size.
                int r = DpUtil.dp2px(5);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r);
            }
        });
        mBanner.setIndicatorGravity(6);
        mBanner.setImageLoader(new ImageLoaderInterface<ImageView>() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The cast holds because setData only accepts T, which extends IBanner.
                IBanner banner = (IBanner) path;
                ImgLoader.display(context, banner.getImageUrl(), imageView);
            }


            @Override
            public ImageView createImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // An external listener takes full precedence, and the link-opening default below
                // is skipped.
                if (onBannerListener != null) {
                    onBannerListener.OnBannerClick(position);
                    return;
                }
                // No data, or a position at or past the end of the list, is ignored. For example,
                // position 3 with 3 items returns here.
                if (mData == null || mData.size() <= position) {
                    return;
                }
                IBanner banner = mData.get(position);
                String href = banner.getData();
                // A null or empty link leaves the tap without effect.
                if (!TextUtils.isEmpty(href)) {
                    WebViewActivity.forward(getActivity(), href, false);
                }
            }
        });
        mBanner.isAutoPlay(true);
        // Autoplay advances every 5000 ms, that is, every five seconds.
        mBanner.setDelayTime(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        L.e("onPause=a=");
    }

    @Override
    public void onResume() {
        super.onResume();
        L.e("onResume=b=");
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_banner;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBanner != null) {
            // Autoplay is stopped on destroy so the banner stops advancing.
            mBanner.stopAutoPlay();
        }
    }

    public T getDataByPosition(int position) {
        // Returns null in the same cases the click handler ignores: no data, or a position at or
        // past the list's end.
        if (mData == null || mData.size() <= position) {
            return null;
        }
        return mData.get(position);
    }

    public void setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
    }
}
