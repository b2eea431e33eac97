/*
 * Reserves a one-pixel gap under every RecyclerView item by setting only the bottom offset, so the
 * background shows through as a thin divider between rows.
 */
package com.draveno.homework.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * @Description: recyclerview item 底部留 1 像素分割间隔
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1); // item分割线大小

    }
}
