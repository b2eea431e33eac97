/*
 * Bottom bar that buys the shown project with a password through PasswordBuyer, handing it the
 * stored listener.
 */
package com.draveno.detail.view.proxy.insbottom;

import android.view.View;
import android.view.ViewGroup;

import com.draveno.detail.R;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.detail.business.buy.PasswordBuyer;
import com.draveno.inside.bean.ProjectBean;

import java.util.Arrays;

public class NormalPassWordBottomViewProxy extends AbsBottomInsViewProxy implements View.OnClickListener {
    private IBuyer mIBuyer;
    /**
     * Hides the base field; setProject writes here and skips notifyDataChanged.
     */
    private ProjectBean mProjectBean;

    @Override
    public int getLayoutId() {
        return R.layout.view_normal_type_ins_bottom;
    }

    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        // Created only once the view exists; clicks depend on it.
        mIBuyer = new PasswordBuyer(getActivity());
    }

    @Override
    public void onClick(View v) {
        // Passes the project as a one-item list, together with the listener set by
        // setSuccessListner.
        mIBuyer.buy(Arrays.asList(mProjectBean), mListner);
    }

    @Override
    public void setProject(ProjectBean projectBean) {
        mProjectBean = projectBean;
    }


    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void setSuccessListner(IBuyer.Listner listner) {
        this.mListner = listner;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIBuyer != null) {
            // Clears the buyer on destroy; it is null if the view was never built.
            mIBuyer.clear();
        }
    }
}
