/*
 * Font-size dialog with four levels on a PointProcessBar, from 小 (0) to 超大 (3). The chosen level
 * is kept in the static sTextSize, so it is shared by every instance, and getTextSize turns it
 * into a pixel size. A tap on a level applies it and notifies the listener at once; the OK button
 * only closes the dialog.
 */
package com.draveno.homework.exam.view.proxy;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.CommonAppContext;
import com.draveno.detail.view.proxy.DialogViewProxy;
import com.draveno.homework.R;
import com.draveno.homework.R2;
import com.draveno.homework.widet.PointProcessBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 字体设置视图
 */

public class TextSizeViewProxy extends DialogViewProxy {
    @BindView(R2.id.point_process_bar)
    PointProcessBar mPointProcessBar;
    @BindView(R2.id.tv_ok)
    TextView mCleanView;
    /**
     * Level index 0–3, shared across instances for the life of the process, starting at 3, the
     * largest size.
     */
    public static int sTextSize=3;
    private OnTextSizeChangedListener listener;

    public TextSizeViewProxy() {
    }

    @Override
    protected void initView(ViewGroup root) {
        super.initView(root);
        List<String> nodeList = new ArrayList<>();
        nodeList.add("小");
        nodeList.add("中");
        nodeList.add("大");
        nodeList.add("超大");
        mPointProcessBar.setNodeList(nodeList);
        // The bar opens at the level chosen last, or at 3 on first use.
        mPointProcessBar.setSelectIndex(sTextSize);
        mPointProcessBar.setOnClickListener(new PointProcessBar.OnClickListener() {
            @Override
            public void onCircleClick(int position) {
                Log.i("TAG", "onCircleClick: " + position);
                // The static level is updated before the listener runs, so getTextSize already
                // returns the new size inside onTextSizeChanged.
                sTextSize=position;
                if(listener!=null){
                    listener.onTextSizeChanged(position);
                }
            }
        });
    }

    /**
     * Maps levels 0, 1, 2, 3 to text_size_10, 12, 14, 16 as pixel offsets; any other value falls
     * back to text_size_16.
     */
    public static int getTextSize(){
        int size;
        switch (sTextSize){
            case 0:
                size= CommonAppContext.sInstance.getResources().getDimensionPixelOffset(R.dimen.text_size_10);
                break;
            case 1:
                size= CommonAppContext.sInstance.getResources().getDimensionPixelOffset(R.dimen.text_size_12);
                break;
            case 2:
                size= CommonAppContext.sInstance.getResources().getDimensionPixelOffset(R.dimen.text_size_14);
                break;
            case 3:
                size= CommonAppContext.sInstance.getResources().getDimensionPixelOffset(R.dimen.text_size_16);
                break;
            default:
                size= CommonAppContext.sInstance.getResources().getDimensionPixelOffset(R.dimen.text_size_16);
        }
        return size;
    }

    /**
     * OK only dismisses, because the level was already applied when it was tapped.
     */
    @OnClick(R2.id.tv_ok)
    public void onFinishClick(View v) {
        dismiss();
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_text_size_dialog;
    }

    public interface OnTextSizeChangedListener {
        void onTextSizeChanged(int level);
    }

    public void setListener(OnTextSizeChangedListener listener) {
        this.listener = listener;
    }
}
