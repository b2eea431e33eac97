/*
 * Sets a view's background to a drawable that tiles a text across it, tilted by 30 degrees. The
 * drawable repeats the text on a grid around the center of its bounds. The grid is wide enough to
 * cover the rotated area, so the pattern fits any view size.
 */
package com.draveno.detail.web.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Covers a view with the user's name, repeated in rows and tilted, as a faint watermark.
 */
public class WaterMarkTextUtil {

    public void setWaterMarkTextBg(View view, Context context, String text) {
        if (view == null || text == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // The text size is 14 multiplied by the screen density, so a density of 3 gives 42 px.
        view.setBackground(new WaterMarkDrawable(text, 14 * density));
    }

    private static class WaterMarkDrawable extends Drawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String mText;

        WaterMarkDrawable(String text, float textSize) {
            mText = text;
            mPaint.setColor(0x22000000);
            mPaint.setTextSize(textSize);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float textWidth = mPaint.measureText(mText);
            // Copies are spaced four text sizes apart across and six text sizes apart down; for
            // example, 42 px text 200 px wide gives a stepX of 368 and a stepY of 252.
            float stepX = textWidth + mPaint.getTextSize() * 4;
            float stepY = mPaint.getTextSize() * 6;
            canvas.save();
            canvas.rotate(-30, b.exactCenterX(), b.exactCenterY());
            // Rotation moves the grid's corners into view, so the grid spans one full diagonal
            // each way from the center; a 300×400 view has a diagonal of 500, so rows run from
            // centerY-500 to centerY+500.
            int diagonal = (int) Math.hypot(b.width(), b.height());
            for (float y = b.centerY() - diagonal; y < b.centerY() + diagonal; y += stepY) {
                for (float x = b.centerX() - diagonal; x < b.centerX() + diagonal; x += stepX) {
                    canvas.drawText(mText, x, y, mPaint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            // Changes the paint's alpha, replacing the alpha part of the color set in the
            // constructor.
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
