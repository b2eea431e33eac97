/*
 * Activity-result callback; only onSuccess must be implemented, and onFailure does nothing unless
 * overridden.
 */
package com.draveno.common.interfaces;

import android.content.Intent;

public abstract class ActivityResultCallback {
    public abstract void onSuccess(Intent intent);

    public void onFailure() {

    }
}
