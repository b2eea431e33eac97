/*
 * Frame layout that creates star image views on demand: setNum calls addStar until the child count
 * reaches the requested number, then makes that many leading children visible.
 */
package com.draveno.detail.widet;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class RatingOnSelectBar extends FrameLayout {

    private int mNum;

    private Bitmap mBitmap;
    private List<ImageView> mImageViewList;
    /**
     * Used as both width and height of each view addStar creates, and read only at creation, so
     * later changes leave existing stars unchanged.
     */
    private int mStarSize;

    public RatingOnSelectBar(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RatingOnSelectBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RatingOnSelectBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Only ever adds views. For example, with 2 children and num 5, three stars are added and
     * children 0–4 are made visible; num of zero or less does nothing.
     */
    public void setNum(int num) {
        if (mImageViewList == null) {
            mImageViewList = new ArrayList<>();
        }
        int childCount = this.getChildCount();
        if (childCount < num) {
            while (childCount < num) {
                addStar();
                childCount++;
            }
        }
        // After the loop above, the child count is at least num, so each getChildAt here returns a
        // view.
        for (int i = 0; i < num; i++) {
            this.getChildAt(i).setVisibility(VISIBLE);
        }
    }

    private void addStar() {
        // The new view gets no image here and is appended after any existing children.
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(mStarSize, mStarSize));
        this.addView(imageView);
    }
}
