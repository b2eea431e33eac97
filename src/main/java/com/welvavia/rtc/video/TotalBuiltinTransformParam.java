/*
 * Plain holder of seven builtin-transform floats, defaulting to unit scaling and zero rotation and
 * projection.
 */
package com.welvavia.rtc.video;

public class TotalBuiltinTransformParam {
    public float mXScaling = 1.0f;
    public float mYScaling = 1.0f;
    public float mXRotation = 0.0f;
    public float mYRotation = 0.0f;
    public float mZRotation = 0.0f;
    public float mXProject = 0.0f;
    public float mYProject = 0.0f;
}
