/*
 * Teacher tile that adds a full-screen toggle and a camera button on top of the base tile. Tapping
 * the tile shows both buttons and starts a two-second timer that hides them again, and each tap
 * restarts the timer. The full-screen choice goes to the abstract selectIsFullScreen. The camera
 * button flips only the local cover, through toggleVideoShow.
 */
package com.draveno.detail.live.smallclass.view.proxy.element;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draveno.common.custom.CheckImageView;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 直播间 ，当前用户元素
 * <p>
 * <p>
 * 直播间，老师视频
 */

public abstract class TeacherElementViewProxy extends BaseElementViewProxy implements CheckImageView.OnCheckClickListner, View.OnClickListener {
    private CheckImageView mBtnScreen;
    private ImageView mBtnCamera;
    /**
     * Pending auto-hide timer; it is disposed before each new one starts, by hideToolsNow, and on
     * destroy.
     */
    private Disposable mTimeDisposable;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mBtnScreen = (CheckImageView) findViewById(R.id.btn_screen);
        mBtnCamera = (ImageView) findViewById(R.id.btn_camera);
        super.initView(contentView);
        ImgLoader.display(getActivity(), R.drawable.bg_live_user, mImgConver);
        mBtnScreen.setCheckClickListner(this);
        mBtnScreen.setLimitClickTime(2000);
        mBtnCamera.setOnClickListener(this);
        findViewById(R.id.container).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_element_teacher;
    }


    @Override
    public void onCheckClick(CheckImageView checkImageView, boolean isCheck) {
        selectIsFullScreen(isCheck);
    }

    public abstract void selectIsFullScreen(boolean anchor);

    @Override
    public void onClick(View view) {
        if (!ClickUtil.canClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.container) {
            showTools();
        } else if (id == R.id.btn_camera) {
            toggleVideoShow();
        }
    }

    private void showTools() {
        // Cancelling first keeps a single timer alive: a tap at 0 s hides at 2 s, but a second tap
        // at 1.5 s pushes the hide to 3.5 s.
        cancleTime();
        ViewUtil.setVisibility(mBtnScreen, View.VISIBLE);
        ViewUtil.setVisibility(mBtnCamera, View.VISIBLE);
        mTimeDisposable = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ViewUtil.setVisibility(mBtnScreen, View.INVISIBLE);
                        ViewUtil.setVisibility(mBtnCamera, View.INVISIBLE);
                    }
                });
    }

    public void hideToolsNow(){
        cancleTime();
        ViewUtil.setVisibility(mBtnScreen, View.INVISIBLE);
        ViewUtil.setVisibility(mBtnCamera, View.INVISIBLE);
    }

    private void cancleTime() {
        if (mTimeDisposable != null && !mTimeDisposable.isDisposed()) {
            mTimeDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops a pending hide from touching the buttons after the tile is
        // destroyed.
        cancleTime();
    }


}
