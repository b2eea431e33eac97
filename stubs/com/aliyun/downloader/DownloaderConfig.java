// Stand-in for the Aliyun player SDK com.aliyun.downloader.DownloaderConfig (not served on Maven
// Central): network timeouts for media downloads.
package com.aliyun.downloader;

public class DownloaderConfig {
    public int mConnectTimeoutS;
    public long mNetworkTimeoutMs;
}
