/*
 * Holds the SDK's shared constants: integer ids, bit flags, and enums that pair each constant with
 * an integer code returned by getValue. Most enums only map names to codes. QResult and WBToolType
 * also map codes back to constants through a static table filled once when the enum class loads,
 * falling back to a default for unknown codes. AudioDevice and MessageServiceState carry no value
 * field and are identified by ordinal alone, so their constant order matters.
 */
package com.welvavia.rtc.api;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    public static final int kDefaultVideoStreamId = 0;
    public static final int kInvalidPageNumber = -1;

    /**
     * Service flags are distinct powers of two so they can be OR-ed into one mask and tested with
     * AND; media plus message is 0x1 | 0x4 = 5, and all three give 7.
     */
    public static final int kChannelServiceMedia = 0x1;
    public static final int kChannelServiceWhiteboard = 0x2;
    public static final int kChannelServiceMessage = 0x4;

    /**
     * Zero is success and every failure is negative, in bands: -1 to -18 general, -101 to -104
     * user, -151 to -155 channel, -301 network. Codes must stay unique, since the reverse table
     * keeps only the last constant put under a code.
     */
    public enum QResult {
        OK(0),
        Failed(-1),
        Fatal(-2),
        InvalidArgs(-3),
        InvalidState(-4),
        InvalidIndex(-5),
        alreadyExist(-6),
        NotExist(-7),
        NotFound(-8),
        NotSupported(-9),
        NotImplemented(-10),
        NotInitialized(-11),
        LimitReached(-12),
        NoPrivilege(-13),
        InProgress(-14),
        WrongThread(-15),
        Timeout(-16),
        Aborted(-17),
        TooManyOps(-18),

        AuthFailed(-101),
        UserRejected(-102),
        UserExpelled(-103),
        UserDuplicate(-104),

        ChannelClosed(-151),
        ChannelFull(-152),
        ChannelLocked(-153),
        ChannelMode(-154),
        ChannelCryptoType(-155),

        NetworkError(-301);

        private final int value;
        /**
         * Reverse table from code to constant, filled by the static block below after all
         * constants exist.
         */
        private static final Map<Integer, QResult> map = new HashMap<>();
        static {
            for (QResult result : QResult.values()) {
                map.put(result.getValue(), result);
            }
        }
        QResult(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Overloads the implicit valueOf(String). An unknown code maps to Failed, never null:
         * valueOf(-152) is ChannelFull, while valueOf(-999) is Failed and can't be told apart from
         * a real -1.
         */
        public static QResult valueOf(int value) {
            QResult result = map.get(value);
            return result == null ? Failed : result;
        }
    };

    /**
     * getValue is the angle in degrees, not the ordinal: Rotation_90 has ordinal 1 but value 90.
     */
    public enum VideoRotation {
        Rotation_0(0),
        Rotation_90(90),
        Rotation_180(180),
        Rotation_270(270);

        private final int value;
        VideoRotation(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    };

    /**
     * Runs from Unavailable 0 to Excellent 5, so a larger value is a better rating; QualityRating
     * uses the same codes but is a separate type, so converting between them goes through
     * getValue.
     */
    public enum DeviceRating {
        Unavailable(0),
        VeryBad(1),
        Bad(2),
        Poor(3),
        Good(4),
        Excellent(5);

        private final int value;
        DeviceRating(int value) {
            this.value = value;
        }
        public int getValue() {return this.value;}
    };

    public enum QualityRating {
        Unavailable(0),
        VeryBad(1),
        Bad(2),
        Poor(3),
        Good(4),
        Excellent(5);

        private final int value;
        QualityRating(int value) {
            this.value = value;
        }
        public int getValue() {return this.value;}
    };

    /**
     * With no value field, any stored or reported form of this enum depends on ordinal order: None
     * 0 through Bluetooth 4.
     */
    public enum AudioDevice {
        None,
        Speakerphone,
        Earpiece,
        WiredHeadset,
        Bluetooth,
    };

    public enum AudioDeviceType {
        Unknown(0),
        Record(1),
        Playout(2);

        private final int value;
        AudioDeviceType(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum AudioDeviceState {
        Active(0),
        Inactive(1);

        private final int value;
        AudioDeviceState(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum VideoDeviceType {
        Unknown(0),
        Capture(1);

        private final int value;
        VideoDeviceType(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum VideoDeviceState {
        Added(0),
        Removed(1);

        private final int value;
        VideoDeviceState(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum VideoCaptureState {
        Unknown(0),
        Normal(1),
        Suspended(2);

        private final int value;
        VideoCaptureState(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    /**
     * Codes behave as two bits, encode 1 and decode 2, so Both is 1 | 2 = 3.
     */
    public enum VideoHwAccelerationType {
        None(0),
        EncodeOnly(1),
        DecodeOnly(2),
        Both(3);

        private final int value;
        VideoHwAccelerationType(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    /**
     * FailoverState.Failed is distinct from QResult.Failed and MediaSubscribeResult.Failed;
     * qualify the name when several of these enums are in scope.
     */
    public enum FailoverState {
        Reconnecting(0),
        Success(1),
        Failed(2);

        private final int value;
        FailoverState(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum WBRoleType {
        Admin(0),
        Attendee(1),
        Viewer(2);

        private final int value;
        WBRoleType(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    /**
     * Codes jump from 10 to 15, so 11 to 14 have no constant and ordinal differs from code from
     * Laser on (ordinal 11, code 15).
     */
    public enum WBToolType {
        None(0),
        Select(1),
        Path(2),
        Line(3),
        Rect(4),
        Ellipse(5),
        Image(6),
        Text(7),
        Delete(8),

        Brush(9),
        Arrow(10),
        Laser(15),
        Stamp(16);

        private final int value;
        WBToolType(int value) {
            this.value = value;
        }
        public int getValue() {return value;}


        /**
         * Raw-typed map keyed by the boxed int code, which is why valueOf must cast what it gets
         * back.
         */
        private static final Map map = new HashMap<>();

        static {
            for (WBToolType type : WBToolType.values()) {
                map.put(type.value, type);
            }
        }
        /**
         * Unknown codes fall back to None: valueOf(12) returns None, valueOf(16) returns Stamp.
         */
        public static WBToolType valueOf(int value) {
            WBToolType type = (WBToolType) map.get(value);
            return (type == null) ? WBToolType.None : type;
        }
    }

    public enum WBFillType {
        None(0),
        Color(1);

        private final int value;
        WBFillType(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    /**
     * Codes act as two bits, bold 1 and italic 2, so BoldItalic is 1 | 2 = 3.
     */
    public enum WBFontStyle {
        Normal(0),
        Bold(1),
        Italic(2),
        BoldItalic(3);

        private final int value;
        WBFontStyle(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum WBImageState {
        LoadStart(0),
        LoadComplete(1),
        LoadFail(2);

        private final int value;
        WBImageState(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    /**
     * Codes 0 and 1 match WBImageState, but 2 means LoadTimeout here and LoadFail there.
     */
    public enum WBHtmlState {
        LoadStart(0),
        LoadComplete(1),
        LoadTimeout(2),
        Reloaded(3);

        private final int value;
        WBHtmlState(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum WBImageScalingMode {
        Fit(0),
        AutoFill(1),
        FillWidth(2),
        FillHeight(3),
        FitCenter(4);

        private final int value;
        WBImageScalingMode(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    /**
     * Unknown is -1 and General 0, so each code is one less than its constant's ordinal.
     */
    public enum FeedbackType {
        Unknown(-1),
        General(0),
        Audio(1),
        Video(2),
        Whiteboard(3),
        Screen(4);

        private final int value;
        FeedbackType(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum TextureType {
        TextureOES(0),
        Texture2D(1);

        private final int value;
        TextureType(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum AudioMixingState {
        Started(0),
        Finished(1);

        private final int value;
        AudioMixingState(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    /**
     * Codes run row by row, so a code splits into row = code / 2 and column = code % 2; BottomLeft
     * 2 is row 1, column 0.
     */
    public enum QuadIndex {
        TopLeft(0),
        TopRight(1),
        BottomLeft(2),
        BottomRight(3);

        private final int value;
        QuadIndex(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    /**
     * Codes start at 1, so no constant has code 0 and each ordinal is one less than its code.
     */
    public enum WBDocConvertType {
        JPG(1),
        PNG(2),
        H5(3);

        private final int value;
        WBDocConvertType(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    /**
     * H5 is 2 here but 3 in WBDocConvertType; the two enums share names, not codes.
     */
    public enum WBDocType {
        NORMAL(1),
        H5(2),
        EXT_HTML(3),
        EXTERNAL(4);

        private final int value;
        WBDocType(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    /**
     * Draws 1 and BackgroundImage 2 are separate bits and All is 0xFF with all eight low bits set,
     * so All covers both: 0xFF & 2 is nonzero.
     */
    public enum WBClearType {
        Draws(1),
        BackgroundImage(2),
        All(0xFF);

        private final int value;
        WBClearType(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum WBSnapshotMode {
        View(0),
        All(1);

        private final int value;
        WBSnapshotMode(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    /**
     * PNG is 1 here but 2 in WBDocConvertType; pass the code of the enum the call expects.
     */
    public enum ImageFileFormat {
        JPEG(0),
        PNG(1),
        BMP(2);

        private final int value;
        ImageFileFormat(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum VideoFrameRateType {
        Low(0),
        Standard(1);

        private final int value;
        VideoFrameRateType(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum VideoCodecType {
        Unknown(0),
        H264(1),
        AV1X(2);

        private final int value;
        VideoCodecType(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum AudioCodecType {
        Unknown(0),
        G711(1),
        G722(2),
        ILBC(3),
        ISAC(4),
        OPUS(5);

        private final int value;
        AudioCodecType(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum AudioPreProcessModeOption {
        Default(0),
        Enable(1),
        Disable(2);

        private final int value;
        AudioPreProcessModeOption(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum AudioSoftwareAecLevelOption {
        Default(0),
        Bypass(1),
        Linear(2),
        Normal(3);

        private final int value;
        AudioSoftwareAecLevelOption(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum AudioNoiseSuppressionLevelOption {
        Default(0),
        Disable(1),
        Low(2),
        High(3),
        VeryHigh(4);

        private final int value;
        AudioNoiseSuppressionLevelOption(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum AudioAutoGainControlOption {
        Default(0),
        Enable(1),
        Disable(2);

        private final int value;
        AudioAutoGainControlOption(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    /**
     * Codes run 0 to 13 in declaration order, so here code equals ordinal.
     */
    public enum AudioEqualizationMode {
        None(0),
        Bass(1),
        Loud(2),
        VocalMusic(3),
        Strong(4),
        Pop(5),
        Live(6),
        DanceMusic(7),
        Club(8),
        Soft(9),
        Rock(10),
        Party(11),
        Classical(12),
        Test(13);

        private final int value;
        AudioEqualizationMode(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum AudioReverbMode {
        None(0),
        VocalI(1),
        VocalII(2),
        Bathroom(3),
        SmallRoomBright(4),
        SmallRoomDark(5),
        MediumRoom(6),
        LargeRoom(7),
        ChurchHall(8),
        Cathedral(9);

        private final int value;
        AudioReverbMode(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    public enum AudioVoiceChangerOption {
        None(0),
        Monster(1),
        Male(2),
        Female(3),
        Echo(4),
        Thriller(5),
        Loli(6);

        private int value;
        AudioVoiceChangerOption(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    /**
     * Codes are sample rates in hertz, 16000 and 48000, not indices.
     */
    public enum PanoAudioSampleRate {
        AudioSampleRate16KHz(16000),
        AudioSampleRate48KHz(48000);

        private final int value;
        PanoAudioSampleRate(int value) {
            this.value = value;
        }
        public int getValue() {return this.value;}
    }

    /**
     * Codes are channel counts: 1 for Mono, 2 for Stereo.
     */
    public enum PanoAudioChannel {
        Mono(1),
        Stereo(2);

        private final int value;
        PanoAudioChannel(int value) {
            this.value = value;
        }
        public int getValue() {return this.value;}
    }

    /**
     * Codes rise in declaration order, Lowest 0 to HD1080P 4, so comparing codes orders the
     * profiles.
     */
    public enum VideoProfileType {
        Lowest(0),
        Low(1),
        Standard(2),
        HD720P(3),
        HD1080P(4);

        private final int value;
        VideoProfileType(int value) {
            this.value = value;
        }
        public int getValue() {return this.value;}
    }

    /**
     * State of the message service; native code reports it by ordinal.
     */
    public enum MessageServiceState {
        /**
         * Unavailable is ordinal 0 and Available 1; with no getValue, inserting or reordering
         * constants changes which state a reported number means.
         */
        Unavailable,
        Available
    }

    public enum ActionType {
        Add(0),
        Update(1),
        Remove(2);

        private final int value;
        ActionType(int value) {
            this.value = value;
        }
        public int getValue() {return this.value;}
    }

    public enum UserLeaveReason {
        Normal(0),
        Expelled(1),
        Disconnected(2),
        ChannelEnd(3),
        DuplicateUserID(4);

        private final int value;
        UserLeaveReason(int value) {
            this.value = value;
        }
        public int getValue() {return this.value;}
    }

    /**
     * Success is 0 as in QResult, but failures are positive here: Failed is 1, not -1, so these
     * codes can't go through QResult.valueOf.
     */
    public enum MediaSubscribeResult {
        Success(0),
        Failed(1),
        UserNotFound(2),
        LimitReached(3);

        private final int value;
        MediaSubscribeResult(int value) {
            this.value = value;
        }
        public int getValue() {return this.value;}
    }

    public enum AudioCallType {
        VoIP(0),
        PSTN(1),
        SIP(2),
        H323(3);

        private final int value;
        AudioCallType(int value) {
            this.value = value;
        }
        public int getValue() { return this.value; }
    }

    public enum AudioAecType {
        Off(0),
        Default(1),
        Software(2);

        private final int value;
        AudioAecType(int value) {
            this.value = value;
        }
        public int getValue() { return this.value; }
    }

    /**
     * Codes 1 to 3 are the audio processors and 100 the video texture preprocessor; no constant
     * uses 4 to 99.
     */
    public enum MediaProcessorType {
        AudioCaptureExProcessor(1),
        AudioCaptureExEffectProcessor(2),
        AudioRenderExProcessor(3),
        VideoTexturePreprocessor(100);

        private final int value;
        MediaProcessorType(int value) {
            this.value = value;
        }
        public int getValue() { return this.value; }
    }

    /**
     * Codes skip 3 to 5 and 20 to 21, so ordinal and code part from EnableAudioEarMonitoring on
     * (ordinal 3, code 6) and only getValue gives the right code. The lone semicolon closes the
     * list after the trailing comma.
     */
    public enum PanoOptionType {
        FaceBeautify(0),
        EnableUploadDebugLogs(1),
        EnableUploadAudioDump(2),
        EnableAudioEarMonitoring(6),
        PanoOptionBuiltinTransform(7),
        EnableUploadDebugLogsAtFailure(8),
        EnableCpuAdaption(9),
        EnablePanoAudioProfile(10),
        VideoQuadTransform(11),
        AudioPreProcessMode(12),
        AudioNoiseSuppressionLevel(13),
        AudioAutoGainControl(14),
        EnableVideoQualityAdaption(15),
        AudioVoiceChangerMode(16),
        ScreenOptimization(17),
        VideoBrightnessAdjuster(18),
        VideoCaptureStateCheckInterval(19),
        AudioBwe(22),
        AudioStartWithPlayback(23),
        AudioAecSuppressionLevel(24),
        DisableAV1Encoding(25),
        ;

        private final int value;
        PanoOptionType(int value) {
            this.value = value;
        }
        public int getValue() { return this.value; }
    }

}
