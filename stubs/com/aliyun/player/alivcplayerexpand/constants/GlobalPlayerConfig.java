// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig (a source module, not
// published): process-wide player settings and credentials shared by the player screens. Playing
// is allowed until a server answer says otherwise.
package com.aliyun.player.alivcplayerexpand.constants;

import com.aliyun.player.IPlayer;

public class GlobalPlayerConfig {

    /** How the current media is sourced. */
    public enum PLAYTYPE {
        DEFAULT,
        STS,
        AUTH,
        URL,
        MPS,
        LIVE_STS
    }

    /** Sub-directories of FileUtils.getDir for the play cache, downloads and the encryption file. */
    public static final String CACHE_DIR_PATH = "cache" + java.io.File.separator;
    public static final String DOWNLOAD_DIR_PATH = "download" + java.io.File.separator;
    public static final String ENCRYPT_DIR_PATH = "encrypt" + java.io.File.separator;

    public static PLAYTYPE mCurrentPlayType = PLAYTYPE.DEFAULT;
    public static String mVid;
    public static String mRegion;
    public static String mPlayAuth;
    public static int mPreviewTime;

    public static String mStsAccessKeyId;
    public static String mStsAccessKeySecret;
    public static String mStsSecurityToken;

    public static String mMpsRegion;
    public static String mMpsAccessKeyId;
    public static String mMpsAccessKeySecret;
    public static String mMpsSecurityToken;
    public static String mMpsAuthInfo;
    public static String mMpsHlsUriToken;

    public static String mLiveStsUrl;
    public static String mLiveStsAccessKeyId;
    public static String mLiveStsAccessKeySecret;
    public static String mLiveStsSecurityToken;
    public static String mLiveStsDomain;
    public static String mLiveStsApp;
    public static String mLiveStsStream;
    public static String mLiveExpiration;
    public static String mLivePlayAuth;

    public static boolean mEnableHardDecodeType = true;
    public static IPlayer.MirrorMode mMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
    public static IPlayer.RotateMode mRotateMode = IPlayer.RotateMode.ROTATE_0;

    public static boolean isCanPlay = true;
    public static boolean isCanDownload;
    public static boolean isCanSelectLive;
    /** 1 shows the course-file button. */
    public static int isShowPDF;
    /** Playback is limited to the trailer time set on the player view. */
    public static boolean IS_TRAILER;

    public static class PlayConfig {
        public static int mStartBufferDuration = 500;
        public static int mHighBufferDuration = 3000;
        public static int mMaxBufferDuration = 50000;
        public static int mMaxDelayTime = 5000;
        public static int mNetworkTimeout = 15000;
        public static int mMaxProbeSize = -1;
        public static String mReferrer;
        public static String mHttpProxy;
        public static int mNetworkRetryCount = 2;
        public static boolean mEnableSei;
        public static boolean mEnableClearWhenStop;
        public static boolean mEnablePlayBackground;
        public static boolean mAutoSwitchOpen;
    }

    public static class PlayCacheConfig {
        public static boolean mEnableCache;
        public static String mDir;
        public static long mMaxDurationS = 100;
        public static int mMaxSizeMB = 200;
    }
}
