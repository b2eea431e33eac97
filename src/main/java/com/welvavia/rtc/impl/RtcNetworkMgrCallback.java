/*
 * The same data as NetworkQuality, flattened into parameters with the rating as an int.
 */
package com.welvavia.rtc.impl;

/**
 * Network test result from the engine, with the rating as a raw int.
 */
public interface RtcNetworkMgrCallback {
    void onNetworkTestComplete(int state, float txLoss, float rxLoss, int rtt);
}
