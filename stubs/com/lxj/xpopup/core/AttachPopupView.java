// Stand-in for XPopup's core.AttachPopupView: a BasePopupView whose content sits just below the view
// given to XPopup.Builder.atView (above it when there is no room below), as a drop-down.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    void applyContentLayout(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo == null ? null : popupInfo.atView;
        // Without an anchor, the content stays at the top left in this stub. XPopup instead throws
        // when neither atView nor a touch point was given.
        if (anchor == null || getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        int[] anchorPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);
        int[] selfPos = new int[2];
        getLocationOnScreen(selfPos);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int x = Math.max(0, Math.min(anchorPos[0] - selfPos[0], getWidth() - width));
        int anchorTop = anchorPos[1] - selfPos[1];
        int y = anchorTop + anchor.getHeight();
        if (y + height > getHeight() && anchorTop - height >= 0) {
            y = anchorTop - height;
        }
        content.layout(x, y, x + width, y + height);
    }
}
