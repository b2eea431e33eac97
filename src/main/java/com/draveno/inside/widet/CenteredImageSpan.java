/*
 * Draws an ImageSpan's drawable so that its vertical middle lines up with the middle of the text's
 * ascent-to-descent box; the three constructors only pass through to ImageSpan.
 */
package com.draveno.inside.widet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan
{
    public CenteredImageSpan(@NonNull Bitmap b) {
        super(b);
    }

    public CenteredImageSpan(@NonNull Drawable d) {
        super(d);
    }

    public CenteredImageSpan(@NonNull Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    //绘制时让图片相对文字垂直居中
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        //获取圖片
        Drawable drawable = getDrawable();
        //获取字体度量
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // This is the midpoint between ascent and descent on the canvas, since ascent is negative
        // relative to baseline y: with y = 100, ascent = -40 and descent = 10 it gives (10 + 200 -
        // 40) / 2 = 85.
        int fontAscent = (fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2;
        //高度
        int drawableBottom = drawable.getBounds().bottom;

        // Shifts up by half of the bounds' bottom, which is half the height when the bounds start
        // at 0: a bottom of 30 gives 85 - 15 = 70, so the image spans 70 to 100.
        int transY = fontAscent - drawableBottom /2;
        // save/restore keeps the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
