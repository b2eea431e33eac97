/*
 * Buys a single project by password. buy keeps the first bean and opens an input dialog. Each
 * confirm that passes the click check sends the password for that project to the server. A true
 * reply marks the bean bought, reports success and closes the dialog. A false reply or a request
 * error reports UNKOWN and leaves the dialog open for another try. clear drops the context and
 * cancels pending requests under its tag.
 */
package com.draveno.detail.business.buy;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.Nullable;

import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.inside.bean.ProjectBean;

import java.util.List;

/**
 * 功能描述：针对使用密码购买的购买器
 */
public class PasswordBuyer implements IBuyer {
    private ProjectBean mProjectBean;
    private Context mContext;

    public PasswordBuyer(@Nullable Context context) {
        mContext = context;
    }

    @Override
    public void buy(List<? extends ProjectBean> beanList, Listner listner) {
        // Only the first bean is used, and the list is not checked here, so it must be non-empty.
        mProjectBean = beanList.get(0);
        showPwdDialog(listner);
    }

    @Override
    public void clear(){
        mContext=null;
        RequestFactory.getRequestManager().cancle("Course.CheckPass");

    }
    private void showPwdDialog(Listner listner) {
        DialogUitl.showSimpleInputDialog(mContext, WordUtil.getString(R.string.login_input_pwd),
                3, 0, new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        // The check is sent only when ClickUtil.canClick allows it; otherwise the
                        // tap is ignored and the dialog stays open.
                        if(ClickUtil.canClick()){
                            checkPass(content, listner, dialog);
                        }
                    }
                });
    }

    private void checkPass(String pass,Listner listner,Dialog dialog) {

        DetailApi.checkPass(mProjectBean.getId(), pass).subscribe(new DefaultObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean){
                    // This marks the same bean object the caller passed in, so the caller's list
                    // shows the purchase without reloading.
                    mProjectBean.setIsBuy(1);
                    if(listner!=null){
                        listner.onSuccess();
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {

                    if(listner!=null){
                        listner.onError(Listner.UNKOWN);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if(listner!=null){
                    listner.onError(Listner.UNKOWN);
                }
            }
        });
    }
}
