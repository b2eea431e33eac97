/*
 * Gives XPopup centred popups a single hook: init() runs once the popup's content has been
 * created, so subclasses can look up views there.
 */
package com.draveno.inside.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * Base of the centred pops: subclasses give the layout and find their views in init().
 */
public class BaseCenterPopView extends CenterPopupView {

    public BaseCenterPopView(@NonNull Context context) {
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
