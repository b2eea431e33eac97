/*
 * Shapes the container dialog window as a full-width panel docked to the bottom and centered
 * horizontally, with its height following the content and the bottomToTopAnim window animation.
 * The window uses the dialog style from this module's resources, while the input variant uses
 * inputDialog instead.
 */
package com.draveno.detail.live.view.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.draveno.common.CommonAppConfig;
import com.draveno.detail.R;

public class ContainerBottmoDialogFragment extends AbsContainerDialogFragment {

    @Override
    public void setWindowManagerParams(Window window, WindowManager.LayoutParams params) {
        int windowHeight = CommonAppConfig.getWindowHeight();
        int statuBarHeight = CommonAppConfig.statuBarHeight() ;
        int navigationBarHeight = CommonAppConfig.navigationBarHeight();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setWindowAnimations(R.style.bottomToTopAnim);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }
}
