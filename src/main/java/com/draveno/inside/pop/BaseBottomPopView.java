/*
 * Gives XPopup bottom sheets a single hook: init() runs once the popup's content has been created,
 * so subclasses can look up views there.
 */
package com.draveno.inside.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Base of the bottom sheets: subclasses give the layout and find their views in init().
 */
public class BaseBottomPopView extends BottomPopupView {

    public BaseBottomPopView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        // The parent's onCreate runs first, so the content views exist before init() looks them
        // up.
        super.onCreate();
        init();
    }

    /**
     * Called once, after the content is inflated.
     */
    protected void init() {
    }
}
