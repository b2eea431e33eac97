/*
 * Draws remote users' cursors as an icon with a coloured name tag. A map keyed by cursor id holds
 * each cursor's name, position, colour and icon type. addCursor and updateCursor fill the map,
 * removeCursor deletes from it, and onDraw paints every entry. The tag box sits 32 px above the
 * cursor point.
 */
package com.welvavia.rtc.api;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;

import com.welvavia.rtc.R;

import java.util.Map;

import video.pano.rtc.impl.GlobalRef;

public class PanoLabelView extends View {
    private static final String TAG = "PanoLabelView";
    /**
     * The tag's bottom edge lies this many pixels above the cursor's y.
     */
    private static final int kLabelOffset = -32;
    private static final int kRoundRadius = 2;
    private static final int kLabelTextSize = 24;

    private final Paint paint = new Paint();
    private final RectF rect = new RectF();
    private Drawable selectDrawable;
    private Drawable eraseDrawable;
    private Drawable pencilDrawable;
    private Drawable plusDrawable;
    private Drawable textDrawable;

    /**
     * The name is set only when an entry is first added. The other fields start at 0 until
     * updateCursor runs.
     */
    private ArrayMap<String, CursorInfo> mCursorMap = new ArrayMap<>();

    public PanoLabelView(Context context) {
        this(context, null);
    }

    public PanoLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawable();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(kLabelTextSize);
    }

    /**
     * An existing id keeps its first name; a new name is ignored.
     */
    public void addCursor(String cursorId, String cursorName) {
        CursorInfo cursor = mCursorMap.get(cursorId);
        if (cursor == null) {
            cursor = new CursorInfo();
            cursor.name = cursorName;
            mCursorMap.put(cursorId, cursor);
        }
    }

    public void removeCursor(String cursorId) {
        mCursorMap.remove(cursorId);
        invalidate();
    }

    /**
     * Updates for unknown ids are ignored, so addCursor must come first.
     */
    public void updateCursor(String cursorId, float x, float y, int color, int type) {
        CursorInfo cursor = mCursorMap.get(cursorId);
        if (cursor != null) {
            cursor.x = x;
            cursor.y = y;
            cursor.color = color;
            cursor.type = type;

            mCursorMap.put(cursorId, cursor);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Map.Entry<String, CursorInfo> entry : mCursorMap.entrySet()) {
            CursorInfo cursor = entry.getValue();
            // A cursor at y=100 gives ty=68. The box spans y 38 to 68 and the text baseline sits
            // at 65.
            float ty = cursor.y + kLabelOffset;

            drawIcon(canvas, cursor.type, (int)cursor.x, (int) cursor.y);

            // The extra 6 px gives 3 px padding on each side; the text starts at x+3.
            float width = paint.measureText(cursor.name) + 6;

            paint.setColor(cursor.color);
            // API 21 and later take plain coordinates; older versions reuse the shared rect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(cursor.x, ty, cursor.x + width, ty - kLabelTextSize - 6, kRoundRadius, kRoundRadius, paint);
            } else {
                rect.set(cursor.x, ty, cursor.x + width, ty - kLabelTextSize - 6);
                canvas.drawRoundRect(rect, kRoundRadius, kRoundRadius, paint);
            }

            paint.setColor(Color.WHITE);
            canvas.drawText(cursor.name, cursor.x + 3, ty - 3, paint);
        }
    }

    /**
     * Loaded once, from the application context held in GlobalRef, when the view is constructed.
     */
    private void loadDrawable() {
        selectDrawable = GlobalRef.applicationContext.getResources().getDrawable(R.drawable.select);
        eraseDrawable = GlobalRef.applicationContext.getResources().getDrawable(R.drawable.eraser);
        pencilDrawable = GlobalRef.applicationContext.getResources().getDrawable(R.drawable.pencil);
        plusDrawable = GlobalRef.applicationContext.getResources().getDrawable(R.drawable.plus);
        textDrawable = GlobalRef.applicationContext.getResources().getDrawable(R.drawable.text);
    }

    /**
     * Codes 0 to 4 pick an icon, and other codes draw none, though the tag is still drawn. Pencil
     * and eraser icons extend up-right from the point. Select and text icons extend down-right.
     * The plus icon spans 24 px, from 8 px before the point to 16 px after it.
     */
    private void drawIcon(Canvas canvas, int type, int x, int y) {
        if (type == 0) { // pencil
            pencilDrawable.setBounds(x, y-16, x+16, y);
            pencilDrawable.draw(canvas);

        } else if (type == 1) { // select
            selectDrawable.setBounds(x, y, x+16, y+16);
            selectDrawable.draw(canvas);

        } else if (type == 2) { // eraser
            eraseDrawable.setBounds(x, y- 16, x+16, y);
            eraseDrawable.draw(canvas);

        } else if (type == 3) { // text
            textDrawable.setBounds(x, y, x+16, y+16);
            textDrawable.draw(canvas);

        } else if (type == 4) { // plus
            plusDrawable.setBounds(x - 8, y - 8, x + 16, y + 16);
            plusDrawable.draw(canvas);

        }
    }

    static class CursorInfo {
        String name;
        int color;
        float x, y;
        int type;
    }
}
