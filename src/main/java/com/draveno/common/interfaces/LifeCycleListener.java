/*
 * Listener with one method per activity lifecycle stage, plus a separate restart hook.
 */
package com.draveno.common.interfaces;

public interface LifeCycleListener {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onReStart();
}
