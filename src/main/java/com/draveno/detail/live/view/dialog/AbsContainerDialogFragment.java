/*
 * Hosts a BaseViewProxy inside the common container layout. The proxy and its manager must be set
 * before the dialog's view is built. init then hands the proxy this fragment and its dialog and
 * adds it under the container, and onDestroyView removes it again. Window setup runs the
 * subclass's placement, then the optional listener, then transparency, and applies touch
 * pass-through last; pass-through can also change while the dialog is open.
 */
package com.draveno.detail.live.view.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.draveno.common.R;
import com.draveno.common.dialog.AbsDialogFragment;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.proxy.BaseViewProxy;

/**
 * A dialog that shows a view proxy. The proxy gets the dialog fragment ("dialogFragment") and its
 * dialog ("dialog") as args, is added to the manager when the dialog opens and removed when it
 * closes. Subclasses place the window.
 */
public abstract class AbsContainerDialogFragment extends AbsDialogFragment {
    private BaseViewProxy mViewProxy;
    private BaseProxyMannger mProxyMannger;
    /**
     * Read only when window attributes are applied, so set it before the dialog shows.
     */
    private boolean mTransparent;
    private boolean mNotClear;
    private WindowListner mWindowListner;

    /**
     * Sizes, gravity and animation of the window.
     */
    public abstract void setWindowManagerParams(Window window, WindowManager.LayoutParams params);

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_container_common;
    }

    public void setViewProxy(BaseViewProxy viewProxy, BaseProxyMannger proxyMannger) {
        mViewProxy = viewProxy;
        mProxyMannger = proxyMannger;
    }

    /**
     * @param transparent true leaves the screen behind undimmed
     */
    public void setTransparent(boolean transparent) {
        mTransparent = transparent;
    }

    /**
     * @param notClear true lets touches outside the dialog reach the screen behind
     */
    public void setNotClear(boolean notClear) {
        mNotClear = notClear;
        // Applied at once when the dialog already has a window; otherwise setWindowAttributes
        // applies it later.
        if (getDialog() != null && getDialog().getWindow() != null) {
            applyNotClear(getDialog().getWindow());
        }
    }

    public void setWindowListner(WindowListner windowListner) {
        mWindowListner = windowListner;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Order matters: the listener sees and may change what the subclass set, and transparency
        // then overrides dimAmount whatever both chose.
        setWindowManagerParams(window, params);
        if (mWindowListner != null) {
            mWindowListner.windowParm(params);
        }
        if (mTransparent) {
            params.dimAmount = 0f;
        }
        // Writing the params back is what makes the changes take effect.
        window.setAttributes(params);
        applyNotClear(window);
    }

    private void applyNotClear(Window window) {
        if (mNotClear) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    @Override
    protected void init() {
        // Without a proxy or a manager the dialog shows only the empty container.
        if (mViewProxy == null || mProxyMannger == null) {
            return;
        }
        View container = findViewById(R.id.container);
        // Falls back to the root view when no container view group is found, so the root must then
        // be a ViewGroup.
        ViewGroup parent = container instanceof ViewGroup ? (ViewGroup) container : (ViewGroup) mRootView;
        mViewProxy.putArgs("dialogFragment", this);
        mViewProxy.putArgs("dialog", getDialog());
        // Added under the proxy's default tag.
        mProxyMannger.addViewProxy(parent, mViewProxy, mViewProxy.getDefaultTag());
    }

    @Override
    public void onDestroyView() {
        if (mViewProxy != null && mProxyMannger != null) {
            // Removed before the fragment's own view teardown runs.
            mProxyMannger.removeViewProxy(mViewProxy);
        }
        super.onDestroyView();
    }

    /**
     * Lets a caller adjust the window params after the subclass has placed the window.
     */
    public interface WindowListner {
        void windowParm(WindowManager.LayoutParams params);
    }
}
