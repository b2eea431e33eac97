/*
 * Shows one lecturer as a clickable card. initView looks up the views and sends both card and
 * follow-button clicks to onClick. setLecturerBeanToUI fills the views and stores the bean that
 * later clicks read. A follow click calls CommonAPI.setAttention and writes the returned integer
 * back to the bean and the button. Any other click opens the teacher home, or finishes the
 * activity when the intent's "from" extra is true. Until a bean is set, clicks do nothing except
 * that finish.
 */
package com.draveno.detail.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.common.api.CommonAPI;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.LockClickObserver;
import com.draveno.common.utils.RouteUtil;
import com.draveno.detail.R;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.busniess.ui.UIFactory;

public class TeacherItemProxy extends RxViewProxy implements View.OnClickListener {

    private RoundedImageView mImgAvator;
    private LinearLayout mGroup;
    private TextView mTvName;
    private TextView mTvTag;
    private TextView mBtnFollow;
    private TextView mTvIntroduce;
    private LecturerBean mLecturerBean;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mImgAvator = (RoundedImageView) findViewById(R.id.img_avator);
        mGroup = (LinearLayout) findViewById(R.id.group);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvTag = (TextView) findViewById(R.id.tv_tag);
        mBtnFollow = (TextView) findViewById(R.id.btn_follow);
        mTvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        // The root view and the follow button share one listener, and onClick tells them apart by
        // view id.
        contentView.setOnClickListener(this);
        mBtnFollow.setOnClickListener(this);
    }


    public void setLecturerBeanToUI(LecturerBean lecturerBean) {
        // A null argument keeps the previous bean and leaves the views as they were.
        if (lecturerBean != null) {
            mLecturerBean = lecturerBean;
            mTvName.setText(lecturerBean.getUserNiceName());
            ImgLoader.display(getActivity(), lecturerBean.getAvatar(), mImgAvator);
            mTvIntroduce.setText(lecturerBean.getExperience());
            UIFactory.setFollowTextView(mBtnFollow, lecturerBean.getIsFollow());
            UIFactory.setTeacherTag(mTvTag, lecturerBean.getIdentitys());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_fateacher;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_follow) {
            follow(v);
        } else {
            toLecturer();
        }
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Views are found by hand in initView, so ButterKnife field binding is switched off.
        return false;
    }

    private void toLecturer() {
        // If the hosting intent has "from" set to true, the activity is finished instead of
        // opening another teacher home.
        if (getIntent().getBooleanExtra("from", false)) {
            finish();
            return;
        }
        if (mLecturerBean != null) {
            RouteUtil.forwardTeacherHome(getActivity(), mLecturerBean.getId());
        }
    }

    public void follow(View v) {
        if (mLecturerBean == null) {
            return;
        }
        // The subscription is tied to this proxy's destroy event through bindUntilOnDestoryEvent.
        CommonAPI.setAttention(mLecturerBean.getId(), false)
                .compose(this.<Integer>bindUntilOnDestoryEvent())
                .subscribe(new LockClickObserver<Integer>(v) {
                    @Override
                    public void onSucc(Integer integer) {
                        // The integer from the server becomes the stored follow state, so the bean
                        // and the button text agree on later clicks.
                        mLecturerBean.setIsFollow(integer);
                        UIFactory.setFollowTextView(mBtnFollow, integer);
                    }
                });
    }
}
