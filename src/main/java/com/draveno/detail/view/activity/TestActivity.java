/*
 * Hosts a FrameLayout container whose height follows screen orientation: 200dp in portrait, and
 * filling the parent otherwise. It can also show a view proxy in a centered dialog fragment that
 * shares the activity's view proxy manager.
 */
package com.draveno.detail.view.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.utils.DpUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.view.dialog.ContainerCenterDialogFragment;

public class TestActivity extends BaseActivity {

    private FrameLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mContainer = (FrameLayout) findViewById(R.id.container);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait gets the fixed height, and every other orientation value takes the else
        // branch and matches the parent. The params object is edited in place, so requestLayout is
        // what makes the new height take effect. DpUtil turns 200dp into pixels for the device's
        // density.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
            params.height = DpUtil.dp2px(200);
            mContainer.requestLayout();

        } else {
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mContainer.requestLayout();
        }
    }

    private void showViewProxyCenterProxyDialog(BaseViewProxy proxy) {
        ContainerCenterDialogFragment dialogFragment = new ContainerCenterDialogFragment();
        dialogFragment.setViewProxy(proxy, getViewProxyMannger());
        // The tag is the dialog's hashCode as a string, so each new dialog gets its own tag in the
        // fragment manager.
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.hashCode() + "");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }
}
