/*
 * Dialog content for a project's coupons: it shows up to two coupon titles from the ProjectBean
 * and a button to get coupons. setData and initView can run in either order, because both call
 * setTitle and it waits until the view and the data both exist. The button checks login first and
 * sends logged-out users to login; otherwise it opens a bottom dialog fragment that hosts a
 * GetCouponListProxy built with the same project.
 */
package com.draveno.shop.coupon.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.detail.live.view.dialog.AbsContainerDialogFragment;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.detail.view.proxy.DialogViewProxy;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.shop.R;

/**
 * 课程优惠券查看
 */
public class CouponProjectViewProxy extends DialogViewProxy<ProjectBean> implements View.OnClickListener {


    private ProjectBean mData;
    private TextView mTvCouponTitle;
    private Button mBtnGetCoupon;

    @Override
    protected void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        mTvCouponTitle = findViewById(R.id.tv_coupon_title);
        mBtnGetCoupon = findViewById(R.id.btn_get_coupon);
        mBtnGetCoupon.setOnClickListener(this);
        setTitle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_coupon_project_detail;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void setData(ProjectBean data) {
        mData = data;
        setTitle();
    }

    /**
     * Shows at most the first two titles, each followed by three tabs. For example, three titles
     * A, B and C give "A\t\t\tB\t\t\t". Does nothing until both the title view and mData
     * are set.
     */
    private void setTitle() {
        if (mTvCouponTitle != null && mData != null) {
            StringBuilder couponTitleBuff = new StringBuilder();
            String[] couponTitle = mData.getCouponTitle();
            int couponCount = ListUtil.size(couponTitle);
            for (int i = 0; i < couponCount && i < 2; i++) {
                couponTitleBuff.append(couponTitle[i]);
                couponTitleBuff.append("\t\t\t");
            }
            mTvCouponTitle.setText(couponTitleBuff.toString());
        }
    }

    @Override
    public void onClick(View view) {
        // Login is checked on every click rather than once at setup, so a session that ended after
        // the view was built is still caught.
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        openGetCouponDialog();
    }

    /***
     * 领取优惠券弹窗
     */
    private void openGetCouponDialog() {
        // A new dialog and a new list proxy are created on each click; nothing from an earlier
        // opening is reused.
        ContainerBottmoDialogFragment containerBottmoDialogFragment = new ContainerBottmoDialogFragment();
        containerBottmoDialogFragment.setWindowListner(new AbsContainerDialogFragment.WindowListner() {
            @Override
            public void windowParm(WindowManager.LayoutParams windowParm) {
                // -1 equals WindowManager.LayoutParams.MATCH_PARENT, so the dialog window takes
                // the full height.
                windowParm.height = -1;
            }
        });
        GetCouponListProxy getCouponListProxy = new GetCouponListProxy();
        // The project has to be set here, before showing, because GetCouponListProxy reads it for
        // every page request.
        getCouponListProxy.setData(mData);
        containerBottmoDialogFragment.setTransparent(true);
        containerBottmoDialogFragment.setViewProxy(getCouponListProxy, getViewProxyChildMannger());
        containerBottmoDialogFragment.show(getActivity().getSupportFragmentManager());
    }
}
