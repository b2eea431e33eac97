/*
 * Bottom dialog container that is made transparent before the base init runs. It sets
 * FLAG_ALT_FOCUSABLE_IM on its window before the base window parameters apply, which changes how
 * the window interacts with the input method.
 */
package com.draveno.shop.view.dialog;

import android.view.Window;
import android.view.WindowManager;

import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;

public class SelectPackgeDialogFragment extends ContainerBottmoDialogFragment {
    @Override
    public void init() {
        setTransparent(true);
        super.init();
    }

    @Override
    public void setWindowManagerParams(Window window, WindowManager.LayoutParams layoutParams) {
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        super.setWindowManagerParams(window, layoutParams);
    }


}
