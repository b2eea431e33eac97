/*
 * Makes the container dialog cover the whole window, with right gravity and the leftToRightAnim
 * window animation, while the dialog style stays the one inherited from
 * AbsContainerDialogFragment.
 */
package com.draveno.detail.live.view.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.draveno.detail.R;

public class ContainerFullDialogFragment extends AbsContainerDialogFragment {

    @Override
    public void setWindowManagerParams(Window window, WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.RIGHT;
        window.setWindowAnimations(R.style.leftToRightAnim);
    }
}
