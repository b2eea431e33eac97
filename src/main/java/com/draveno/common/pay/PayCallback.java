/*
 * Reports a payment's outcome to the caller through onSuccess or onFailed.
 */
package com.draveno.common.pay;

public interface PayCallback {
    void onSuccess();

    void onFailed();
}
