/*
 * Runs a network quality test through native code and reports its outcome. startNetworkTest stores
 * the caller's callback and passes this object to native code, which later calls
 * onNetworkTestComplete. That method packs the numbers into a NetworkQuality and passes it on.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcNetworkManager;

/**
 * Implements RtcNetworkManager.
 */
public class RtcNetworkMgrImpl implements RtcNetworkManager, RtcNetworkMgrCallback {

    private native int startNetworkTest(long nativeHandle, String args, RtcNetworkMgrCallback callback);
    private native int stopNetworkTest(long nativeHandle);

    private final long mNativeHandle;
    private RtcNetworkManager.Callback mCallback;

    RtcNetworkMgrImpl(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Override
    public Constants.QResult startNetworkTest(String testArgs, RtcNetworkManager.Callback callback) {
        // Set before the native start, so a result that arrives at once already finds the
        // callback.
        mCallback = callback;
        return Constants.QResult.valueOf(startNetworkTest(mNativeHandle, testArgs, this));
    }
    @Override
    public Constants.QResult stopNetworkTest() {
        // The native stop runs first, then the callback is cleared, so any later completion is
        // dropped by the null check below.
        Constants.QResult ret = Constants.QResult.valueOf(stopNetworkTest(mNativeHandle));
        mCallback = null;
        return ret;
    }

    // RtcNetworkMgrCallback
    @Override
    public void onNetworkTestComplete(int state, float tx_loss, float rx_loss, int rtt) {
        if (mCallback != null) {
            RtcNetworkManager.NetworkQuality info = new RtcNetworkManager.NetworkQuality();
            info.rating = ToQualityRating(state);
            info.txLoss = tx_loss;
            info.rxLoss = rx_loss;
            info.rtt = rtt;
            mCallback.onNetworkTestComplete(info);
        }
    }

    /**
     * Searches QualityRating for the constant whose getValue equals qa; a number that no constant
     * carries yields Unavailable.
     */
    static Constants.QualityRating ToQualityRating(int qa) {
        Constants.QualityRating rating = Constants.QualityRating.Unavailable;
        for (Constants.QualityRating value : Constants.QualityRating.values()) {
            if (value.getValue() == qa) {
                rating = value;
                break;
            }
        }
        return rating;
    }
}
