/*
 * Sets the container dialog up as a right-docked panel that fills the window height at content
 * width, animated by leftToRightAnim and keeping the inherited dialog style.
 */
package com.draveno.detail.live.view.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.draveno.detail.R;

public class ContainerRightDialogFragment extends AbsContainerDialogFragment {

    @Override
    public void setWindowManagerParams(Window window, WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.RIGHT;
        window.setWindowAnimations(R.style.leftToRightAnim);
    }
}
