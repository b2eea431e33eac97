/*
 * A drop-down that, at construction, builds a vertical list with one centred TextView per entry of
 * TYPES. Tapping a row reports its label and index to the listener, if one is set, and then
 * dismisses the popup. The index is the row's place in TYPES: 0 for "未掌握" and 1 for "已掌握".
 */
package com.draveno.homework.wrongtopic.view.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draveno.common.utils.DpUtil;
import com.lxj.xpopup.core.AttachPopupView;

/**
 * Drop-down under the wrong-book filter: which wrong questions to list (0 still to learn,
 * 1 mastered).
 */
public class SelectWrongTypePopView extends AttachPopupView {
    /**
     * The order of this array fixes the position each row reports.
     */
    private static final String[] TYPES = {"未掌握", "已掌握"};
    private SelectListner mSelectListner;

    public SelectWrongTypePopView(@NonNull Context context) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < TYPES.length; i++) {
            // A final copy per row, so each listener reports its own index rather than the loop's
            // final value.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(TYPES[i]);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER);
            item.setPadding(DpUtil.dp2px(20), DpUtil.dp2px(10), DpUtil.dp2px(20), DpUtil.dp2px(10));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap only closes the popup.
                    if (mSelectListner != null) {
                        mSelectListner.select(TYPES[position], position);
                    }
                    dismiss();
                }
            });
            list.addView(item);
        }
        // The list wraps its content and is pinned to the top-start corner of the popup.
        addView(list, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public void setSelectListner(SelectListner selectListner) {
        mSelectListner = selectListner;
    }

    public interface SelectListner {
        void select(String title, int position);
    }
}
