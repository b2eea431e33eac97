// Stand-in for the Aliyun player SDK com.aliyun.player.bean.InfoCode (not served on Maven
// Central): kinds of player information events.
package com.aliyun.player.bean;

public enum InfoCode {
    CacheSuccess,
    CacheError,
    SwitchToSoftwareVideoDecoder
}
