/*
 * Holds one polygon's per-axis values and its colour, which RadarView reads on every draw. The
 * value list is kept as passed.
 */
package com.draveno.inside.widet.radarview;

import android.graphics.Color;

import java.util.List;

/**
 * One polygon of a radar chart: a value per axis, 0 at the centre and 1 at the edge.
 */
public class RadarData {
    /**
     * The list may be shorter than the chart's axis count; axes without a value are drawn at the
     * centre.
     */
    private final List<Float> mValues;
    private int mColor = Color.BLUE;

    public RadarData(List<Float> values) {
        mValues = values;
    }

    public List<Float> getValues() {
        return mValues;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }
}
