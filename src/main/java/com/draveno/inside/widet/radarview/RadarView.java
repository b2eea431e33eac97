/*
 * Draws a radar chart from three fields: the vertex texts, the vertex icon ids and the RadarData
 * list. Each setter invalidates the view. onDraw takes the axis count from the longest of the text
 * list and the value lists, then draws the rings, the spokes, each data polygon and the labels
 * outside the outer ring. polygon and point use the same angle rule, so data vertices always lie
 * on the spokes.
 */
package com.draveno.inside.widet.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar chart: one axis per vertex text, a web of rings, and each RadarData drawn as a filled
 * polygon. An icon and the text sit at each vertex.
 */
public class RadarView extends View {
    /**
     * Number of web rings; ring k is drawn at k/RINGS of the radius.
     */
    private static final int RINGS = 4;

    private final Paint mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RadarData> mDataList = new ArrayList<>();
    private List<String> mVertexText = new ArrayList<>();
    private List<Integer> mVertexIconResid = new ArrayList<>();

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaling by density makes the web stroke one dp wide and the text 12 dp tall.
        float density = getResources().getDisplayMetrics().density;
        mWebPaint.setStyle(Paint.Style.STROKE);
        mWebPaint.setColor(Color.LTGRAY);
        mWebPaint.setStrokeWidth(density);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setVertexText(List<String> vertexText) {
        mVertexText = vertexText == null ? new ArrayList<String>() : vertexText;
        invalidate();
    }

    public void setVertexIconResid(List<Integer> vertexIconResid) {
        mVertexIconResid = vertexIconResid == null ? new ArrayList<Integer>() : vertexIconResid;
        invalidate();
    }

    public void addData(RadarData data) {
        mDataList.add(data);
        invalidate();
    }

    private int axisCount() {
        // Icons add no axes; only texts and data values do. For example, 5 texts and a data list
        // of 6 values give 6 axes.
        int count = mVertexText.size();
        for (RadarData data : mDataList) {
            count = Math.max(count, data.getValues().size());
        }
        return count;
    }

    private float[] point(float cx, float cy, float radius, int index, int count) {
        // Starting at -π/2 puts index 0 straight up, and steps of 2π/count then run clockwise
        // because screen y grows downward. With 4 axes the vertices are up, right, down and left.
        double angle = -Math.PI / 2 + 2 * Math.PI * index / count;
        return new float[]{(float) (cx + radius * Math.cos(angle)), (float) (cy + radius * Math.sin(angle))};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = axisCount();
        // Fewer than three axes cannot form a polygon, so nothing is drawn.
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Using 70% of half the shorter side leaves room for the labels. A 400×300 view gets a
        // radius of 105.
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.7f;
        for (int ring = 1; ring <= RINGS; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / RINGS, count, null), mWebPaint);
        }
        for (int i = 0; i < count; i++) {
            float[] p = point(cx, cy, radius, i, count);
            canvas.drawLine(cx, cy, p[0], p[1], mWebPaint);
        }
        for (RadarData data : mDataList) {
            Path path = polygon(cx, cy, radius, count, data.getValues());
            mDataPaint.setStyle(Paint.Style.FILL);
            mDataPaint.setColor(data.getColor());
            // setColor also sets alpha from the colour, so alpha must be applied after it. The
            // fill uses 90 of 255, and the outline is set back to fully opaque.
            mDataPaint.setAlpha(90);
            canvas.drawPath(path, mDataPaint);
            mDataPaint.setStyle(Paint.Style.STROKE);
            mDataPaint.setAlpha(255);
            canvas.drawPath(path, mDataPaint);
        }
        // Labels sit one and a half text sizes beyond the outer ring, which is 18 dp out at the 12
        // dp text size.
        float labelRadius = radius + mTextPaint.getTextSize() * 1.5f;
        for (int i = 0; i < count; i++) {
            float[] p = point(cx, cy, labelRadius, i, count);
            if (i < mVertexIconResid.size()) {
                Drawable icon = ContextCompat.getDrawable(getContext(), mVertexIconResid.get(i));
                if (icon != null) {
                    int half = (int) (mTextPaint.getTextSize() / 2);
                    // The icon is a square one text size wide, centred on the anchor and spanning
                    // from 1.5 to 0.5 text sizes above it, so it sits over the label.
                    icon.setBounds((int) p[0] - half, (int) p[1] - 3 * half, (int) p[0] + half, (int) p[1] - half);
                    icon.draw(canvas);
                }
            }
            if (i < mVertexText.size()) {
                // Lowering the baseline by half a text size puts the text below the anchor and
                // under the icon. CENTER alignment centres it horizontally.
                canvas.drawText(mVertexText.get(i), p[0], p[1] + mTextPaint.getTextSize() / 2, mTextPaint);
            }
        }
    }

    /**
     * @param values scale of each vertex, or null for a full ring
     */
    private Path polygon(float cx, float cy, float radius, int count, List<Float> values) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float scale = 1f;
            if (values != null) {
                Float value = i < values.size() ? values.get(i) : null;
                // A missing, null or NaN value is drawn at the centre, and other values are
                // clamped to 0..1. For example, 1.4 lands on the outer ring and -0.2 at the
                // centre.
                scale = value == null || value.isNaN() ? 0f : Math.max(0f, Math.min(value, 1f));
            }
            float[] p = point(cx, cy, radius * scale, i, count);
            if (i == 0) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        path.close();
        return path;
    }
}
