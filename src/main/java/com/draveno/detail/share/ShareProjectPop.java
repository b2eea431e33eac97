/*
 * Bottom popup for sharing a project; it implements click handling, but its click method is empty
 * and its layout id is the base class's own value.
 */
package com.draveno.detail.share;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.draveno.inside.pop.BaseBottomPopView;

/**
 * tips：分享弹系
 */
public class ShareProjectPop extends BaseBottomPopView implements View.OnClickListener {

    public ShareProjectPop(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected int getImplLayoutId() {
        return super.getImplLayoutId();
    }
}
