// Stand-in for XPopup's interfaces.XPopupCallback: told of a popup's life, from its content being
// created to its dismissal; onBackPressed returns true to keep the back key from closing it.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    boolean onBackPressed();
}
