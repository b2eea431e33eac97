/*
 * Lays out a large-class live room where the live video sits beside a slide gallery, and switches
 * it between a normal mode and a large mode. setLiveMode and setIsLarge pick the mode, move the
 * surface view into the container that getSufaceContainer returns, and report the new height from
 * getSize to a LayoutChangeListner. The orientation callbacks hide or show the slides and the
 * full-screen button. A switch to large mode asked for in landscape is held in
 * mIsCacheChangeShowMode and applied later by requestSurfaceLayout or wrapCacheChangeShowMode once
 * the screen is portrait. Slide updates arrive through the PPTListner callbacks action and scroll,
 * which do nothing until initPPT has built the gallery.
 */
package com.draveno.detail.live.view.proxy;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.business.socket.normal.callback.PPTListner;
import com.draveno.detail.live.view.dialog.GalleryDialogFragment;
import com.draveno.detail.view.proxy.GalleryViewProxy;
import com.draveno.inside.bean.GalleryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 大班直播间的视图
 */
public class LargeClassPPTLiveViewProxy extends LargeClassLiveViewProxy implements BaseQuickAdapter.OnItemClickListener, PPTListner {
    private FrameLayout mVpLiveView;
    private FrameLayout mVpPptContainer;
    private LinearLayout mVpTop;
    private FrameLayout mVpModeSmall;
    private FrameLayout mVpModeBig;
    private GalleryViewProxy mGalleryViewProxy;
    /**
     * The list handed to the gallery, which action searches to find a slide to remove; it stays
     * null until initPPT finds a live bean.
     */
    private List<GalleryBean> mGalleryBeanList;
    /**
     * Start position for the gallery when it is created, and the target of setIndex.
     */
    private int mPPtIndex;
    private LayoutChangeListner mLayoutChangeListner;
    /**
     * True while a switch to large mode waits for portrait orientation.
     */
    private boolean mIsCacheChangeShowMode;

    /**
     * Starts at -1, which matches neither NORMAL nor LARGE, so the first setIsLarge call is never
     * skipped as unchanged; until then the wrap methods treat the view as not large.
     */
    private int mIsLargeMode = -1;
    private View mBtnFullScreenBig;

    private static final int NORMAL = 1;
    private static final int LARGE = 2;

    @Override
    public int getLayoutId() {
        return R.layout.view_large_class_live_ppt;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mVpLiveView = (FrameLayout) findViewById(R.id.vp_live_view);
        mVpPptContainer = (FrameLayout) findViewById(R.id.vp_ppt_container);
        mVpTop= (LinearLayout) findViewById(R.id.vp_top);
        mVpModeSmall = (FrameLayout) findViewById(R.id.vp_mode_small);
        mVpModeBig = (FrameLayout) findViewById(R.id.vp_mode_big);
        mBtnFullScreenBig = findViewById(R.id.btn_full_screen_big);
        mBtnFullScreenBig.setOnClickListener(this);
    }

    //布局ppt的内容
    private void addPPt(List<GalleryBean> beanList) {
        // The gallery is built once; later calls, even with another list, are ignored. Zoom and
        // scrolling are off, and the start position comes from mPPtIndex, so a setIndex made
        // before creation still takes effect.
        if (mGalleryViewProxy == null) {
            mGalleryViewProxy = new GalleryViewProxy();
            mGalleryViewProxy.putArgs("data", beanList);
            mGalleryViewProxy.enableZoom(false);
            mGalleryViewProxy.setCanScroll(false);
            mGalleryViewProxy.setOnItemClickListener(this);
            mGalleryViewProxy.putArgs("position", mPPtIndex);
            getViewProxyMannger().addViewProxy(mVpPptContainer, mGalleryViewProxy, mGalleryViewProxy.getDefaultTag());
        }
    }

    @Override
    protected void changeToPortrait() {
        super.changeToPortrait();
        wrapPortrait();
    }

    public void wrapPortrait() {
        // Covers NORMAL and the initial -1. The live view gets a fixed 110dp width and the top bar
        // a 60dp height with width -1 (MATCH_PARENT); in large mode the layout is left as it is.
        if (mIsLargeMode != LARGE) {
            //竖屏显示PPT
            mVpPptContainer.setVisibility(View.VISIBLE);
            mVpLiveView.getLayoutParams().width = DpUtil.dp2px(110);
            mVpTop.getLayoutParams().height = DpUtil.dp2px(60);
            mVpTop.getLayoutParams().width = -1;
        }
        ViewUtil.setVisibility(mBtnFullScreenBig, View.VISIBLE);
    }


    /**
     * Must be called in portrait: in landscape setIsLarge only sets the flag again, and the next
     * line then clears it, so the pending request would not survive.
     */
    public void wrapCacheChangeShowMode(){
        if (mIsCacheChangeShowMode) {
            setIsLarge(true);
            mIsCacheChangeShowMode = false;
        }
    }

    @Override
    protected void changeToLandscape() {
        super.changeToLandscape();
        wrapLandscape();
    }

    public void wrapLandscape() {
        //如果不是大的模式 那么隐藏ppt  最大化视频
        if (mIsLargeMode != LARGE) {
            //横屏不显示PPT
            mVpPptContainer.setVisibility(View.GONE);
            mVpLiveView.getLayoutParams().width = -1;
            mVpTop.getLayoutParams().width = -1;
            mVpTop.getLayoutParams().height = -1;
        }
        ViewUtil.setVisibility(mBtnFullScreenBig, View.INVISIBLE);
    }

    /**
     * @param liveMode 0 或 2 为大窗口模式，其余为普通模式
     */
    public void setLiveMode(int liveMode) {
        // Example: liveMode 2 gives large mode, and liveMode 1 gives normal mode.
        setIsLarge(liveMode == 0 || liveMode == 2);
    }

    /**
     * 设置大小窗口模式
     */
    private void setIsLarge(boolean isLarge) {
        int newMode = NORMAL;
        if (isLarge) {
            newMode = LARGE;
        }
        //不需要处理
        if (newMode == mIsLargeMode) {
            return;
        }
        int orientation = getOrientation();
        //横屏时切回普通模式需先退出全屏
        if (newMode == NORMAL && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsCacheChangeShowMode = false;
            toggleScreen();
        } else if (newMode == LARGE && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏时先缓存，回到竖屏后再切换
            mIsCacheChangeShowMode = true;
            // mIsLargeMode keeps its old value, so a later setIsLarge(false) in landscape still
            // counts as a change.
            return;
        }
        // The mode is stored before getSize and getSufaceContainer read it, so both answer for the
        // new mode.
        mIsLargeMode = newMode;
        if (isLarge) {
            mVpModeSmall.setVisibility(View.INVISIBLE);
            mVpModeBig.setVisibility(View.VISIBLE);
        } else {
            // Only normal mode builds the slide gallery, and only on its first use.
            initPPT();
            mVpModeSmall.setVisibility(View.VISIBLE);
            mVpModeBig.setVisibility(View.INVISIBLE);
        }
        // Example: in large mode the height is detail_thumb_height; in normal mode
        // live_view_height2 is added to it.
        int size = getSize();
        if (mLayoutChangeListner != null) {
            mLayoutChangeListner.change(size);
        }
        // The surface is moved only if one exists; addToLayout places it in the container for the
        // new mode.
        if(mSurfaceView!=null){
            if(isLarge){
                //下一个looper循环添加
                mBtnFullScreenBig.post(new Runnable() {
                    @Override
                    public void run() {
                        addToLayout(mSurfaceView);
                    }
                });
            }else{
                addToLayout(mSurfaceView);
            }

        }

    }

    public int getSize() {
        // The size is built from dimension resources, so its value follows the device density.
        if (mIsLargeMode == LARGE) {
            return DpUtil.dp2pxResource(getActivity(), R.dimen.detail_thumb_height);
        }
        return DpUtil.dp2pxResource(getActivity(), R.dimen.detail_thumb_height) + DpUtil.dp2pxResource(getActivity(), R.dimen.live_view_height2);
    }

    @Override
    public ViewGroup getSufaceContainer() {
        //大模式布局surfaceview
        if (mIsLargeMode == LARGE) {
            return mVpModeBig;
        }
        return mVpLiveView;
    }

    private void initPPT() {
        // Once the list is set, later calls do nothing.
        if (mGalleryBeanList == null) {
            // If mLiveBean is null the list stays null, so the gallery is not created yet and the
            // next initPPT tries again. A room without slides starts with an empty list, which
            // the gallery keeps, so slides added later can be found to remove.
            mGalleryBeanList = mLiveBean == null ? null : mLiveBean.getPptList() == null ? new ArrayList<GalleryBean>() : mLiveBean.getPptList();
            if (mGalleryBeanList != null) {
                addPPt(mGalleryBeanList);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FragmentActivity activity = getActivity();
        GalleryDialogFragment galleryDialogFragment = new GalleryDialogFragment();
        galleryDialogFragment.setGalleryViewProxy(mGalleryBeanList, position, getViewProxyMannger());
        galleryDialogFragment.show(activity.getSupportFragmentManager());
    }

    //ppt的接口回调
    @Override
    public void action(int typeState, GalleryBean gallery) {
        // Updates are dropped until normal mode has first built the gallery.
        if (mGalleryViewProxy == null) {
            return;
        }
        if (gallery == null) {
            return;
        }
        //删除或者显示某张图片
        if (typeState == 1) {
            // The index in mGalleryBeanList serves as the gallery index because the gallery holds
            // that same list; indexOf relies on GalleryBean equality and returns -1 for an unknown
            // slide, which is then skipped.
            int indexOf = mGalleryBeanList.indexOf(gallery);
            if (indexOf != -1) {
                mGalleryViewProxy.remove(indexOf);
            }
        } else if (typeState == 0) {
            mGalleryViewProxy.add(gallery);
        }
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own buttons first, and only the large-mode full-screen button is
        // handled here.
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.btn_full_screen_big) {
            toggleScreen();
        }
    }

    @Override
    public void requestSurfaceLayout() {
        // After the parent has laid out the surface, a pending large-mode switch is applied if the
        // screen is now portrait.
        super.requestSurfaceLayout();
        //竖屏且缓存了大模式切换
        if (getOrientation() == Configuration.ORIENTATION_PORTRAIT && mIsCacheChangeShowMode) {
            setIsLarge(true);
            mIsCacheChangeShowMode = false;
        }
    }

    public void setLayoutChangeListner(LayoutChangeListner layoutChangeListner) {
        mLayoutChangeListner = layoutChangeListner;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    /**
     * The index is stored so a gallery built later starts there, and an existing gallery scrolls
     * to it at once.
     */
    public void setIndex(int index) {
        mPPtIndex = index;
        if (mGalleryViewProxy != null) {
            mGalleryViewProxy.scrollToPosition(mPPtIndex);
        }
    }

    /**
     * 滚动ppt的位置
     */
    @Override
    public void scroll(int position) {
        // Unlike setIndex, the position is not stored, so a gallery created later starts from the
        // last setIndex value.
        if (mGalleryViewProxy != null) {
            mGalleryViewProxy.scrollToPosition(position);
        }
    }

    /**
     * Called by setIsLarge with the value of getSize on each mode change that it applies.
     */
    public interface LayoutChangeListner {
        /**
         * @param surfaceViewHeight 布局变化后的高度
         */
        void change(int surfaceViewHeight);
    }

}
