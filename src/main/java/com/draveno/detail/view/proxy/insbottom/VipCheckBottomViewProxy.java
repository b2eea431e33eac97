/*
 * Bottom bar that reuses the normal bottom layout, relabels its button for membership, and sends
 * presses to the VIP screen.
 */
package com.draveno.detail.view.proxy.insbottom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.draveno.common.utils.RouteUtil;
import com.draveno.detail.R;

public class VipCheckBottomViewProxy extends AbsBottomInsViewProxy implements View.OnClickListener {
    private Button mBtnCommit;

    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        // Replaces the layout's default label, since this layout is shared with the password bar.
        mBtnCommit.setText("开通会员立享");
    }

    @Override
    public void onClick(View v) {
        RouteUtil.forwardVip(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_normal_type_ins_bottom;
    }

}
