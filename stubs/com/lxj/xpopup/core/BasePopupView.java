// Stand-in for XPopup's core.BasePopupView: a full-screen FrameLayout shown in its own Dialog over a
// dim backdrop. On the first show it inflates getImplLayoutId() as its content and calls onCreate();
// dismiss() closes the dialog and, once the close animation's 300 ms have passed, calls onDismiss()
// (and onDestroy() when built with isDestroyOnDismiss). A touch outside the content or the back key
// closes it unless the XPopup.Builder said otherwise; the XPopupCallback hears each step. Subclasses
// place the content (centred by default).
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    /**
     * The dialog the popup shows in; it exists from the first show() on, before onCreate().
     */
    protected Dialog dialog;

    private static final long DISMISS_ANIMATION_MS = 300;
    private View mContentView;
    private boolean mShowing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x80000000);
    }

    /**
     * The layout of the popup's content; 0 means no content.
     */
    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * Called once, after the content is inflated and before it is first shown.
     */
    protected void onCreate() {
    }

    /**
     * Called each time the popup has been closed.
     */
    protected void onDismiss() {
    }

    /**
     * Called when a popup built with isDestroyOnDismiss is closed; it then lets go of its content.
     */
    protected void onDestroy() {
    }

    /**
     * Sets where the content sits in the full-screen popup: centred unless a subclass says otherwise.
     */
    void applyContentLayout(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }

    public boolean isShow() {
        return mShowing;
    }

    public BasePopupView show() {
        if (mShowing) {
            return this;
        }
        final PopupInfo info = getPopupInfo();
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setCancelable(info.isDismissOnBackPressed);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    // A callback that answers true keeps the popup open on back.
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                            && info.xPopupCallback != null && info.xPopupCallback.onBackPressed();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Closed by the back key (cancel) or by the window going away.
                    dismiss();
                }
            });
        }
        if (mContentView == null) {
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                mContentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
                applyContentLayout(params);
                addView(mContentView, params);
            }
            onCreate();
            if (info.xPopupCallback != null) {
                info.xPopupCallback.onCreated();
            }
        }
        if (info.xPopupCallback != null) {
            info.xPopupCallback.beforeShow();
        }
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mShowing = true;
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (info.xPopupCallback != null) {
            info.xPopupCallback.onShow();
        }
        return this;
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // As the library does, the dismiss steps follow once the close animation's time has passed.
        new Handler(Looper.getMainLooper()).postDelayed(this::afterDismiss, DISMISS_ANIMATION_MS);
    }

    private void afterDismiss() {
        onDismiss();
        PopupInfo info = getPopupInfo();
        if (info.xPopupCallback != null) {
            info.xPopupCallback.onDismiss();
        }
        // shown again in the meantime: it stays
        if (info.isDestroyOnDismiss && !mShowing) {
            onDestroy();
            removeAllViews();
            mContentView = null;
            dialog = null;
        }
    }

    private PopupInfo getPopupInfo() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        return popupInfo;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the content did not take land here; one outside the content closes the popup.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !isInContent(event)
                && getPopupInfo().isDismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }

    private boolean isInContent(MotionEvent event) {
        if (mContentView == null) {
            return false;
        }
        Rect rect = new Rect();
        mContentView.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }
}
