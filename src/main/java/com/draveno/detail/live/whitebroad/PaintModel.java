/*
 * Holds the whiteboard drawing settings (stroke color, stroke width, text size and current tool)
 * in one MemberState, created on first use, which views observe through LiveData. Each change
 * method makes sure that state exists, updates it, then pushes it to the member-state LiveData,
 * while color changes also push the display color int to a second LiveData. Color and size changes
 * are pushed as member state only once a tool name has been set, so every push they make carries a
 * tool. Both LiveData exist only after their getters are called, and their setValue calls must
 * happen on the main thread.
 */
package com.draveno.detail.live.whitebroad;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.herewhite.sdk.domain.MemberState;
import com.draveno.common.utils.L;
import com.draveno.detail.live.util.ColorUtil;

public class PaintModel extends ViewModel {

    private String mApplianceName;

    /**
     * Creates the state from the current backups if needed, so this never returns null.
     */
    public MemberState getMemberState() {
        initMemberModel();
        return mMemberState;
    }


    //备份涂鸦笔用户配置
    private MemberState mMemberState;

    //备份绘画画笔颜色
    private int[] mPaintColor = new int[]{32, 32, 32};


    //默认5，最小2 最大20
    private double mStrokeSize = STROKE_DEFAULT;

    //备份显示颜色
    private int mShowColor = Color.parseColor(COLOR_BLACK);//#323232

    public static final String COLOR_BLACK = "#323232";
    public static final String COLOR_RED = "#f45166";
    public static final String COLOR_BLUE = "#33a1f6";
    public static final String COLOR_GREEN = "#38daa6";

    public double getStrokeSize() {
        return mStrokeSize;
    }

    /**
     * Seeds a new state from the backup fields, so a state first built after a color or size
     * change already holds those values.
     */
    private void initMemberModel() {
        if (mMemberState == null) {
            mMemberState = new MemberState();
            mMemberState.setStrokeColor(mPaintColor);
            mMemberState.setStrokeWidth(mStrokeSize);
            mMemberState.setTextSize(mStrokeSize);
        }

    }

    /**
     * Null or empty input is ignored. The hex string becomes a color int for the UI and an RGB
     * array for the board, and both are kept as backups.
     */
    public void changeColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        this.mShowColor = ColorUtil.hex2Int(color);
        this.mPaintColor = ColorUtil.int2Rgb(mShowColor);
        initMemberModel();
        mMemberState.setStrokeColor(mPaintColor);
        // With no tool chosen yet the state is only updated, not published, but the color LiveData
        // below still fires.
        if (mApplianceName != null && mStateMutableLiveData != null) {
            mStateMutableLiveData.setValue(mMemberState);
        }
        if (mColorLiveData != null) {
            mColorLiveData.setValue(mShowColor);
        }
    }

    /**
     * Publishes even when the name is null; after a null name, later color and size changes stop
     * publishing.
     */
    public void changeCurrentApplianceName(@Nullable String applianceName) {
        initMemberModel();
        mMemberState.setCurrentApplianceName(applianceName);
        mApplianceName = applianceName;
        if (mStateMutableLiveData != null) {
            mStateMutableLiveData.setValue(mMemberState);
        }

    }

    public static final int STROKE_DEFAULT = 5;
    public static final int STROKE_MIN = 2;
    public static final int STROKE_MAX = 20;

    /**
     * 改变笔触大小
     *
     * @param strokeSize
     */
    public void changeStokeSize(int strokeSize) {
        L.e("strokeSize==" + strokeSize);
        // The double backup is compared with the int argument, so picking the current size (for
        // example 5 at start) does nothing.
        if (this.mStrokeSize == strokeSize) {
            return;
        }
        // Bounds are inclusive: 2 and 20 are accepted, 1 or 21 are silently dropped.
        if (strokeSize < STROKE_MIN || strokeSize > STROKE_MAX) {
            return;
        }

        initMemberModel();
        this.mStrokeSize = strokeSize;
        mMemberState.setTextSize(mStrokeSize);
        mMemberState.setStrokeWidth(mStrokeSize);
        if (mApplianceName != null && mStateMutableLiveData != null) {
            mStateMutableLiveData.setValue(mMemberState);
        }

    }


    private MutableLiveData<MemberState> mStateMutableLiveData;

    /**
     * Until this is first called, changes update the state but nothing is published.
     */
    public MutableLiveData<MemberState> getMemberStateLiveData() {
        initMemberStateLiveData();

        return mStateMutableLiveData;
    }

    private MutableLiveData<Integer> mColorLiveData;

    public MutableLiveData<Integer> getColorLiveData() {
        if (mColorLiveData == null) {
            mColorLiveData = new MutableLiveData<>();
        }
        return mColorLiveData;
    }

    private void initMemberStateLiveData() {
        if (mStateMutableLiveData == null) {
            mStateMutableLiveData = new MutableLiveData<>();
        }
    }

}
