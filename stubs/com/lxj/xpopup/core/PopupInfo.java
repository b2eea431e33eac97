// Stand-in for XPopup's settings of one popup, filled by XPopup.Builder and read by BasePopupView.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isDestroyOnDismiss = false;
    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
    /**
     * Never read in these stubs; XPopup uses it to anchor attached popups.
     */
    public View atView;
    public XPopupCallback xPopupCallback;
}
