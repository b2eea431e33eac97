/*
 * Bottom bar for free activities: the button reflects whether the user can still join, and a tap
 * opens the name-and-phone popup. A valid submission calls the join API. The popup closes and the
 * success listener fires only when the server answers true, so a false answer leaves the popup
 * open for another attempt.
 */
package com.draveno.main.active.view.proxy.btn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lxj.xpopup.XPopup;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.main.R;
import com.draveno.main.active.api.ActiveApi;
import com.draveno.main.active.bean.ActiveBean;
import com.draveno.main.active.view.dialog.JoinActivtyPop;

public class NormalBottomActiveViewProxy extends AbsBottomActiveViewProxy {
    private Button mBtnCommit;
    /**
     * Kept so an already-showing popup can be detected and so the popup can be dismissed after a
     * successful join.
     */
    private JoinActivtyPop mJoinActivtyPop;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        // Looked up by hand because shouldBindButterKinfe returns false.
        mBtnCommit = findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void commit() {
        super.commit();
        // No join request is possible until setData has supplied an activity.
        if(mData == null){
            return;
        }
        openJoinDialog();
    }

    private void openJoinDialog() {
        // Ignores taps while a popup is already showing; otherwise a fresh popup replaces the
        // stored reference.
        if(mJoinActivtyPop !=null && mJoinActivtyPop.isShow()) return;
        mJoinActivtyPop = new JoinActivtyPop(getActivity());
        mJoinActivtyPop.setOnCommitListner(new JoinActivtyPop.OnCommitListner() {
            @Override
            public void commit(String name, String phone) {
                ActiveApi.joinSimpleActive(mData.getId(),name,phone)
                        .subscribe(new DialogObserver<Boolean>(getActivity()) {
                            @Override
                            public void onNextTo(Boolean data) {
                                if(data){
                                    mJoinActivtyPop.dismiss();
                                    if(mListner != null){
                                        mListner.onSuccess();
                                    }
                                }
                            }
                        });
            }
        });
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(mJoinActivtyPop)
                .show();
    }

    @Override
    public void setData(ActiveBean activeBean) {
        super.setData(activeBean);
        // A getIfbuy value of 0 keeps the button enabled; any other value, for example 1, disables
        // it and swaps the label, so the button can no longer reach commit.
        if(activeBean.getIfbuy() == 0){
            mBtnCommit.setText(R.string.active_tip10);
            mBtnCommit.setEnabled(true);
        }else{
            mBtnCommit.setText(R.string.active_tip11);
            mBtnCommit.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_active_bottom_btn_normal;
    }
}
