// Stand-in for MobSDK (com.mob:MobSDK), which is not served. Only the privacy-policy grant call the
// app makes before one-key login is here; no Mob service is contacted.
package com.mob;

public class MobSDK {

    /**
     * Takes the user's answer to the privacy policy; there is no Mob service to send it to, so it
     * is only handed back to the callback, if any.
     */
    public static void submitPolicyGrantResult(boolean granted, PolicyGrantCallback callback) {
        if (callback != null) {
            callback.onComplete(granted);
        }
    }

    public interface PolicyGrantCallback {
        void onComplete(boolean granted);
    }
}
