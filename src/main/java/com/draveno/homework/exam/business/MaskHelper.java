/*
 * Shows a first-time overlay: checkIsFirstMask reads a stored flag that defaults to true, and
 * startMask clears that flag and inflates the overlay into the given parent. The overlay removes
 * itself when its image is tapped.
 */
package com.draveno.homework.exam.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.utils.SpUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;

public class MaskHelper {

    //检查是否是第一次显示蒙板
    public static boolean checkIsFirstMask() {
        return SpUtil.getInstance().getBooleanValue("is_first_exam", true);
    }

    public static void startMask(Context context, ViewGroup parent) {
        // The flag is cleared before the view is inflated, so later checks return false even if
        // showing the overlay fails.
        SpUtil.getInstance().setBooleanValue("is_first_exam", false);
        final View maskView = LayoutInflater.from(context).inflate(R.layout.view_homework_first_start_mask, parent, false);
        parent.addView(maskView);
        maskView.findViewById(R.id.img_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.removeToParent(maskView);
            }
        });
    }
}
