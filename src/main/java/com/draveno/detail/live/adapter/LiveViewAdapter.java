/*
 * Shows one tile per live user with the user's name and a cover image over a container view, and
 * tells a listener which users' tiles are on screen. When a tile attaches to the window, the
 * listener gets watchUserByUid with the uid and true; when it detaches, it gets the same call with
 * false. The uid is that of the user at the holder's layout position. The cover is always visible,
 * but opaque only for users marked hidden and transparent otherwise.
 */
package com.draveno.detail.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.bean.UserBean;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.business.live.presenter.SufaceViewProvider;

import java.util.List;

public class LiveViewAdapter extends BaseRecyclerAdapter<UserBean, BaseReclyViewHolder> {

    private SufaceViewProvider mSufaceViewProvider;
    private Context mContext;
    private OnLiveListner mOnLiveListner;

    /**
     * 直播的界面
     *
     * @param list
     * @param sufaceViewProvider
     * @param context
     */

    public LiveViewAdapter(List<UserBean> list, SufaceViewProvider sufaceViewProvider, Context context) {
        super(list);
        mSufaceViewProvider = sufaceViewProvider;
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_view;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, UserBean item) {
        helper.setText(R.id.tv_name, item.getUserNiceName());
        // A cover drawable is set on every bind, before its alpha is chosen.
        helper.setImageDrawable(R.id.img_conver, ResourceUtil.getDrawable(R.drawable.bg_live_user, true));
        ViewGroup containerView = helper.getView(R.id.container);
        SufaceViewProvider sufaceViewProvider = mSufaceViewProvider;
        ImageView coverImageView = helper.getView(R.id.img_conver);
        if(null==coverImageView){
            return;
        }
        coverImageView.setVisibility(View.VISIBLE);

        // Alpha rather than visibility hides the cover, so a hidden user's tile shows the opaque
        // cover over the container.
        if (item.isHide()) {
            coverImageView.setAlpha(1.0f);
        } else {
            coverImageView.setAlpha(0f);
        }


    }


    @Override
    public void onViewDetachedFromWindow(@NonNull BaseReclyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int holderPosition = holder.getLayoutPosition();
        // The layout position can be -1 when a holder has no position, and mData.get then throws;
        // the catch prints the error instead of crashing.
        try {
            String uid = mData.get(holderPosition).getId();
            if(null!=mOnLiveListner){
                mOnLiveListner.watchUserByUid(uid,false);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    @Override
    public void onViewAttachedToWindow(BaseReclyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Same lookup as on detach, with errors caught and printed in the same way.
        try {
            int holderPosition = holder.getLayoutPosition();
            L.e("holdePosition==" + holder.getLayoutPosition());
            String uid = mData.get(holderPosition).getId();
            if(null!=mOnLiveListner){
                mOnLiveListner.watchUserByUid(uid,true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnLiveListner(OnLiveListner onLiveListner) {
        mOnLiveListner = onLiveListner;
    }

    /**
     * 监听viewholder
     */
    public interface OnLiveListner{
        /**
         * isShow is true when the user's tile enters the window and false when it leaves.
         */
        void watchUserByUid(String uid,boolean isShow);
    }

}
