// Stand-in for the native GL filter chain on captured camera frames
// (com.welvavia.rtc.video.CocoCaptureFrameObserver): it keeps the filter switches and the
// accumulated transforms the chain would apply; no frames are processed on the host.
package com.welvavia.rtc.video;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcVideoTextureFilter;

import video.pano.EglBase;

public class CocoCaptureFrameObserver {
    private final EglBase.Context eglContext;
    private boolean internalFilter;
    private boolean faceBeauty;
    private float beautifyIntensity;
    private boolean builtinTransform;
    private boolean extBrightness;
    private float brightness;
    private float smoothness;
    private RtcVideoTextureFilter externalFilter;
    private Constants.TextureType externalTextureType;
    private boolean externalWithYuv;
    private TotalBuiltinTransformParam totalBuiltin = new TotalBuiltinTransformParam();
    private TotalQuadTransformParam totalQuad = new TotalQuadTransformParam();

    public CocoCaptureFrameObserver(EglBase.Context eglContext) {
        this.eglContext = eglContext;
    }

    public Constants.QResult enableInternalFilter(boolean enable) {
        internalFilter = enable;
        return Constants.QResult.OK;
    }

    public void setDoFaceBeauty(boolean enable) {
        faceBeauty = enable;
    }

    public void setBeautifyIntensity(float intensity) {
        beautifyIntensity = intensity;
    }

    public void setDoBuiltinTransform(boolean enable) {
        builtinTransform = enable;
    }

    /** Scalings multiply into the total, rotations and projections add up; a reset starts over. */
    public void setBuiltinTransformParameters(boolean reset, float xScaling, float yScaling,
                                              float xRotation, float yRotation, float zRotation,
                                              float xProjection, float yProjection) {
        TotalBuiltinTransformParam total = reset ? new TotalBuiltinTransformParam() : totalBuiltin;
        total.mXScaling *= xScaling;
        total.mYScaling *= yScaling;
        total.mXRotation += xRotation;
        total.mYRotation += yRotation;
        total.mZRotation += zRotation;
        total.mXProject += xProjection;
        total.mYProject += yProjection;
        totalBuiltin = total;
    }

    /** Corner deltas add up on the total quad; a reset starts over. */
    public void setBuiltinTransformParameters(boolean reset, boolean mirror,
                                              float xTopLeft, float yTopLeft,
                                              float xTopRight, float yTopRight,
                                              float xBottomLeft, float yBottomLeft,
                                              float xBottomRight, float yBottomRight) {
        TotalQuadTransformParam total = reset ? new TotalQuadTransformParam() : totalQuad;
        total.mXTopLeft += xTopLeft;
        total.mYTopLeft += yTopLeft;
        total.mXTopRight += xTopRight;
        total.mYTopRight += yTopRight;
        total.mXBottomLeft += xBottomLeft;
        total.mYBottomLeft += yBottomLeft;
        total.mXBottomRight += xBottomRight;
        total.mYBottomRight += yBottomRight;
        total.mMirror = mirror;
        totalQuad = total;
    }

    public TotalBuiltinTransformParam getTotalBuiltinTransformParam() {
        return totalBuiltin;
    }

    public void setTotalBuiltinTransformParam(TotalBuiltinTransformParam param) {
        totalBuiltin = param;
    }

    public TotalQuadTransformParam getTotalQuadTransformParam() {
        return totalQuad;
    }

    public void setTotalQuadTransformParam(TotalQuadTransformParam param) {
        totalQuad = param;
    }

    public void setDoExtBrightness(boolean enable) {
        extBrightness = enable;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setSmoothness(float smoothness) {
        this.smoothness = smoothness;
    }

    public Constants.QResult setExternalFilter(RtcVideoTextureFilter filter,
                                               Constants.TextureType textureType,
                                               boolean withYuv, boolean notify) {
        externalFilter = filter;
        externalTextureType = textureType;
        externalWithYuv = withYuv;
        return Constants.QResult.OK;
    }

    public void release() {
        externalFilter = null;
        internalFilter = false;
    }
}
