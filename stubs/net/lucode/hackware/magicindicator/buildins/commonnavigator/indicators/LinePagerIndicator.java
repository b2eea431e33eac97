// Stand-in for MagicIndicator's buildins.commonnavigator.indicators.LinePagerIndicator: a rounded line
// at the bottom of the tab strip, under the selected title, that slides (and blends its colour) from
// title to title as the pager scrolls. With MODE_EXACTLY the line is lineWidth long and centred under
// the title; in any other mode it spans the title less xOffset on each side. yOffset lifts it from the
// bottom.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * The library numbers its modes MODE_MATCH_EDGE 0, MODE_WRAP_CONTENT 1 and MODE_EXACTLY 2, so
     * a literal 1 means wrap content there but exact width here, and this stub has no wrap-content
     * mode.
     */
    public static final int MODE_EXACTLY = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    private int mMode;
    private float mXOffset;
    private float mYOffset;
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;
    private Integer[] mColors;

    private List<PositionData> mPositionDataList;
    private int mSelectedPosition;
    private int mScrollState;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /**
     * One colour per title, repeating; the line blends between them while it slides.
     */
    public void setColors(Integer... colors) {
        mColors = colors;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        // The library's indicator only stores the positions here and in onPageSelected, moving
        // solely on onPageScrolled; both calls moving the line come from this stub.
        moveTo(mSelectedPosition, 0f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        moveTo(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        mSelectedPosition = position;
        // A jump without scrolling (no drag, no settle) still moves the line.
        if (mScrollState == 0) {
            moveTo(position, 0f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    private void moveTo(int position, float offset) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, last)));
        float currentLeft;
        float currentRight;
        float nextLeft;
        float nextRight;
        if (mMode == MODE_EXACTLY) {
            currentLeft = current.horizontalCenter() - mLineWidth / 2;
            currentRight = current.horizontalCenter() + mLineWidth / 2;
            nextLeft = next.horizontalCenter() - mLineWidth / 2;
            nextRight = next.horizontalCenter() + mLineWidth / 2;
        } else {
            currentLeft = current.left + mXOffset;
            currentRight = current.right - mXOffset;
            nextLeft = next.left + mXOffset;
            nextRight = next.right - mXOffset;
        }
        // The library eases the two edges through separate start and end interpolators; here both
        // edges move linearly with offset.
        mLineRect.left = currentLeft + (nextLeft - currentLeft) * offset;
        mLineRect.right = currentRight + (nextRight - currentRight) * offset;
        mLineRect.bottom = getHeight() - mYOffset;
        mLineRect.top = mLineRect.bottom - mLineHeight;
        if (mColors != null && mColors.length > 0) {
            int currentColor = mColors[Math.abs(position) % mColors.length];
            int nextColor = mColors[Math.abs(position + 1) % mColors.length];
            mPaint.setColor((Integer) mArgbEvaluator.evaluate(offset, currentColor, nextColor));
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mLineRect.bottom = h - mYOffset;
        mLineRect.top = mLineRect.bottom - mLineHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList == null || mLineRect.width() <= 0) {
            return;
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
