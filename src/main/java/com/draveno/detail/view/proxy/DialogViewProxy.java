/*
 * Base for view proxies shown inside a dialog: it keeps the data passed to setData, reads the
 * hosting Dialog from the argument map in initView, and offers closing and access to that dialog.
 * The dialog-related calls depend on the "dialog" and "dialogFragment" entries placed in the
 * argument map.
 */
package com.draveno.detail.view.proxy;

import android.app.Dialog;
import android.view.ViewGroup;

import com.draveno.common.utils.DialogUitl;
import com.draveno.detail.live.view.dialog.AbsContainerDialogFragment;
import com.draveno.inside.view.NotifyViewProxy;

/**
 * dialog 的ViewProxy 的抽象类
 */
public abstract class DialogViewProxy<T> extends NotifyViewProxy<T> {
    protected T mData;
    /**
     * 本ViewProxy的父容器
     */
    protected Dialog mMainDialog;

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        // The cast throws if the "dialog" entry holds something other than a Dialog.
        mMainDialog = (Dialog) getArgMap().get("dialog");
    }

    @Override
    public void setData(T data) {
        // Only stores the data; subclasses decide how to show it.
        mData = data;
    }

    /**
     * 关闭父容器的Dialog
     */
    public void dismiss() {
        // Uses the dialog captured in initView, so before that call the field is still null.
        DialogUitl.dismiss(mMainDialog);
    }

    /**
     * 获取父容器的Dialog
     */
    public Dialog getDialog() {
        return mMainDialog;
    }

    public void changeClearMode(boolean isNotClear) {
        // Looked up again on every call; a missing fragment makes the call do nothing.
        AbsContainerDialogFragment dialogFragment = (AbsContainerDialogFragment) getArgMap().get("dialogFragment");
        if (dialogFragment != null) {
            dialogFragment.setNotClear(isNotClear);
        }
    }
}
