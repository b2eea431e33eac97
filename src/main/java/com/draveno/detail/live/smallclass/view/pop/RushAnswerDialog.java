/*
 * Shows a centred pop-up for rushing to answer: three seats for the users who grab the question,
 * plus a rush button and a close button. Pressing rush calls LiveAPI.robQuestion with the room's
 * IDs taken from the hosting activity's intent. On a true result, it disables the button and
 * reports the local user through the manager. userToSeat skips duplicates, redraws the seats in
 * arrival order, and disables the button once three users are seated.
 */
package com.draveno.detail.live.smallclass.view.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.business.socket.teaching.mannger.RushAnswerMannger;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.pop.BaseCenterPopView;

import java.util.ArrayList;
import java.util.List;

public class RushAnswerDialog extends BaseCenterPopView implements View.OnClickListener {

    /**
     * Users in arrival order; entry i is drawn into seat i, so entries beyond the third are kept
     * but never shown.
     */
    private List<UserBean> mBeanList;
    private DrawableTextView mTvSeat1;
    private DrawableTextView mTvSeat2;
    private DrawableTextView mTvSeat3;
    private ImageView mBtnClose;
    private DrawableTextView[] seatArray;
    /**
     * Must be set before a rush succeeds, because both disabling the button and sending the
     * success happen only when it is non-null.
     */
    private RushAnswerMannger mRushAnswerMannger;
    private TextView mBtnRush;

    public RushAnswerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_rush_answer;
    }

    @Override
    protected void init() {
        super.init();

        mTvSeat1 = findViewById(R.id.tv_seat_1);
        mTvSeat2 = findViewById(R.id.tv_seat_2);
        mTvSeat3 = findViewById(R.id.tv_seat_3);
        mBtnClose = findViewById(R.id.btn_close);

        // Every seat starts with the empty-seat icon until setUserData replaces it with an avatar.
        mTvSeat1.setTopDrawable(ResourceUtil.getDrawable(R.drawable.icon_empty_rush_answer, true));
        mTvSeat2.setTopDrawable(ResourceUtil.getDrawable(R.drawable.icon_empty_rush_answer, true));
        mTvSeat3.setTopDrawable(ResourceUtil.getDrawable(R.drawable.icon_empty_rush_answer, true));


        mBtnRush = findViewById(R.id.btn_rush);
        mBtnRush.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);

        // Seat order here matches the indices of mBeanList.
        seatArray = new DrawableTextView[3];
        seatArray[0] = mTvSeat1;
        seatArray[1] = mTvSeat2;
        seatArray[2] = mTvSeat3;

        setCommitButtonEable(true);

        // dialog comes from the base pop view and is checked for null; when present, it can be
        // cancelled with the back key.
        if(dialog != null) {
            dialog.setCancelable(true);
        }
    }

    private void setCommitButtonEable(boolean canEable) {
        mBtnRush.setEnabled(canEable);
        if (canEable) {
            mBtnRush.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_global_radiu_2, true));
        } else {
            mBtnRush.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_gray4_radius_2, true));
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_close) {
            dismiss();
        } else if (vId == R.id.btn_rush) {
            rush();
        }
    }

    private void rush() {
        // Expects an Activity context, since the room data is read from that activity's intent.
        Activity pa = ((Activity)getContext());
        if (pa == null) {
            DebugUtil.sendException("activity==null");
            return;
        }

        Intent intent = pa.getIntent();
        // The LiveBean under the "data" extra supplies the host ID, room ID and lesson ID; if the
        // extra is absent, all three are sent as null.
        LiveBean liveBean = intent.getParcelableExtra("data");
        LiveAPI.robQuestion(liveBean == null ? null : liveBean.getLiveUid(),
                liveBean == null ? null : liveBean.getId(),
                liveBean == null ? null : liveBean.getLessionId())
                .subscribe(new DialogObserver<Boolean>(getContext()) {
                    @Override
                    public void onNextTo(Boolean type) {
                        // A false result, or a missing manager, leaves the button enabled and
                        // sends nothing.
                        if (type && mRushAnswerMannger != null) {
                            setCommitButtonEable(false);
                            mRushAnswerMannger.sendRushSucc(CommonAppConfig.getUserBean());
                        }
                    }
                });
    }

    /**
     * Duplicates are found with UserBean.equals; a repeated user is not added again, but the seats
     * are still redrawn.
     */
    public void userToSeat(UserBean userBean) {
        if (mBeanList == null) {
            mBeanList = new ArrayList<>();
        }
        if (!mBeanList.contains(userBean)) {
            mBeanList.add(userBean);
        }
        int size = mBeanList.size();
        // Redraws from index 0 on every call. With four users, i = 3 reaches setUserData, which
        // ignores it, and the method then returns early; the button was already disabled when the
        // third distinct user arrived.
        for (int i = 0; i < size; i++) {
            setUserData(mBeanList.get(i), i);
            if (i >= seatArray.length) {
                return;
            }
        }
        if (mBeanList.size() >= 3) {
            setCommitButtonEable(false);
        }
    }

    private void setUserData(UserBean mUserBean, int num) {
        // Skips the call before the seats exist and for any index past the three seats.
        if (seatArray == null || seatArray.length <= num) {
            return;
        }
        final DrawableTextView item = seatArray[num];
        item.setText(mUserBean.getUserNiceName());

        // The nickname shows at once, while the circle-cropped avatar loads asynchronously and
        // replaces the icon when ready.
        RequestBuilder<Drawable> builder = Glide.with(getContext()).load(mUserBean.getAvatar()).circleCrop();

        builder.into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                item.setTopDrawable(resource);
            }

            // Nothing is reset when the load is cleared, so the last drawable set stays on the
            // seat.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public void setRushAnswerMannger(RushAnswerMannger rushAnswerMannger) {
        mRushAnswerMannger = rushAnswerMannger;
    }
}
