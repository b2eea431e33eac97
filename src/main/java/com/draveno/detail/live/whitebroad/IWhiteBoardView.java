/*
 * Lets a presenter reach the board widget and toggle a progress indicator.
 */
package com.draveno.detail.live.whitebroad;

import com.herewhite.sdk.WhiteboardView;

public interface IWhiteBoardView {
    WhiteboardView getWhiteBoardView();
    void showProgress(boolean show);
}
