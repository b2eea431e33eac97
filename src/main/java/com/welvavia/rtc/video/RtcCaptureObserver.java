/*
 * Holds one device's state for four built-in effects and one external texture filter, and forwards
 * it to a CocoCaptureFrameObserver. When an effect's enable flag flips, a setter turns the shared
 * internal filter stage on if any built-in effect will be enabled and off otherwise. It then
 * toggles that effect's switch, pushes the values when enabled, and copies the fields into its own
 * params object. The public Dynamic and Transferred flags are read and written by the filter
 * manager. The builtin and quad transforms cannot both be enabled through these setters.
 */
package com.welvavia.rtc.video;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcVideoTextureFilter;
import com.welvavia.rtc.api.RtcVideoTextureFilterConfig;
import com.welvavia.rtc.api.model.BuiltinTransformParams;
import com.welvavia.rtc.api.model.FaceBeautifyParams;
import com.welvavia.rtc.api.model.QuadTransformParams;
import com.welvavia.rtc.api.model.VideoBrightnessParams;

import video.pano.EglBase;
import video.pano.rtc.impl.PLogger;

public class RtcCaptureObserver {
    private static final String TAG = "RtcCaptureObserver";
    /**
     * Created in the constructor and released in release; the manager also registers it with the
     * native capturer and reads and writes its total transform state.
     */
    public CocoCaptureFrameObserver cocoCaptureFrameObserver;

    /**
     * The setters copy fields into this object instead of keeping the caller's, so later changes
     * to a caller's object do not reach the stored state.
     */
    public FaceBeautifyParams faceBeautifyParams = new FaceBeautifyParams();
    /**
     * Set from the dynamic argument of setFaceBeautify; setFaceBeautifyEnable and
     * updateFaceBeautifyIntensity always set it to true.
     */
    public boolean faceBeautifyDynamic = false;
    /**
     * Written only by the manager during a device switch and read when closing.
     */
    public boolean faceBeautifyTransferred = false;

    public BuiltinTransformParams builtinTransformParams = new BuiltinTransformParams();
    public boolean builtinTransformDynamic = false;
    public boolean builtinTransformTransferred = false;

    public QuadTransformParams quadTransformParams = new QuadTransformParams();
    public boolean quadTransformDynamic = false;
    public boolean quadTransformTransferred = false;

    public VideoBrightnessParams videoBrightnessParams = new VideoBrightnessParams();
    public boolean brightnessDynamic = false;
    public boolean brightnessTransferred = false;

    public RtcVideoTextureFilter externalFilter = null;
    public RtcVideoTextureFilterConfig externalFilterConfig = new RtcVideoTextureFilterConfig();
    public boolean externalFilterDynamic = false;
    public boolean externalFilterTransferred = false;

    public RtcCaptureObserver(EglBase.Context eglSharedContext) {
        cocoCaptureFrameObserver = new CocoCaptureFrameObserver(eglSharedContext);
        // Starting with every effect disabled means the first setter call that enables one sees a
        // flag change, so the internal filter is switched on.
        faceBeautifyParams.enable = false;
        builtinTransformParams.enable = false;
        quadTransformParams.enable = false;
        videoBrightnessParams.enable = false;
    }

    /**
     * Unlike the transform and brightness setters, a non-OK result from enableInternalFilter does
     * not stop this call. The beautify switch and params are still applied and stored, and that
     * result is returned at the end.
     */
    public Constants.QResult setFaceBeautify(FaceBeautifyParams params, boolean dynamic) {
        Constants.QResult res = Constants.QResult.OK;

        if (faceBeautifyParams.enable != params.enable) {
            // The internal stage stays on while any built-in effect is on. Example: with beautify
            // and brightness on, turning beautify off passes true here because brightness is still
            // enabled.
            res = cocoCaptureFrameObserver.enableInternalFilter(params.enable
                    || builtinTransformParams.enable
                    || quadTransformParams.enable
                    || videoBrightnessParams.enable);
            cocoCaptureFrameObserver.setDoFaceBeauty(params.enable);
        }

        // Intensity is pushed only when enabled, but it is stored below either way.
        if (params.enable) {
            cocoCaptureFrameObserver.setBeautifyIntensity(params.intensity);
        }

        faceBeautifyParams.enable = params.enable;
        faceBeautifyParams.intensity = params.intensity;
        faceBeautifyDynamic = dynamic;

        return res;
    }

    /**
     * Same enable handling as setFaceBeautify, but the stored intensity is kept and reused.
     */
    public Constants.QResult setFaceBeautifyEnable(boolean enable) {
        Constants.QResult res = Constants.QResult.OK;

        if (faceBeautifyParams.enable != enable) {
            res = cocoCaptureFrameObserver.enableInternalFilter(enable
                    || builtinTransformParams.enable
                    || quadTransformParams.enable
                    || videoBrightnessParams.enable);
            cocoCaptureFrameObserver.setDoFaceBeauty(enable);
        }

        if (enable) {
            cocoCaptureFrameObserver.setBeautifyIntensity(faceBeautifyParams.intensity);
        }

        faceBeautifyParams.enable = enable;
        faceBeautifyDynamic = true;

        return res;
    }

    /**
     * Always returns OK. The intensity is stored even while beautify is off, and a later
     * setFaceBeautifyEnable(true) pushes this stored value.
     */
    public Constants.QResult updateFaceBeautifyIntensity(float intensity) {
        faceBeautifyParams.intensity = intensity;

        if (faceBeautifyParams.enable) {
            cocoCaptureFrameObserver.setBeautifyIntensity(faceBeautifyParams.intensity);
        }

        faceBeautifyDynamic = true;

        return Constants.QResult.OK;
    }

    public Constants.QResult setBuiltinTransform(BuiltinTransformParams params, boolean dynamic) {
        // Only enabling is refused while the quad transform is on; turning the builtin transform
        // off always passes this check.
        if (params.enable && quadTransformParams.enable) {
            PLogger.nw(TAG, "VideoQuadTransform is used already.");
            return Constants.QResult.InvalidArgs;
        }

        if (builtinTransformParams.enable != params.enable) {
            Constants.QResult res = cocoCaptureFrameObserver.enableInternalFilter(faceBeautifyParams.enable
                    || params.enable
                    || quadTransformParams.enable
                    || videoBrightnessParams.enable);
            // On failure nothing below runs, so the stored params and dynamic flag keep their
            // previous values.
            if (res != Constants.QResult.OK) {
                return res;
            }
            cocoCaptureFrameObserver.setDoBuiltinTransform(params.enable);
        }

        if (params.enable) {
            cocoCaptureFrameObserver.setBuiltinTransformParameters(
                    params.bReset,
                    params.xScaling,
                    params.yScaling,
                    params.xRotation,
                    params.yRotation,
                    params.zRotation,
                    params.xProjection,
                    params.yProjection);
        }

        builtinTransformParams.enable = params.enable;
        builtinTransformParams.bReset = params.bReset;
        builtinTransformParams.xScaling = params.xScaling;
        builtinTransformParams.yScaling = params.yScaling;
        builtinTransformParams.xRotation = params.xRotation;
        builtinTransformParams.yRotation = params.yRotation;
        builtinTransformParams.zRotation = params.zRotation;
        builtinTransformParams.xProjection = params.xProjection;
        builtinTransformParams.yProjection = params.yProjection;
        builtinTransformDynamic = dynamic;

        return Constants.QResult.OK;
    }

    /**
     * The quad transform drives the same setDoBuiltinTransform switch as the builtin transform;
     * the check below keeps at most one of them enabled through these setters.
     */
    public Constants.QResult setQuadTransform(QuadTransformParams params, boolean dynamic) {
        if (builtinTransformParams.enable && params.enable) {
            PLogger.nw(TAG, "PanoOptionBuiltinTransform is used already.");
            return Constants.QResult.InvalidArgs;
        }

        if (quadTransformParams.enable != params.enable) {
            Constants.QResult res = cocoCaptureFrameObserver.enableInternalFilter(faceBeautifyParams.enable
                    || builtinTransformParams.enable
                    || params.enable
                    || videoBrightnessParams.enable);
            if (res != Constants.QResult.OK) {
                return res;
            }
            cocoCaptureFrameObserver.setDoBuiltinTransform(params.enable);
        }

        if (params.enable) {
            // Only the corner selected by index receives the deltas, and the other six values stay
            // 0. Example: index TopRight with deltas 0.1 and -0.2 gives xtr 0.1 and ytr -0.2. An
            // index matching none of the four corners leaves all eight at 0.
            float xtl = 0f;
            float ytl = 0f;
            float xtr = 0f;
            float ytr = 0f;
            float xbl = 0f;
            float ybl = 0f;
            float xbr = 0f;
            float ybr = 0f;
            if (params.index.getValue() == Constants.QuadIndex.TopLeft.getValue()) {
                xtl = params.xDeltaAxis;
                ytl = params.yDeltaAxis;
            } else if (params.index.getValue() == Constants.QuadIndex.TopRight.getValue()) {
                xtr = params.xDeltaAxis;
                ytr = params.yDeltaAxis;
            } else if (params.index.getValue() == Constants.QuadIndex.BottomLeft.getValue()) {
                xbl = params.xDeltaAxis;
                ybl = params.yDeltaAxis;
            } else if (params.index.getValue() == Constants.QuadIndex.BottomRight.getValue()) {
                xbr = params.xDeltaAxis;
                ybr = params.yDeltaAxis;
            }
            // Passes reset and mirror followed by the eight corner values in the order top-left,
            // top-right, bottom-left, bottom-right, each as x then y.
            cocoCaptureFrameObserver.setBuiltinTransformParameters(
                    params.bReset,
                    params.bMirror,
                    xtl,
                    ytl,
                    xtr,
                    ytr,
                    xbl,
                    ybl,
                    xbr,
                    ybr
            );
        }

        quadTransformParams.enable = params.enable;
        quadTransformParams.bReset = params.bReset;
        quadTransformParams.index = params.index;
        quadTransformParams.xDeltaAxis = params.xDeltaAxis;
        quadTransformParams.yDeltaAxis = params.yDeltaAxis;
        quadTransformParams.bMirror = params.bMirror;
        quadTransformDynamic = dynamic;

        return Constants.QResult.OK;
    }

    /**
     * Unlike the two transforms, brightness has no exclusivity check and may be combined with any
     * other effect.
     */
    public Constants.QResult setVideoBrightness(VideoBrightnessParams params, boolean dynamic) {
        if (videoBrightnessParams.enable != params.enable) {
            Constants.QResult res = cocoCaptureFrameObserver.enableInternalFilter(faceBeautifyParams.enable
                    || builtinTransformParams.enable
                    || quadTransformParams.enable
                    || params.enable);
            if (res != Constants.QResult.OK) {
                return res;
            }
            cocoCaptureFrameObserver.setDoExtBrightness(params.enable);
        }

        // Brightness and smoothness reach the frame observer only while enabled, but both are
        // stored below either way.
        if (params.enable) {
            cocoCaptureFrameObserver.setBrightness(params.brightness);
            cocoCaptureFrameObserver.setSmoothness(params.smoothness);
        }

        videoBrightnessParams.enable = params.enable;
        videoBrightnessParams.brightness = params.brightness;
        videoBrightnessParams.smoothness = params.smoothness;
        brightnessDynamic = dynamic;

        return Constants.QResult.OK;
    }

    /**
     * The frame observer is called only when the filter instance differs by reference. Re-setting
     * the same filter only updates the stored config and dynamic flag without passing the new
     * config on. config must be non-null, since its fields are read in either case.
     */
    public Constants.QResult setLocalVideoFilter(RtcVideoTextureFilter filter,
                                                 RtcVideoTextureFilterConfig config,
                                                 boolean dynamic,
                                                 boolean notify) {
        if (filter != externalFilter) {
            Constants.QResult res = cocoCaptureFrameObserver.setExternalFilter(filter,
                    config.textureType, config.withYuv, notify);
            if (res != Constants.QResult.OK) {
                PLogger.nw(TAG, "Failed to setLocalVideoFilter. Texture type conflict maybe.");
                // On failure the previous filter and config stay stored, so externalFilter still
                // reflects what the frame observer holds.
                return res;
            }
            externalFilter = filter;
        }
        externalFilterConfig.textureType = config.textureType;
        externalFilterConfig.withYuv = config.withYuv;
        externalFilterDynamic = dynamic;

        return Constants.QResult.OK;
    }

    /**
     * Only the frame observer and the filter reference are dropped; the stored params and flags
     * keep their values.
     */
    public void release() {
        cocoCaptureFrameObserver.release();
        externalFilter = null;
    }
}
