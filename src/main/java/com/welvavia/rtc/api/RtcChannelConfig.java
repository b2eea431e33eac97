package com.welvavia.rtc.api;

/**
 * 加入频道的配置选项
 *
 */
public class RtcChannelConfig {
    /**
     * 加入频道时的服务掩码
     */
    public int serviceFlags = 7;

    /**
     * 是否订阅全部音频
     */
    public boolean subscribeAudioAll = true;

    /**
     * 是否开启1V1 模式
     */
    public boolean mode_1v1;

    /**
     * 用户名称
     */
    public String userName;

    /**
     * 使用预分配的 uid 方式登录，默认为 -1
     */
    public int attendeeId = -1;
}
