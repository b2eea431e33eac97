/*
 * Bottom bar that opens a content item's detail once the user is logged in. Items with a document
 * and a content type other than 2 open in the web viewer. All other items are first checked
 * against the server's VIP rules and open the content detail screen only on success.
 */
package com.draveno.detail.view.proxy.insbottom;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.content.view.activity.ContentDetailActivity;
import com.draveno.detail.web.view.WebActivity;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.busniess.VipHelper;

/**
 * 描述  不是内容就不管啦
 */
public class LookDetailBottomViewProxy extends AbsBottomInsViewProxy implements View.OnClickListener {
    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        setOnClickListner(R.id.btn_commit, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_detail_bottom_look_detail;
    }

    @Override
    public void onClick(View v) {
        // Logged-out users are sent to login first.
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        // Non-content projects are ignored.
        if (mProjectBean == null || !(mProjectBean instanceof ContentBean)) {
            return;
        }
        ContentBean contentBean = (ContentBean) mProjectBean;
        boolean hasDoc = !TextUtils.isEmpty(contentBean.getDoc_path());
        if (hasDoc && contentBean.getContentType() != 2) {
            // An is_pdf value of 1 opens the PDF form by id and lesson id; otherwise the titled
            // document view opens with a fixed lesson "0".
            if (contentBean.getIs_pdf() == 1) {
                WebActivity.forward(getActivity(), mProjectBean.getId(), mProjectBean.getLessionId());
            } else {
                WebActivity.forward(getActivity(), "查看详情", ((ContentBean) mProjectBean).getDoc_title(), mProjectBean.getId(), "0", 1, 1);
            }
        } else {
            // bindToLifecycle ends the subscription with the proxy's lifecycle.
            DetailApi.checkVipCourse(contentBean).compose(bindToLifecycle()).subscribe(new DefaultObserver<Data<JSONObject>>(){
                @Override
                public void onNext(Data<JSONObject> result) {
                    int code = result.getCode();
                    String msg = result.getMsg();
                    if (code == 0) {
                        ContentDetailActivity.forward(getActivity(), contentBean);
                    } else {
                        // Codes that VipHelper recognises prompt the user to open VIP; any other
                        // failure shows the server message.
                        if (VipHelper.checkReponseCode(code))
                            VipHelper.openVipTip(getActivity(), msg);
                        else
                            ToastUtil.show(msg);
                    }

                }
            });
        }
    }
}
