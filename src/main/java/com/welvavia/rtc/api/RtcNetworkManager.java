/*
 * startNetworkTest takes a token and a Callback that receives one NetworkQuality, holding a
 * QualityRating, send and receive loss as floats, and round-trip time as an int.
 */
package com.welvavia.rtc.api;

/**
 * Tests the quality of the network to the media server.
 */
public interface RtcNetworkManager {
    class NetworkQuality {
        public Constants.QualityRating rating;
        public float txLoss;
        public float rxLoss;
        public int rtt;
    }

    interface Callback {
        void onNetworkTestComplete(NetworkQuality quality);
    }

    Constants.QResult startNetworkTest(String token, Callback callback);

    Constants.QResult stopNetworkTest();
}
