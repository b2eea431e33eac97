/*
 * Shows a live room's cover image and a state label. changeLiveState sets the label's text, icon
 * and background for states 0, 1 and 2, and setThumb loads the cover through ImgLoader but skips
 * the load when the same URL comes again.
 */
package com.draveno.detail.live.view.proxy;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.R;

public class LiveInsTopViewProxy extends RxViewProxy {

    private ImageView mImgThumb;
    private DrawableTextView mTvLiveState;
    private String mUrl;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);

        mImgThumb = (ImageView) findViewById(R.id.img_thumb);
        mTvLiveState = (DrawableTextView) findViewById(R.id.tv_live_state);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_ins_top;
    }

    /**
     * State 1 shows an icon and no background, while 0 and 2 share the bordered background with no
     * icon and differ only in text. Other values leave the label as it was.
     */
    public void changeLiveState(int state) {
        if (state == 1) {
            mTvLiveState.setTopDrawable(ResourceUtil.getDrawable(R.drawable.icon_living, true));
            mTvLiveState.setText(R.string.live_broadcast);
            mTvLiveState.setBackground(null);
        }else if(state==0){
            mTvLiveState.setText(R.string.live_not_begin);
            mTvLiveState.setTopDrawable(null);
            mTvLiveState.setBackground(ResourceUtil.getDrawable(R.drawable.bound_color_white_radius_2_5, false));
        }else if(state==2){
            mTvLiveState.setText(R.string.live_end);
            mTvLiveState.setTopDrawable(null);
            mTvLiveState.setBackground(ResourceUtil.getDrawable(R.drawable.bound_color_white_radius_2_5, false));
        }
    }

    public void setThumb(String thumb) {
        // mUrl is null before the first call, so the first call always loads. Example:
        // setThumb("a") twice loads the image only once.
        if(mUrl!=null&&StringUtil.equals(thumb,mUrl)){
            return;
        }
        mUrl = thumb;
        ImgLoader.display(getActivity(), thumb, mImgThumb);
    }

}
