// Stand-in for Agora RTC SDK 3.x io.agora.rtc.RtcEngine (not served on Maven Central): a single
// engine that keeps its settings and channel state and reports joins/leaves to its handler. It
// sends and receives no media; renderer views are plain SurfaceViews.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RtcEngine {
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_REFUSED = -5;

    private static RtcEngine sInstance;

    private final Context mContext;
    private final String mAppId;
    private final IRtcEngineEventHandler mHandler;
    private int mChannelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int mClientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private String mParameters;
    private String mLogFile;
    private boolean mBeautyEnabled;
    private BeautyOptions mBeautyOptions;
    private boolean mVideoEnabled;
    private VideoEncoderConfiguration mVideoEncoderConfiguration;
    private boolean mLocalAudioMuted;
    private boolean mLocalVideoMuted;
    private VideoCanvas mLocalCanvas;
    private final Map<Integer, VideoCanvas> mRemoteCanvases = new HashMap<>();
    private final Set<Integer> mMutedRemoteVideo = new HashSet<>();
    private final Set<Integer> mMutedRemoteAudio = new HashSet<>();
    private final Map<Integer, Integer> mRemoteStreamTypes = new HashMap<>();
    private String mChannel;
    private int mJoinedUid;
    private long mJoinTime;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        mContext = context;
        mAppId = appId;
        mHandler = handler;
    }

    /** Returns the one engine, creating it on first call; a missing app id is refused. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        if (sInstance == null) {
            sInstance = new RtcEngine(context, appId, handler);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leaveChannel();
            sInstance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        // Agora returns its own SurfaceView subclass that renders the video stream. This plain
        // SurfaceView never draws anything.
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        mChannelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        mClientRole = role;
        return 0;
    }

    public int setParameters(String parameters) {
        mParameters = parameters;
        return 0;
    }

    public int setLogFile(String filePath) {
        mLogFile = filePath;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        mBeautyEnabled = enabled;
        mBeautyOptions = options;
        return 0;
    }

    public int enableVideo() {
        mVideoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        mVideoEncoderConfiguration = config;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        mLocalAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        mLocalVideoMuted = muted;
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        if (muted) {
            mMutedRemoteVideo.add(uid);
        } else {
            mMutedRemoteVideo.remove(uid);
        }
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) {
            mMutedRemoteAudio.add(uid);
        } else {
            mMutedRemoteAudio.remove(uid);
        }
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        mRemoteStreamTypes.put(uid, streamType);
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        mLocalCanvas = canvas;
        return 0;
    }

    /** A null canvas, or one without a view, unbinds the uid it names. */
    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            mRemoteCanvases.clear();
        } else if (canvas.view == null) {
            mRemoteCanvases.remove(canvas.uid);
        } else {
            mRemoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    /**
     * Joins the named channel: a uid of 0 gets one assigned. The handler hears
     * onJoinChannelSuccess; joining while already in a channel is refused.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        if (mChannel != null) {
            return ERR_REFUSED;
        }
        mChannel = channelName;
        mJoinedUid = optionalUid != 0 ? optionalUid : (int) (System.nanoTime() & 0x7fffffff) | 1;
        mJoinTime = System.currentTimeMillis();
        // The handler is called synchronously on the caller's thread, before joinChannel returns.
        // Agora's engine instead reports the join later, from its own callback thread.
        if (mHandler != null) {
            mHandler.onJoinChannelSuccess(mChannel, mJoinedUid, 0);
        }
        return 0;
    }

    /** Leaves the current channel, if any, reporting its duration to the handler. */
    public int leaveChannel() {
        if (mChannel == null) {
            return 0;
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - mJoinTime) / 1000);
        // The count is fixed at 1 because this engine never sees remote users. onUserJoined,
        // onUserOffline and the stats callbacks are never fired by it.
        stats.users = 1;
        mChannel = null;
        mRemoteCanvases.clear();
        if (mHandler != null) {
            mHandler.onLeaveChannel(stats);
        }
        return 0;
    }
}
