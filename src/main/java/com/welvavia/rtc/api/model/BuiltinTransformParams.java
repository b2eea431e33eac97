/*
 * Defaults are the identity: scaling 1 on both axes, every rotation and projection 0, and enable
 * and bReset false.
 */
package com.welvavia.rtc.api.model;

/**
 * Built-in geometric transform of local video: scaling, rotation about each axis and projection.
 */
public class BuiltinTransformParams {
    public boolean enable = false;
    public boolean bReset = false;
    public float xScaling = 1.0f;
    public float yScaling = 1.0f;
    public float xRotation = 0.0f;
    public float yRotation = 0.0f;
    public float zRotation = 0.0f;
    public float xProjection = 0.0f;
    public float yProjection = 0.0f;
}
