/*
 * An ImageView whose height is fixed to its measured width times a ratio read from the ri_ratio
 * attribute, which defaults to 1 when the attribute is not set.
 */
package com.draveno.main.spread.widet;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.draveno.main.R;

public class RatioImageView extends AppCompatImageView {
    /**
     * 高度与宽度的比例
     */
    private float mRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        mRatio = typedArray.getFloat(R.styleable.RatioImageView_ri_ratio, 1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged, and the height spec becomes EXACTLY the width
        // size times mRatio, truncated by the int cast. A width of 301 with ratio 0.5 gives a
        // height of 150, and a width spec of size 0 gives a height of 0.
        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * mRatio), MeasureSpec.EXACTLY);
        //高度按宽度乘以比例精确测量
        super.onMeasure(widthMeasureSpec, newWidthMeasureSpec);
    }
}
