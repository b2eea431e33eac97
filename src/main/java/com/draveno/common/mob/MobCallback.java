/*
 * Callback for third-party login outcomes: success with a result object, error, cancel, and a
 * finish hook.
 */
package com.draveno.common.mob;

/**
 *
 * 回调接口，第三方登录成功失败处理
 */
public interface MobCallback {
    void onSuccess(Object object);
    void onError();
    void onFinish();
    void onCancel();
}
