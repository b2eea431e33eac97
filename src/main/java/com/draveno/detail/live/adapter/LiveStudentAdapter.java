/*
 * Binds live-session users to rows with an avatar, a name and three two-state image buttons for
 * mic, camera and stage. Each button gets its two drawables on first use, the row's layout
 * position and a shared click listener. On a click, that listener looks up the user by the stored
 * position and, based on the view id, calls the matching change method. Check states come from the
 * user's fields, where 1 means on, and clear releases the six drawables through ResourceUtil.
 */
package com.draveno.detail.live.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.bean.LiveUserBean;

import java.util.List;

public class LiveStudentAdapter extends BaseRecyclerAdapter<LiveUserBean, BaseReclyViewHolder> {

    public LiveStudentAdapter(List<LiveUserBean> list) {
        super(list);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_live_student;
    }

    @Override
    protected void convert(final BaseReclyViewHolder holder, final LiveUserBean item) {

        holder.setImageUrl(item.getAvatar(), R.id.img_avator);
        holder.setText(R.id.tv_name, item.getUserNiceName());
        CheckImageView micardBtn = holder.getView(R.id.btn_mike);
        CheckImageView cameraBtn = holder.getView(R.id.btn_camera);
        CheckImageView upstageBtn = holder.getView(R.id.btn_upstage);

        //初始化麦克风的drawable
        if (!micardBtn.isHaveDrawable()) {
            // Drawables are added only once per view because a recycled view already holds them;
            // index 0 is the closed icon and 1 the open one.
            micardBtn.addDrawable(ResourceUtil.getDrawable(R.mipmap.icon_live_mic_close, true), 0);
            micardBtn.addDrawable(ResourceUtil.getDrawable(R.mipmap.icon_live_mic_open, true), 1);

        }
        //初始化摄像头的drawable
        if (!cameraBtn.isHaveDrawable()) {

            cameraBtn.addDrawable(ResourceUtil.getDrawable(R.mipmap.icon_live_camera_close, true), 0);
            cameraBtn.addDrawable(ResourceUtil.getDrawable(R.mipmap.icon_live_camera_open, true), 1);

        }
        //初始化上台按钮的drawable
        if (!upstageBtn.isHaveDrawable()) {

            upstageBtn.addDrawable(ResourceUtil.getDrawable(R.mipmap.icon_live_stage_down, true), 0);
            upstageBtn.addDrawable(ResourceUtil.getDrawable(R.mipmap.icon_live_stage_up, true), 1);
        }

        // The layout position is stored on each button so the shared listener can find this row's
        // user in mData.
        int layoutPosition = holder.getLayoutPosition();
        micardBtn.setPosition(layoutPosition);
        cameraBtn.setPosition(layoutPosition);
        upstageBtn.setPosition(layoutPosition);
        micardBtn.setCheckClickListner(mOnCheckClickListner);
        cameraBtn.setCheckClickListner(mOnCheckClickListner);
        upstageBtn.setCheckClickListner(mOnCheckClickListner);
        // A field value of 1 checks the button; any other value leaves it unchecked.
        micardBtn.setChecked(item.getIsOpenMike() == 1);
        cameraBtn.setChecked(item.getIsOpenCamera() == 1);
        upstageBtn.setChecked(item.getIsUpStage() == 1);
    }

    public void clear() {
        //释放资源
        ResourceUtil.clearDrawable(R.mipmap.icon_live_mic_close, R.mipmap.icon_live_mic_open,
                R.mipmap.icon_live_camera_close, R.mipmap.icon_live_camera_open,
                R.mipmap.icon_live_stage_down, R.mipmap.icon_live_stage_up);
    }


    public void changeMikeField(LiveUserBean liveUserBean, boolean isChecked) {

    }

    public void changeCameraField(LiveUserBean liveUserBean, boolean isChecked) {

    }

    public void changeUpstageField(LiveUserBean liveUserBean, boolean isChecked) {

    }

    /**
     * One listener serves every row and button; the clicked view's id chooses which field method
     * runs.
     */
    private CheckImageView.OnCheckClickListner mOnCheckClickListner = new CheckImageView.OnCheckClickListner() {
        @Override
        public void onCheckClick(CheckImageView checkImageView, boolean isChecked) {
            int position = checkImageView.getPosition();
            LiveUserBean liveUserBean = mData.get(position);
            int id = checkImageView.getId();
            if (id == R.id.btn_mike) {
                changeMikeField(liveUserBean, isChecked);
            } else if (id == R.id.btn_camera) {
                changeCameraField(liveUserBean, isChecked);
            } else if (id == R.id.btn_upstage) {
                changeUpstageField(liveUserBean, isChecked);
            }

        }
    };


}
