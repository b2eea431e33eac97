/*
 * Holds a page's view proxies in insertion order under string tags. addViewProxy creates a proxy's
 * views and replays the lifecycle state the page has reached. The lifecycle methods record the new
 * state and pass each event to every held proxy. removeViewProxy and onDestroy undo that. A
 * proxy's own child manager uses this same class, so the tree gets events recursively.
 */
package com.draveno.common.proxy;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.draveno.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the view proxies of a page (or of a proxy), adds them to their parents and passes the
 * page's lifecycle on to them.
 */
public class BaseProxyMannger {
    /**
     * The states are ordered, and the >= tests below depend on CREATED < STARTED < RESUMED, with
     * DESTROYED highest.
     */
    private static final int STATE_CREATED = 0;
    private static final int STATE_STARTED = 1;
    private static final int STATE_RESUMED = 2;
    private static final int STATE_DESTROYED = 3;

    private final FragmentActivity mActivity;
    private final Map<String, BaseViewProxy> mViewProxyMap = new LinkedHashMap<>();
    private LayoutInflater mLayoutInflater;
    /**
     * Tracks the page: onStart sets STARTED, onResume RESUMED, onPause back to STARTED, onStop
     * back to CREATED, and onDestroy DESTROYED for good.
     */
    private int mState = STATE_CREATED;

    public BaseProxyMannger(FragmentActivity activity) {
        mActivity = activity;
    }

    public LayoutInflater getLayoutInflater() {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mActivity);
        }
        return mLayoutInflater;
    }

    /**
     * Creates the proxy's views in parent and brings it to the page's lifecycle state. A proxy
     * already held under the tag is removed first; a proxy already added is left alone.
     */
    public void addViewProxy(ViewGroup parent, BaseViewProxy viewProxy, String tag) {
        // A destroyed manager accepts nothing. A proxy still added elsewhere is refused, so one
        // proxy is never held twice.
        if (viewProxy == null || viewProxy.isAdd() || mState == STATE_DESTROYED) {
            return;
        }
        if (tag == null) {
            // The default tag is unique per proxy instance, so untagged proxies never replace each
            // other.
            tag = viewProxy.getDefaultTag();
        }
        BaseViewProxy old = mViewProxyMap.get(tag);
        if (old != null) {
            // The old proxy is fully destroyed and its key removed, so the put below appends the
            // new one at the end of the order.
            removeViewProxy(old);
        }
        mViewProxyMap.put(tag, viewProxy);
        viewProxy.create(mActivity, this, parent, tag);
        // A proxy added late catches up. If the page is resumed it gets create, then onStart, then
        // onResume, matching what the others already saw.
        if (mState >= STATE_STARTED) {
            viewProxy.onStart();
        }
        if (mState >= STATE_RESUMED) {
            viewProxy.onResume();
        }
    }

    /**
     * Destroys the proxy and takes its views off the screen.
     */
    public void removeViewProxy(BaseViewProxy viewProxy) {
        // containsValue scans every proxy; a proxy not held here is ignored.
        if (viewProxy == null || !mViewProxyMap.containsValue(viewProxy)) {
            return;
        }
        // Removes the proxy's entry whatever its tag; addViewProxy ensures it is held under only
        // one.
        mViewProxyMap.values().remove(viewProxy);
        if (mState == STATE_RESUMED) {
            viewProxy.onPause();
        }
        // DESTROYED is numerically above STARTED, so it is excluded here to avoid stopping a proxy
        // on a destroyed page.
        if (mState >= STATE_STARTED && mState != STATE_DESTROYED) {
            viewProxy.onStop();
        }
        // Teardown runs in reverse of start-up: pause, stop, destroy, then the views leave the
        // parent, and detach frees the proxy to be added again.
        viewProxy.onDestroy();
        ViewUtil.removeToParent(viewProxy.getContentView());
        viewProxy.detach();
    }

    public BaseViewProxy getViewProxy(String tag) {
        return mViewProxyMap.get(tag);
    }

    /**
     * Callbacks iterate over a copy, so a proxy may add or remove proxies from inside a lifecycle
     * call without breaking the loop.
     */
    private List<BaseViewProxy> snapshot() {
        return new ArrayList<>(mViewProxyMap.values());
    }

    public void onStart() {
        mState = STATE_STARTED;
        for (BaseViewProxy proxy : snapshot()) {
            proxy.onStart();
        }
    }

    /**
     * Restart changes no state; only onStart moves it to STARTED.
     */
    public void onReStart() {
        for (BaseViewProxy proxy : snapshot()) {
            proxy.onReStart();
        }
    }

    public void onResume() {
        mState = STATE_RESUMED;
        for (BaseViewProxy proxy : snapshot()) {
            proxy.onResume();
        }
    }

    public void onPause() {
        mState = STATE_STARTED;
        for (BaseViewProxy proxy : snapshot()) {
            proxy.onPause();
        }
    }

    public void onStop() {
        mState = STATE_CREATED;
        for (BaseViewProxy proxy : snapshot()) {
            proxy.onStop();
        }
    }

    /**
     * The map is cleared before any onDestroy runs, so a proxy calling popStack from its onDestroy
     * finds nothing to remove. Views are not taken from their parents here; they go with the page.
     */
    public void onDestroy() {
        mState = STATE_DESTROYED;
        List<BaseViewProxy> proxies = snapshot();
        mViewProxyMap.clear();
        for (BaseViewProxy proxy : proxies) {
            proxy.onDestroy();
            proxy.detach();
        }
    }

    public void onFinish() {
        for (BaseViewProxy proxy : snapshot()) {
            proxy.onFinish();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseViewProxy proxy : snapshot()) {
            proxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Offers Back to the proxies, newest first.
     *
     * @return true when one of them handled it
     */
    public boolean onBackPressed() {
        // Walking the insertion-ordered copy backwards asks the last added proxy first and stops
        // at the first that handles Back.
        List<BaseViewProxy> proxies = snapshot();
        for (int i = proxies.size() - 1; i >= 0; i--) {
            if (proxies.get(i).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
