/*
 * Opens a full-screen container dialog anchored right with the leftToRightAnim animation, using
 * the dialog2 style and its own dialog_no_backgound layout in place of the parent's.
 */
package com.draveno.detail.live.view.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.draveno.common.custom.TouchEventFrameLayout;
import com.draveno.detail.R;

/**
 * 右边抽屉 在上面的是透明的 可以点一点收回
 */
public class ContainerRightNoBackGroundDialogFragment extends AbsContainerDialogFragment {

    /**
     * Root frame of dialog_no_backgound; it is looked up in init.
     */
    private TouchEventFrameLayout mFrame;

    @Override
    public void setWindowManagerParams(Window window, WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.RIGHT;
        window.setWindowAnimations(R.style.leftToRightAnim);
    }


    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_no_backgound;
    }

    @Override
    public void init() {
        // The parent init runs first, then the frame from the custom layout is found and
        // setEableShare(true) is turned on for it.
        super.init();
        mFrame = findViewById(R.id.frame);
        mFrame.setEableShare(true);
    }
}
