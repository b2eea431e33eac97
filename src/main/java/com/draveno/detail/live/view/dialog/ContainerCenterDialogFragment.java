/*
 * Places the container dialog in the middle of the screen at its content size, with the
 * bottomToTopAnim animation taken from the common module's resources rather than this module's.
 */
package com.draveno.detail.live.view.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.draveno.common.R;

public class ContainerCenterDialogFragment extends AbsContainerDialogFragment {

    @Override
    public void setWindowManagerParams(Window window, WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setWindowAnimations(R.style.bottomToTopAnim);
    }
}
