/*
 * Backs a ViewPager with a fixed list of BaseViewProxy pages. instantiateItem adds a proxy through
 * the shared manager the first time it is needed, and afterwards only re-attaches that proxy's
 * existing content view. destroyItem detaches the view but keeps the proxy, so its state survives
 * paging away. setPrimaryItem moves the visible hint from the previous page to the new one, and
 * isViewFromObject pairs pages with their content views.
 */
package com.draveno.common.proxy;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.utils.ViewUtil;

import java.util.List;

/**
 * Pages of a ViewPager made of view proxies. A page's proxy is created the first time the pager
 * shows it and lives on while the pager drops and re-adds its view; the shown page is told it is
 * visible through setUserVisibleHint.
 */
public class ViewProxyPageAdapter extends PagerAdapter {
    private final BaseProxyMannger mViewProxyMannger;
    private final List<? extends BaseViewProxy> mViewProxyList;
    /**
     * The page last told it is visible; null until the pager first picks a primary item.
     */
    private BaseViewProxy mCurrentProxy;

    public ViewProxyPageAdapter(BaseProxyMannger viewProxyMannger, List<? extends BaseViewProxy> viewProxyList) {
        mViewProxyMannger = viewProxyMannger;
        mViewProxyList = viewProxyList;
    }

    public void attachViewPager(ViewPager viewPager) {
        viewPager.setAdapter(this);
    }

    /**
     * Passing false to setCurrentItem jumps straight to the page with no scroll animation. It has
     * to follow setAdapter, because a pager without an adapter ignores the move.
     */
    public void attachViewPager(ViewPager viewPager, int currentItem) {
        viewPager.setAdapter(this);
        viewPager.setCurrentItem(currentItem, false);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager never calls instantiateItem on it.
        return mViewProxyList == null ? 0 : mViewProxyList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BaseViewProxy proxy = mViewProxyList.get(position);
        // isAdd tells whether the manager already holds this proxy. A page that scrolls back into
        // range takes the second branch and reuses its view instead of being added again.
        if (!proxy.isAdd()) {
            mViewProxyMannger.addViewProxy(container, proxy, proxy.getDefaultTag());
        } else {
            ViewUtil.addToViewGroup(container, proxy.getContentView(), -1);
        }
        return proxy;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only the view is detached; the proxy stays added, and that is what lets instantiateItem
        // take its re-attach branch later.
        ViewUtil.removeToParent(((BaseViewProxy) object).getContentView());
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        BaseViewProxy proxy = (BaseViewProxy) object;
        // The pager calls this on every layout pass, so the identity check stops the hints from
        // firing again for the same page. For example, moving from page 0 to page 1 sends false to
        // page 0 and then true to page 1, each once.
        if (proxy != mCurrentProxy) {
            if (mCurrentProxy != null) {
                mCurrentProxy.setUserVisibleHint(false);
            }
            mCurrentProxy = proxy;
            proxy.setUserVisibleHint(true);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The proxy object itself is the page key, so the view that instantiateItem attaches has
        // to be that proxy's content view.
        return view == ((BaseViewProxy) object).getContentView();
    }
}
