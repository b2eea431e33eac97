// Stand-in for XPopup's core.CenterPopupView: a BasePopupView whose content sits in the middle of the
// screen, as a dialog.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }
}
