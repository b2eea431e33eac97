package com.welvavia.rtc.api;

import com.welvavia.rtc.api.model.stats.RtcAudioRecvStats;
import com.welvavia.rtc.api.model.stats.RtcAudioSendStats;
import com.welvavia.rtc.api.model.stats.RtcSystemStats;
import com.welvavia.rtc.api.model.stats.RtcVideoBweStats;
import com.welvavia.rtc.api.model.stats.RtcVideoRecvStats;
import com.welvavia.rtc.api.model.stats.RtcVideoSendStats;

/**
 * 音视频统计信息的回调
 */
public interface RtcMediaStatsObserver {


    /**
     * 音频发送统计信息
     *
     * @param stats 音频上行统计信息
     */
    public void onAudioSendStats(RtcAudioSendStats stats);

    /**
     * 音频接收统计信息
     *
     * @param stats 音频下行统计信息
     */
    public void onAudioRecvStats(RtcAudioRecvStats stats);

    /**
     * 视频发送统计信息
     *
     * @param stats 视频上行统计信息
     */
    public void onVideoSendStats(RtcVideoSendStats stats);

    /**
     * 视频下行统计信息
     *
     * @param stats 视频下行统计信息
     */
    public void onVideoRecvStats(RtcVideoRecvStats stats);

    /**
     * 屏幕共享发送统计信息
     *
     * @param stats 屏幕共享发送统计信息
     */
    public void onScreenSendStats(RtcVideoSendStats stats);

    /**
     * 屏幕共享下行统计信息
     *
     * @param stats 屏幕共享统计信息
     */
    public void onScreenRecvStats(RtcVideoRecvStats stats);

    /**
     * 视频带宽估计信息
     *
     * @param stats 视频带宽统计信息
     */
    public void onVideoBweStats(RtcVideoBweStats stats);

    /**
     * 系统级的统计信息
     *
     * @param stats 系统统计信息
     */
    public void onSystemStats(RtcSystemStats stats);
}
