/*
 * Narrows DialogObserver to an Activity context, so the loading dialog shows whenever that
 * activity is not finishing.
 */
package com.draveno.common.server.observer;

import android.app.Activity;

/**
 * Keeps the page waiting behind a loading dialog until the result arrives in onNextTo.
 */
public abstract class WaitObserver<T> extends DialogObserver<T> {

    public WaitObserver(Activity activity) {
        super(activity);
    }
}
