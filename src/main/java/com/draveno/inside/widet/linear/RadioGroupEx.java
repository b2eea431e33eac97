/*
 * A RadioGroup that lays its children out left to right and wraps them onto a new row when a row
 * runs out of width. onMeasure() takes the widest row and the sum of the row heights, each row as
 * tall as its tallest child including margins. onLayout() applies the same wrapping rule against
 * the actual width to place each child.
 */
package com.draveno.inside.widet.linear;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class RadioGroupEx extends RadioGroup {
    private static final String TAG = "RadioGroupEx";
    public RadioGroupEx(Context context) {
        super(context);
    }

    public RadioGroupEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        //计算出所有子view的宽和高
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        //保存 children 的个数
        int childCount = getChildCount();
        //最终宽和高
        int maxWidth  = 0;
        int maxHeight = 0;
        //宽和高的临时变量
        int tempWidth  = 0;
        int tempHeight = 0;

        for (int i = 0; i < childCount; i++){
            View childView = getChildAt(i);
            // The cast relies on the children having margin-aware params, which RadioGroup's own
            // LayoutParams are.
            ViewGroup.MarginLayoutParams childLayoutParams = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();

            int actualChildWidth = childView.getMeasuredWidth() + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
            tempWidth = tempWidth + actualChildWidth;
            //如果 tempWidth 已经超越了总共的最大宽度的话，就证明不能放在同一行了。
            //那就换行
            if(tempWidth + (getPaddingLeft() + getPaddingRight()) > widthSize){
                maxWidth = Math.max(tempWidth - actualChildWidth, maxWidth);
                maxHeight += tempHeight;
                tempHeight = childView.getMeasuredHeight() + childLayoutParams.bottomMargin + childLayoutParams.topMargin;
                tempWidth = actualChildWidth;
                Log.v(TAG, "maxHeight:" + maxHeight + "---maxWidth:" + maxWidth);
            }else{
                tempHeight = Math.max(tempHeight,childView.getMeasuredHeight() + childLayoutParams.bottomMargin + childLayoutParams.topMargin);
            }
            // The last child closes the open row, which the loop would otherwise never add; with
            // no children, both totals stay 0.
            if(i == childCount - 1){
                maxHeight += tempHeight;
                maxWidth = Math.max(tempWidth,maxWidth);
            }
        }
        maxWidth += (getPaddingLeft() + getPaddingRight());
        maxHeight += (getPaddingBottom() + getPaddingTop());
        //如果是 wrap_content, 那么就管他大不大
        int resultWidth = widthModel == MeasureSpec.EXACTLY ? widthSize : maxWidth;
        int resultHeight = heightModel == MeasureSpec.EXACTLY ? heightSize : maxHeight;
        setMeasuredDimension(resultWidth,resultHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //暂存上一个 childView 的位置
        int lastWidth = 0;
        int lastHeight = 0;
        //存储当前行中最大的 childview 的高度，用于换行
        int currentLineMaxHeight = 0;
        int childCount = getChildCount();
        lastWidth = getPaddingLeft();
        lastHeight = getPaddingTop();
        for(int i = 0; i < childCount; i++){
            View childView = getChildAt(i);
            ViewGroup.MarginLayoutParams childLayoutParams = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
            //如果需要换行，则 currentLine 清零
            //清空换行时候的最大高度，以及更新横向位置和纵向位置
            if(lastWidth+getPaddingRight()+childLayoutParams.leftMargin+childView.getMeasuredWidth()+childLayoutParams.rightMargin > r-l){
                lastWidth = getPaddingLeft();
                lastHeight += currentLineMaxHeight;
                currentLineMaxHeight = getChildAt(i).getMeasuredHeight() + childLayoutParams.bottomMargin + childLayoutParams.topMargin; //计算新行的时候
            }else{
                currentLineMaxHeight = Math.max(currentLineMaxHeight,childView.getMeasuredHeight() + childLayoutParams.bottomMargin + childLayoutParams.topMargin);
            }
            int leftSite = lastWidth + childLayoutParams.leftMargin;
            int topSite = lastHeight + childLayoutParams.topMargin;
            int rightSite = leftSite + childView.getMeasuredWidth();
            int bottomSite = topSite + childView.getMeasuredHeight();
            childView.layout(leftSite,topSite,rightSite,bottomSite);
            // Moves the cursor past the child's full margin box, so the next child's left margin
            // starts from here.
            lastWidth = lastWidth + childLayoutParams.leftMargin + childView.getMeasuredWidth() + childLayoutParams.rightMargin;
        }
    }
}
