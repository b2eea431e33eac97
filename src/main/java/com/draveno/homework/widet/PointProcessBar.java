/*
 * Draws a horizontal step indicator: a grey line with one circle for each label, evenly spaced,
 * and the text under each circle. The node at selectIndex is drawn in foreColor and the others in
 * bgColor. setNodeList must run before the first draw, because onDraw reads the text bounds that
 * measureText computes from the list. Lifting a finger picks the nearest node from the x position,
 * stores it, redraws, and reports it through OnClickListener. setSelectIndex changes the selection
 * without calling the listener.
 */
package com.draveno.homework.widet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.draveno.common.utils.DpUtil;
import com.draveno.homework.R;

import java.util.ArrayList;
import java.util.List;

public class PointProcessBar extends View {

    private int mColorTextUnselected;
    private Paint forePaint;
    private Paint bgPaint;
    private int radius;
    private int bgColor;
    private int foreColor;
    private Paint unselectPaint;
    private Paint selectPaint;

    /**
     * The labels, one for each node. onDraw returns early while this is null or empty.
     */
    private List<String> nodeList;


    /**
     * Text bounds for each label, index-aligned with nodeList. They are rebuilt only by
     * measureText.
     */
    private List<Rect> mBounds;
    /**
     * The horizontal distance between node centres, recomputed on each draw and reused by
     * onTouchEvent.
     */
    private int dividWidth;
    /**
     * Defaults to 0, so the first node is highlighted until another index is set.
     */
    private int selectIndex;

    public PointProcessBar(Context context) {
       this(context,null);
    }

    public PointProcessBar(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public PointProcessBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        bgColor = Color.parseColor("#c8c8c8");
        foreColor = Color.parseColor("#FF38DAA6");
        //文字颜色
        mColorTextUnselected = Color.parseColor("#000000");

        init(context);
    }

    private void init(Context context){

        // Circle radius in pixels. It also sets the line thickness and the gap below the line for
        // the labels.
        radius = DpUtil.dp2px(8);


        defaultHeight = DpUtil.dp2px(30);
        marginTop = DpUtil.dp2px(10);


        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);

        forePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        forePaint.setColor(foreColor);
        forePaint.setStyle(Paint.Style.FILL);

        unselectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectPaint.setColor(bgColor);
        unselectPaint.setTextSize(getContext().getResources().
                getDimensionPixelSize(R.dimen.text_size_12));

        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setColor(foreColor);
        selectPaint.setTextSize(getContext().getResources().
                getDimensionPixelSize(R.dimen.text_size_12));
    }


    /**
     * A null list keeps the previous labels but still measures again.
     */
    public void setNodeList(List<String> node){
        if(node!=null) {
            nodeList = node;
        }
        measureText();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        invalidate();
    }

    /**
     * 测量文字宽度
     */
    private void measureText(){
        // A new list is built on each call, so the bounds always match the current nodeList in
        // both length and order.
        mBounds = new ArrayList<Rect>();
        for (int j = 0; j < nodeList.size(); j++) {
            Rect mBound = new Rect();

            unselectPaint.getTextBounds(nodeList.get(j), 0, nodeList.get(j).length(), mBound);//获取文字所在矩形的宽度
            mBounds.add(mBound);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(nodeList==null || nodeList.isEmpty())
            return;
        bgPaint.setStrokeWidth(radius/3);

        //背景线
        canvas.drawLine(radius, getHeight() / 2, getWidth()-radius, getHeight() / 2, bgPaint);

        //进度条
        dividWidth = nodeList.size() > 1 ? (getWidth()-radius*2) / (nodeList.size()-1) : 0;
        // Node i is centred at radius + dividWidth * i. For example, with width 340, radius 20 and
        // 5 nodes, dividWidth is (340 - 40) / 4 = 75, which gives centres at 20, 95, 170, 245 and
        // 320. A single node gives a dividWidth of 0 and sits at x = radius.
        forePaint.setStrokeWidth(radius/2);


        for(int i=0; i<nodeList.size(); i++){
            if(i==selectIndex){
                canvas.drawCircle(radius+dividWidth*i, getHeight()/2, radius, forePaint);
            }else{
                canvas.drawCircle(radius+dividWidth*i, getHeight()/2, radius, bgPaint);
            }
        }

        //绘制刻度值/文字
        for(int i=0; i<nodeList.size(); i++){
            int wid= mBounds.get(i).width();
            // Each label is shifted left by half its measured width so that it is centred under
            // its circle: the first at radius, the last at getWidth() - radius, and the middle
            // ones at the node centre. The first label's baseline is a full text height below,
            // while the others use half the height.
            if(i==0){
                if(i==selectIndex){
                    canvas.drawText(nodeList.get(i), radius-wid/2,
                            getHeight()/2+mBounds.get(i).height()+radius*2, selectPaint);
                }else{
                    canvas.drawText(nodeList.get(i), radius-wid/2,
                            getHeight()/2+mBounds.get(i).height()+radius*2, unselectPaint);
                }

            }else if(i==nodeList.size()-1){
                if(i==selectIndex){
                    canvas.drawText(nodeList.get(i), getWidth()-radius-wid/2,
                            getHeight()/2+mBounds.get(i).height()/2+radius*2, selectPaint);
                }else{
                    canvas.drawText(nodeList.get(i), getWidth()- radius-wid/2,
                            getHeight()/2+mBounds.get(i).height()/2+radius*2, unselectPaint);
                }

            }else{
                if(i==selectIndex){
                    canvas.drawText(nodeList.get(i), radius+dividWidth*i-wid/2,
                            getHeight()/2+ mBounds.get(i).height()/2+radius*2, selectPaint);
                }else{
                    canvas.drawText(nodeList.get(i), radius+dividWidth*i-wid/2,
                            getHeight()/2+ mBounds.get(i).height()/2+radius*2, unselectPaint);
                }
            }

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps the whole gesture, including ACTION_UP, delivered
        // to this view. Every event also triggers a redraw.
        int action = event.getAction();
        Log.e("onTouchEvent1",""+action);
        if (action == event.ACTION_DOWN) {
            Log.e("onTouchEvent","ACTION_DOWN");
        } else if (action == event.ACTION_MOVE) {
            Log.e("onTouchEvent","ACTION_MOVE");
        } else if (action == event.ACTION_UP) {
            Log.e("onTouchEvent","ACTION_UP");
            float x = event.getX();
            event.getY();
            // x is divided by the node spacing and then rounded, with an exact .5 rounding down.
            // For example, x = 120 with a dividWidth of 75 gives 1.6, and the fraction 0.6 is
            // above 0.5, so selectIndex becomes 2.
            float temp = x/dividWidth;
            int offset = (int) temp;
            selectIndex = (int)temp + (temp-offset>0.5?1:0);
            if (onClickListener != null) {
                onClickListener.onCircleClick(selectIndex);
            }
        }
        invalidate();
        return true;
    }

    private int marginTop;
    private int defaultHeight;

    /**
     * The width is always the spec size. The height is defaultHeight only when the height mode is
     * AT_MOST, such as wrap_content. EXACTLY and UNSPECIFIED both use the spec height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        //处理高度，使得外界设置了高度。则使用自身大小，没有设置则为默认高度
        if (widthMode == View.MeasureSpec.AT_MOST && heightMode == View.MeasureSpec.AT_MOST){
            //内容宽度使用外界宽度，内容默认高度
            setMeasuredDimension(widthSize, defaultHeight);
        }else if (widthMode == View.MeasureSpec.AT_MOST){
            setMeasuredDimension(widthSize, heightSize);
        }else if (heightMode == View.MeasureSpec.AT_MOST){
            setMeasuredDimension(widthSize, defaultHeight);
        }else{
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    /**
     * This listener is only called from ACTION_UP in onTouchEvent, not from setSelectIndex.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener{
        public void onCircleClick(int index);
    }
}
