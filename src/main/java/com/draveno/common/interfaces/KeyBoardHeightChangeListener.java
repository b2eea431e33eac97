/*
 * Listener that receives status-bar and keyboard heights when the soft keyboard changes, and is
 * asked whether the keyboard is shown.
 */
package com.draveno.common.interfaces;

public interface KeyBoardHeightChangeListener {
    void onKeyBoardHeightChanged(int statusBarHeight, int keyBoardHeight);

    boolean isSoftInputShowed();
}
