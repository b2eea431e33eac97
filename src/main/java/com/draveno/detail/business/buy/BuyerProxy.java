/*
 * Picks a purchase strategy from the first bean's paytype and delegates to it: 1 uses MoneyBuyer,
 * 2 uses PasswordBuyer, and other values do nothing. The chosen buyer is reused while the paytype
 * keeps matching, and clear goes to whichever buyer was created last.
 */
package com.draveno.detail.business.buy;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.draveno.common.utils.ListUtil;
import com.draveno.inside.bean.ProjectBean;

import java.util.List;

/**
 * 功能描述：购买代理，专门用来选取购买方式
 */
public class BuyerProxy implements IBuyer {
    private Context mContext;
    private IBuyer mIBuyer;
    public BuyerProxy(Context context){
        mContext = context;
    }

    @Override
    public void buy(@Nullable List<? extends ProjectBean> projectBeanList, Listner listner) {
        if(!ListUtil.haveData(projectBeanList)){
            return;
        }
        ProjectBean projectBean = projectBeanList.get(0);
        int paytype=projectBean.getPaytype();
        if(paytype == 1){//金币购买
            if(mIBuyer==null|| !(mIBuyer instanceof MoneyBuyer)){
                // The cast requires the context to be a FragmentActivity, because MoneyBuyer shows
                // its payment dialog through the support fragment manager.
                mIBuyer=new MoneyBuyer((FragmentActivity) mContext);
            }
            mIBuyer.buy(projectBeanList,listner);
        }else if(paytype == 2){//密码购买
            if(mIBuyer==null|| !(mIBuyer instanceof PasswordBuyer)){
                mIBuyer=new PasswordBuyer(mContext);
            }
            mIBuyer.buy(projectBeanList,listner);
        }
    }


    @Override
    public void clear() {
        if(mIBuyer!=null){
            mIBuyer.clear();
        }
    }
}
