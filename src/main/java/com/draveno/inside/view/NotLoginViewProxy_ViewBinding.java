/*
 * Connects the btn_login view under the given root to NotLoginViewProxy.login. The button is kept
 * in a field so unbind can detach its click listener. unbind may run once; a repeat call throws.
 */
package com.draveno.inside.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.inside.R;

public class NotLoginViewProxy_ViewBinding implements Unbinder {
    private NotLoginViewProxy target;

    private View view7f0b0067;

    @UiThread
    public NotLoginViewProxy_ViewBinding(final NotLoginViewProxy target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
        this.view7f0b0067 = view;
        // Butter Knife's DebouncingOnClickListener drops clicks that arrive too soon after an
        // earlier one, so rapid taps call login once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.login();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NotLoginViewProxy target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Removing the listener keeps the button from still calling login on the released
            // target.
            this.view7f0b0067.setOnClickListener(null);
            this.view7f0b0067 = null;
        }
    }
}
