/*
 * Lifecycle calls to a proxy go through the manager that holds it. Its views are built in a fixed
 * order: onCreateView inflates and attaches them, onViewCreated binds them, initView sets them up.
 * Every lifecycle method passes the event to the optional child manager, so overrides must call
 * super to keep child proxies in step. Activity helpers such as getString or startActivity go
 * through the activity set in create, so they work only after the proxy has been added.
 */
package com.draveno.common.proxy;

import android.app.Activity;
import android.util.ArrayMap;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.utils.ViewUtil;

/**
 * A part of a screen with its own layout and the lifecycle of the page that holds it, like a
 * light fragment. A {@link BaseProxyMannger} adds it to a parent view, which creates its views
 * (onCreateView, then initView) and passes the page's lifecycle on to it.
 */
public class BaseViewProxy {
    /**
     * Null when getLayoutId returns 0; findViewById then returns null and
     * setDefaultStatusBarPadding does nothing.
     */
    protected ViewGroup mContentView;
    protected ViewGroup mParent;
    private FragmentActivity mActivity;
    private BaseProxyMannger mViewProxyMannger;
    private BaseProxyMannger mViewProxyChildMannger;
    private ArrayMap<String, Object> mArgMap;
    private boolean mIsInit;
    private boolean mIsAdd;
    private boolean mUserVisible;
    private String mTag;
    /**
     * Read only in onCreateView, so setAddPosition must be called before the proxy is added;
     * changeViewParent ignores it.
     */
    private int mAddPosition = -1;

    public int getLayoutId() {
        return 0;
    }

    /**
     * Called by the manager: creates the views and runs initView.
     */
    void create(FragmentActivity activity, BaseProxyMannger mannger, ViewGroup parent, String tag) {
        mActivity = activity;
        mViewProxyMannger = mannger;
        mParent = parent;
        mTag = tag;
        // isAdd is true before the subclass hooks run, so code in onCreateView or initView already
        // sees the proxy as added.
        mIsAdd = true;
        onCreateView(mannger.getLayoutInflater(), parent);
        onViewCreated();
        initView(parent);
    }

    /**
     * Inflates getLayoutId() and adds it to the parent.
     */
    public void onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            // attachToRoot is false so the parent's layout params are applied while the add below
            // keeps control of the position.
            View view = inflater.inflate(layoutId, parent, false);
            if (view instanceof ViewGroup) {
                mContentView = (ViewGroup) view;
            } else {
                // A root that is a single view is wrapped in a FrameLayout so that mContentView
                // can always be a ViewGroup.
                mContentView = new FrameLayout(inflater.getContext());
                mContentView.addView(view);
            }
            if (parent != null) {
                // An index outside 0..childCount is not passed to addView. With two children,
                // position 1 inserts between them, while 5 or the default -1 appends last.
                if (mAddPosition >= 0 && mAddPosition <= parent.getChildCount()) {
                    parent.addView(mContentView, mAddPosition);
                } else {
                    parent.addView(mContentView);
                }
            }
        }
    }

    /**
     * @param addPosition index in the parent the content view is added at; -1 (default) adds it last
     */
    public void setAddPosition(int addPosition) {
        mAddPosition = addPosition;
    }

    /**
     * Moves the created views to another parent; the proxy keeps its state.
     */
    public void changeViewParent(ViewGroup parent) {
        // Nothing happens when no views were created, the target is null, or the views are already
        // in that parent.
        if (mContentView == null || parent == null || mContentView.getParent() == parent) {
            return;
        }
        ViewUtil.removeToParent(mContentView);
        // The views are appended last in the new parent, whatever setAddPosition said.
        parent.addView(mContentView);
        mParent = parent;
    }

    /**
     * Hides or shows the proxy's views, as a fragment's onHiddenChanged.
     */
    public void onHiddenChanged(boolean hidden) {
        ViewUtil.setVisibility(mContentView, hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Between onCreateView and initView; subclasses bind views here.
     */
    protected void onViewCreated() {
    }

    /**
     * Subclasses that override must call super, or isInit stays false.
     */
    protected void initView(ViewGroup parent) {
        mIsInit = true;
    }

    /**
     * The child manager exists only if getViewProxyChildMannger was called, so a proxy with no
     * children passes nothing on.
     */
    public void onStart() {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onStart();
        }
    }

    public void onReStart() {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onReStart();
        }
    }

    public void onResume() {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onResume();
        }
    }

    public void onPause() {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onPause();
        }
    }

    public void onStop() {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onStop();
        }
    }

    public void onDestroy() {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onDestroy();
        }
    }

    /**
     * The page is closing (finish() was called); release what must not outlive it.
     */
    public void onFinish() {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onFinish();
        }
    }

    /**
     * Called by the manager once the proxy is destroyed and taken away.
     */
    void detach() {
        // Clearing both flags lets the same instance be added again by a manager.
        mIsAdd = false;
        mIsInit = false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @return true when the proxy handled Back
     */
    public boolean onBackPressed() {
        return mViewProxyChildMannger != null && mViewProxyChildMannger.onBackPressed();
    }

    /**
     * Told by a pager when its page comes into or goes out of view.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisible = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisible;
    }

    /**
     * The data the proxy shows has changed; subclasses refresh.
     */
    public void notifyDataChanged() {
    }

    /**
     * Class name plus the hex hashCode, so two instances normally get different tags unless a
     * subclass overrides hashCode.
     */
    public String getDefaultTag() {
        return getClass().getName() + "@" + Integer.toHexString(hashCode());
    }

    public String getTag() {
        return mTag;
    }

    public void putArgs(String key, Object value) {
        getArgMap().put(key, value);
    }

    /**
     * Created on first use, so args put before the proxy is added are already there when initView
     * runs.
     */
    public ArrayMap<String, Object> getArgMap() {
        if (mArgMap == null) {
            mArgMap = new ArrayMap<>();
        }
        return mArgMap;
    }

    public boolean isInit() {
        return mIsInit;
    }

    public boolean isAdd() {
        return mIsAdd;
    }

    public ViewGroup getContentView() {
        return mContentView;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    /**
     * Throws ClassCastException when the hosting activity is not a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) mActivity;
    }

    public BaseProxyMannger getViewProxyMannger() {
        return mViewProxyMannger;
    }

    /**
     * A manager for proxies inside this one; they live and die with it.
     */
    public BaseProxyMannger getViewProxyChildMannger() {
        // The child manager takes mActivity as it stands, so it must be first requested after
        // create; child proxies get events only through this proxy's lifecycle methods.
        if (mViewProxyChildMannger == null) {
            mViewProxyChildMannger = new BaseProxyMannger(mActivity);
        }
        return mViewProxyChildMannger;
    }

    /**
     * The cast is unchecked; asking for the wrong view type fails with ClassCastException where
     * the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        if (mContentView == null) {
            return null;
        }
        return (T) mContentView.findViewById(id);
    }

    public void setOnClickListner(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * These helpers use the activity without a null check, so they throw before the proxy is
     * added.
     */
    public Resources getResources() {
        return mActivity.getResources();
    }

    public String getString(int id) {
        return mActivity.getString(id);
    }

    public String getString(int id, Object... args) {
        return mActivity.getString(id, args);
    }

    public Intent getIntent() {
        return mActivity.getIntent();
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }

    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * Shows a new proxy of the given class in this one's parent.
     */
    public void startViewProxy(java.util.Map<String, Object> args, Class<? extends BaseViewProxy> cls, String tag) {
        BaseViewProxy proxy;
        try {
            // The class needs an accessible no-argument constructor; otherwise this throws
            // IllegalArgumentException carrying the reflective cause.
            proxy = cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName() + " needs a no-argument constructor", e);
        }
        if (args != null) {
            // Args go in before the add, so the new proxy can read them in onCreateView and
            // initView.
            proxy.getArgMap().putAll(args);
        }
        // The new proxy joins this proxy's own manager and parent. This proxy must already be
        // added, or mViewProxyMannger is null. Passing this proxy's tag replaces and destroys this
        // proxy.
        mViewProxyMannger.addViewProxy(mParent, proxy, tag == null ? proxy.getDefaultTag() : tag);
    }

    /**
     * Takes this proxy off the screen.
     */
    public void popStack() {
        // Does nothing before the proxy was added; after removal the manager ignores further
        // calls.
        if (mViewProxyMannger != null) {
            mViewProxyMannger.removeViewProxy(this);
        }
    }

    public int statuBarHeight() {
        Resources resources = getResources();
        // Looks up the platform's status bar height dimen by name and gives 0 when the platform
        // has none.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Pads the content below the status bar.
     */
    public void setDefaultStatusBarPadding() {
        if (mContentView != null) {
            // The top padding is replaced with the status bar height, not added to it, so calling
            // this twice gives the same result.
            mContentView.setPadding(mContentView.getPaddingLeft(), statuBarHeight(),
                    mContentView.getPaddingRight(), mContentView.getPaddingBottom());
        }
    }
}
