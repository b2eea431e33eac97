/*
 * Turns statistics reports that arrive from native code as JSON strings into typed stats objects
 * and hands each one to the registered RtcMediaStatsObserver. onJsonStatsReport parses the string,
 * and processJsonStats picks the report kind from its "metrics" field and fills one stats object
 * from short keys. The two codec helpers map numeric codec ids to enum values. The observer field
 * is the only state: if it is null, reports are parsed but dropped. Any JSON error is logged and
 * ends that report without a callback.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcMediaStatsObserver;
import com.welvavia.rtc.api.model.stats.RtcAudioRecvStats;
import com.welvavia.rtc.api.model.stats.RtcAudioSendStats;
import com.welvavia.rtc.api.model.stats.RtcSystemStats;
import com.welvavia.rtc.api.model.stats.RtcVideoBweStats;
import com.welvavia.rtc.api.model.stats.RtcVideoRecvStats;
import com.welvavia.rtc.api.model.stats.RtcVideoSendStats;

import org.json.JSONException;
import org.json.JSONObject;

import video.pano.rtc.base.annotation.CalledByNative;
import video.pano.rtc.base.annotation.Keep;
import video.pano.rtc.impl.PLogger;

public class RtcMediaStatsHandler implements RtcJsonStatsObserver {
    /**
     * Log tag passed to PLogger on both JSON error paths.
     */
    private final static String TAG = "[pano]";
    /**
     * Null until setMediaStatsObserver is called; it is read on each report, so setting null stops
     * delivery from the next report on.
     */
    private RtcMediaStatsObserver mStatsObserver;
    
    void setMediaStatsObserver(RtcMediaStatsObserver statsObserver) {
        mStatsObserver = statsObserver;
    }
    RtcMediaStatsHandler() {
    }
    
    public void stop() {
        return;
    }

    /**
     * Maps the numeric codec id in a video report: 1 gives H264, 2 gives AV1X, and any other
     * number, such as 0 or 3, gives Unknown.
     */
    public Constants.VideoCodecType toVideoCodecType(int value) {
        switch (value) {
            case 1:
                return Constants.VideoCodecType.H264;
            case 2:
                return Constants.VideoCodecType.AV1X;
            default:
                return Constants.VideoCodecType.Unknown;

        }
    }

    /**
     * Same idea for audio: 1 to 5 map in order to G711, G722, ILBC, ISAC and OPUS, e.g. 5 gives
     * OPUS; anything else, such as 0 or 6, gives Unknown.
     */
    public Constants.AudioCodecType toAudioCodecType(int value) {
        switch (value) {
            case 1:
                return Constants.AudioCodecType.G711;
            case 2:
                return Constants.AudioCodecType.G722;
            case 3:
                return Constants.AudioCodecType.ILBC;
            case 4:
                return Constants.AudioCodecType.ISAC;
            case 5:
                return Constants.AudioCodecType.OPUS;
            default:
                return Constants.AudioCodecType.Unknown;
        }
    }

    @Override
    @Keep
    @CalledByNative
    public void onJsonStatsReport(String jsonStr) {
        try {
            JSONObject obj = new JSONObject(jsonStr);
            processJsonStats(obj);
        } catch (JSONException e) {
            PLogger.e(TAG, "onJsonStatsReport, JSON error: " + e.getMessage());
        }
    }

    /**
     * Each case builds a fresh stats object, reads every field it needs, and calls the observer
     * only as its last step. A missing or mistyped key therefore throws before the callback, and
     * no half-filled object is delivered.
     */
    private void processJsonStats(JSONObject obj) {
        if (mStatsObserver == null) {
            return;
        }
        try {
            // A report without a string "metrics" key throws here. A "metrics" value that matches
            // no case, e.g. "foo", passes through the switch and is ignored without a log.
            String type = obj.getString("metrics");
            switch (type) {
                case "vtx": {
                    RtcVideoSendStats videoSendStats = new RtcVideoSendStats();
                    // Only camera send reports read streamId; the screen send case below does not
                    // set it.
                    videoSendStats.streamId = obj.getInt("streamId");
                    videoSendStats.bytesSent = obj.getLong("bytes");
                    videoSendStats.bitrate = obj.getLong("br");
                    videoSendStats.packetsLost = obj.getLong("losscnt");
                    // Loss arrives as a JSON number and is narrowed to float.
                    videoSendStats.lossRatio = (float) obj.getDouble("loss");
                    videoSendStats.rtt = obj.getInt("rtt");
                    videoSendStats.plisReceived = obj.getInt("pli");
                    videoSendStats.width = obj.getInt("w");
                    videoSendStats.height = obj.getInt("h");
                    videoSendStats.framerate = obj.getInt("fps");
                    videoSendStats.codecType = toVideoCodecType(obj.getInt("codec"));
                    mStatsObserver.onVideoSendStats(videoSendStats);
                    break;
                }
                case "vrx": {
                    RtcVideoRecvStats videoRecvStats = new RtcVideoRecvStats();
                    // userId comes as a JSON string and is parsed to long, e.g. "1001" becomes
                    // 1001.
                    videoRecvStats.userId = Long.parseLong(obj.getString("userId"));
                    videoRecvStats.streamId = obj.getInt("streamId");
                    videoRecvStats.bytesReceived = obj.getLong("bytes");
                    videoRecvStats.bitrate = obj.getLong("br");
                    videoRecvStats.packetsLost = obj.getLong("losscnt");
                    videoRecvStats.lossRatio = (float) obj.getDouble("loss");
                    videoRecvStats.plisSent = obj.getInt("pli");
                    videoRecvStats.width = obj.getInt("w");
                    videoRecvStats.height = obj.getInt("h");
                    videoRecvStats.framerate = obj.getInt("fps");
                    videoRecvStats.codecType = toVideoCodecType(obj.getInt("codec"));
                    mStatsObserver.onVideoRecvStats(videoRecvStats);
                    break;
                }
                case "atx": {
                    RtcAudioSendStats audioSendStats = new RtcAudioSendStats();
                    audioSendStats.bytesSent = obj.getLong("bytes");
                    audioSendStats.bitrate = obj.getLong("br");
                    audioSendStats.packetsLost = obj.getLong("losscnt");
                    audioSendStats.lossRatio = (float) obj.getDouble("loss");
                    audioSendStats.rtt = obj.getInt("rtt");
                    // Level is read as int and cast to short, which keeps only the low 16 bits of
                    // a larger value.
                    audioSendStats.inputLevel = (short) obj.getInt("level");
                    audioSendStats.inputActiveFlag = obj.getBoolean("active");
                    audioSendStats.codecType = toAudioCodecType(obj.getInt("codec"));
                    mStatsObserver.onAudioSendStats(audioSendStats);
                    break;
                }
                case "arx": {
                    RtcAudioRecvStats audioRecvStats = new RtcAudioRecvStats();
                    audioRecvStats.userId = Long.parseLong(obj.getString("userId"));
                    audioRecvStats.bytesReceived = obj.getLong("bytes");
                    audioRecvStats.bitrate = obj.getLong("br");
                    audioRecvStats.packetsLost = obj.getLong("losscnt");
                    audioRecvStats.lossRatio = (float) obj.getDouble("loss");
                    audioRecvStats.outputLevel = (short) obj.getInt("level");
                    // Stutter score is likewise read as int and cast to short.
                    audioRecvStats.stutterScore = (short) obj.getInt("stutter");
                    audioRecvStats.codecType = toAudioCodecType(obj.getInt("codec"));
                    audioRecvStats.jitterBufferDelay = obj.getInt("jbDelay");
                    audioRecvStats.endToEndDelay = obj.getInt("end2endDelay");
                    audioRecvStats.rtt = obj.getInt("rtt");
                    mStatsObserver.onAudioRecvStats(audioRecvStats);
                    break;
                }
                case "stx": {
                    // Screen send stats reuse the video send type and the same keys, but go to
                    // onScreenSendStats.
                    RtcVideoSendStats screenSendStats = new RtcVideoSendStats();
                    screenSendStats.bytesSent = obj.getLong("bytes");
                    screenSendStats.bitrate = obj.getLong("br");
                    screenSendStats.packetsLost = obj.getLong("losscnt");
                    screenSendStats.lossRatio = (float) obj.getDouble("loss");
                    screenSendStats.rtt = obj.getInt("rtt");
                    screenSendStats.plisReceived = obj.getInt("pli");
                    screenSendStats.width = obj.getInt("w");
                    screenSendStats.height = obj.getInt("h");
                    screenSendStats.framerate = obj.getInt("fps");
                    screenSendStats.codecType = toVideoCodecType(obj.getInt("codec"));
                    mStatsObserver.onScreenSendStats(screenSendStats);
                    break;
                }
                case "srx": {
                    // Screen receive stats reuse the video receive type; unlike "vrx", no streamId
                    // is read.
                    RtcVideoRecvStats screenRecvStats = new RtcVideoRecvStats();
                    screenRecvStats.userId = Long.parseLong(obj.getString("userId"));
                    screenRecvStats.bytesReceived = obj.getLong("bytes");
                    screenRecvStats.bitrate = obj.getLong("br");
                    screenRecvStats.packetsLost = obj.getLong("losscnt");
                    screenRecvStats.lossRatio = (float) obj.getDouble("loss");
                    screenRecvStats.plisSent = obj.getInt("pli");
                    screenRecvStats.width = obj.getInt("w");
                    screenRecvStats.height = obj.getInt("h");
                    screenRecvStats.framerate = obj.getInt("fps");
                    screenRecvStats.codecType = toVideoCodecType(obj.getInt("codec"));
                    mStatsObserver.onScreenRecvStats(screenRecvStats);
                    break;
                }
                // Bandwidth estimate: four long values copied as given, with no unit conversion.
                case "vbwe": {
                    RtcVideoBweStats bweStats = new RtcVideoBweStats();
                    bweStats.bandwidth = obj.getLong("bw");
                    bweStats.encodeBitrate = obj.getLong("encbr");
                    bweStats.transmitBitrate = obj.getLong("txbr");
                    bweStats.retransmitBitrate = obj.getLong("rtxbr");
                    mStatsObserver.onVideoBweStats(bweStats);
                    break;
                }
                // System load: cpu and mem are read as int, physical memory and working set as
                // long.
                case "sys": {
                    RtcSystemStats systemStats = new RtcSystemStats();
                    systemStats.totalCpuUsage = obj.getInt("cpu");
                    systemStats.memoryUsage = obj.getInt("mem");
                    systemStats.totalPhysMemory = obj.getLong("phys");
                    systemStats.workingSetSize = obj.getLong("wset");
                    mStatsObserver.onSystemStats(systemStats);
                    break;
                }
            }
        }
        catch (JSONException e) {
            // Catches JSON errors from any case; the observer has not been called for this report.
            PLogger.e(TAG, "processJsonStats, JSON error: " + e.getMessage());
        }
    }
}
