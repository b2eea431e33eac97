/*
 * Draws one cursor bitmap with its top-left corner at the last position given to onMove. The
 * constructor rasterises the cursor drawable into an ARGB_8888 bitmap at its intrinsic size, so a
 * cursor shows before any custom icon arrives. onCursorChanged swaps in a new bitmap, ignoring
 * null, and both update methods call invalidate so onDraw repaints on the next pass.
 */
package com.welvavia.rtc.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.welvavia.rtc.R;

class MouseView extends View {

    private final Paint mPaint = new Paint();
    private Bitmap mCursorIcon;
    private float mCursorLeft;
    private float mCursorTop;

    MouseView(Context context) {
        this(context, null);
    }

    MouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable drawable = context.getResources().getDrawable(R.drawable.cursor);
        mCursorIcon = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mCursorIcon);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
    }

    void onCursorChanged(Bitmap bitmap) {
        if (bitmap != null) {
            mCursorIcon = bitmap;
        }
        invalidate();
    }

    /**
     * The position is the icon's top-left in view coordinates; no hotspot offset is applied.
     */
    void onMove(float x, float y) {
        mCursorLeft = x;
        mCursorTop = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mCursorIcon, mCursorLeft, mCursorTop, mPaint);
    }
}
