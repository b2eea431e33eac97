/*
 * Builds the whiteboard screen: it adds a WhiteboardView into the container, creates a presenter
 * with the "id" argument, and ties toolbar buttons and a settings popup to a PaintModel shared
 * across the activity. Tool clicks and popup color or size choices go into PaintModel; the
 * member-state observer then makes the board writeable and hands the state to the presenter, and
 * the color observer tints the toolbar buttons and the popup's seek bar background. Socket
 * callbacks deliver room data to join and edit permissions that show or hide the toolbar. onFinish
 * destroys the board view and releases the presenter, then nulls both so later observer callbacks
 * return early.
 */
package com.draveno.detail.live.whitebroad;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.herewhite.sdk.WhiteboardView;
import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.SDKError;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.R2;
import com.draveno.detail.live.business.socket.teaching.callback.WhiteBroadListner;
import com.draveno.detail.widet.BubbleLayout;
import com.draveno.inside.widet.CustomPopupWindow;

import java.util.List;

public class WhiteBroadViewProxy extends BaseWhiteBroadViewProxy implements IWhiteBoardView, WhiteBroadListner {

    private WhiteboardView mWhiteboardView;
    private LiveWhiteBoardPresenter mWhiteBoardPresenter;

    @BindView(R2.id.fl_container)
    FrameLayout mContainer;

    @BindView(R2.id.btn_tool_pen)
    CheckImageView mBtnToolPen;
    @BindView(R2.id.btn_tool_rect)
    CheckImageView mBtnToolRect;
    @BindView(R2.id.btn_tool_point)
    CheckImageView mBtnToolPoint;
    @BindView(R2.id.btn_tool_hand)
    CheckImageView mBtnToolHand;
    @BindView(R2.id.btn_tool_round)
    CheckImageView mBtnToolRound;

    @BindView(R2.id.btn_tool_text)
    CheckImageView mBtnToolText;

    @BindView(R2.id.btn_tool_eraser)
    CheckImageView mBtnToolEraser;

    @BindView(R2.id.btn_tool_setting)
    CheckImageView mBtnToolSetting;
    @BindView(R2.id.vp_tools)
    ViewGroup mVpTools;

    @BindView(R2.id.progressbar)
    ProgressBar mProgressbar;

    /**
     * Buttons whose checked drawable follows the paint color; the eraser and move buttons are not
     * in it.
     */
    private List<CheckImageView> mChangeColorCheckImageList;


    /**
     * The tool button now shown as checked; setCheck unchecks it when another tool is picked.
     */
    private CheckImageView mOnSelectImageView;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        // Stays empty if reading the argument throws; if the map simply has no "id" entry the cast
        // yields null instead.
        String id = "";
        try {
            id = (String) getArgMap().get("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mVpTools.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_white_radius_2, true));
        // The board view is made in code and fills the container, so onFinish must remove and
        // destroy it by hand.
        mWhiteboardView = new WhiteboardView(getActivity());
        mWhiteboardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContainer.addView(mWhiteboardView);
        mWhiteBoardPresenter = new LiveWhiteBoardPresenter(getActivity(), this, id);
        mChangeColorCheckImageList = ListUtil.asList(mBtnToolPen, mBtnToolRect, mBtnToolRound, mBtnToolSetting, mBtnToolText, mBtnToolPoint, mBtnToolHand);

        // Starts with black, which matches PaintModel's default display color.
        setCheckButtonSelectTint(Color.parseColor(PaintModel.COLOR_BLACK));

        // Scoped to the activity, so the same PaintModel is shared by every view of that activity
        // and outlives configuration changes.
        mPaintModel = ViewModelProviders.of(getActivity()).get(PaintModel.class);

        mPaintModel.getMemberStateLiveData().observe(getActivity(), new Observer<MemberState>() {
            @Override
            public void onChanged(@Nullable MemberState memberState) {
                // Both are null after onFinish, so changes that arrive later are ignored.
                if (mWhiteBoardPresenter == null || mWhiteboardView == null) {
                    return;
                }

                // The text tool asks for focus in the down direction; every other tool asks for
                // the up direction.
                if (StringUtil.equals(memberState.getCurrentApplianceName(), "text")) {
                    mWhiteboardView.requestFocus(View.FOCUS_DOWN);
                } else {
                    mWhiteboardView.requestFocus(View.FOCUS_UP);
                }


                // Write access is granted first and the member state is applied only in the
                // success callback; on failure the error is just printed and the state is not
                // applied.
                mWhiteBoardPresenter.setWriteable(true, new Promise<Boolean>() {
                    @Override
                    public void then(Boolean aBoolean) {
                        // Checked again because the callback can run after onFinish has released
                        // the presenter.
                        if (mWhiteBoardPresenter != null) {
                            mWhiteBoardPresenter.setMemberState(memberState);
                        }

                    }

                    @Override
                    public void catchEx(SDKError t) {
                        t.printStackTrace();

                    }
                });
            }
        });
        mPaintModel.getColorLiveData().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer color) {
                changeUIColor(color);
            }
        });
    }


    private void changeUIColor(Integer color) {
        setSeekBarBgTint(color);
        setCheckButtonSelectTint(color);
    }

    /**
     * Works only while the popup is open, since mSeekBarBgView is set when the popup is built and
     * cleared on dismiss; an image with no drawable throws.
     */
    private void setSeekBarBgTint(Integer color) {

        if (mSeekBarBgView != null) {
            Drawable mutate = mSeekBarBgView.getDrawable();
            if (mutate == null) {
                throw new IllegalArgumentException("没有图片");
            }
            mutate.setTint(color);
            mSeekBarBgView.setImageDrawable(mutate);
        }

    }


    private void setCheckButtonSelectTint(Integer color) {
        if (mChangeColorCheckImageList == null) {
            return;
        }

        for (CheckImageView checkImageView :
                mChangeColorCheckImageList) {
            // Tints the drawable at index 1 of each button; only checked buttons are refreshed
            // with refeshUI.
            Drawable imageDrawable = checkImageView.getImageDrawable(1);

            if (imageDrawable != null) {
                imageDrawable.setTint(color);
            }
            if (checkImageView.isChecked()) {
                checkImageView.refeshUI();
            }
        }
    }

    /**
     * The success callback does nothing, so joining has no follow-up step here.
     */
    public void joinRoom(String uuid, String roomToken) {
        mWhiteBoardPresenter.joinRoom(uuid, roomToken, new LiveWhiteBoardPresenter.SuccessLisnter() {
            @Override
            public void succ() {

            }
        });
    }

    /**
     * Hiding uses INVISIBLE so the toolbar keeps its space; losing edit rights also turns off
     * writing and closes the settings popup.
     */
    @Override
    public void canEditBoard(boolean canEdit) {
        if (mVpTools == null) {
            return;
        }

        if (canEdit) {
            mVpTools.setVisibility(View.VISIBLE);
        } else {
            mVpTools.setVisibility(View.INVISIBLE);
            mWhiteBoardPresenter.setWriteable(false);
            clearSelectState();
        }
    }

    /**
     * Both "uuid" and "roomtoken" pass through StringUtil.decryptUrl before the room is joined.
     */
    @Override
    public void joinData(JSONObject data) {
        String uuid = StringUtil.decryptUrl(data.getString("uuid"));
        String token = StringUtil.decryptUrl(data.getString("roomtoken"));
        joinRoom(uuid, token);
    }

    private void clearSelectState() {
        if (mCustomPopupWindow != null) {
            mCustomPopupWindow.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_white_boroad;
    }

    @Override
    public void showProgress(boolean isShow) {
        if (mProgressbar != null) {
            mProgressbar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public WhiteboardView getWhiteBoardView() {
        return mWhiteboardView;
    }


    /**
     * Each tool click checks its button and sets the tool name; PaintModel then publishes the
     * state, which the observer in initView applies to the board.
     */
    @OnClick({R2.id.btn_tool_pen})
    public void clickPen(View view) {
        setCheck(view);
        if (mPaintModel != null) {
            mPaintModel.changeCurrentApplianceName("pencil");
        }

    }

    @OnClick({R2.id.btn_tool_rect})
    public void clickRect(View view) {
        setCheck(view);
        if (mPaintModel != null) {
            mPaintModel.changeCurrentApplianceName("rectangle");
        }
    }

    @OnClick({R2.id.btn_tool_point})
    public void clickPoint(View view) {
        setCheck(view);
        if (mPaintModel != null) {
            mPaintModel.changeCurrentApplianceName("laserPointer");
        }
    }

    @OnClick({R2.id.btn_tool_hand})
    public void clickHand(View view) {
        setCheck(view);
        if (mPaintModel != null) {
            mPaintModel.changeCurrentApplianceName("hand");
        }
    }

    @OnClick({R2.id.btn_tool_round})
    public void clickRound(View view) {
        setCheck(view);
        if (mPaintModel != null) {
            mPaintModel.changeCurrentApplianceName("ellipse");
        }

    }

    @OnClick({R2.id.btn_tool_text})
    public void clickText(View view) {
        setCheck(view);
        if (mPaintModel != null) {
            mPaintModel.changeCurrentApplianceName("text");
        }
    }

    @OnClick({R2.id.btn_tool_eraser})
    public void clickEraser(View view) {
        setCheck(view);
        if (mPaintModel != null) {
            mPaintModel.changeCurrentApplianceName("eraser");
        }

    }

    /**
     * 移动
     *
     * @param view
     */
    @OnClick(R2.id.btn_tool_move)
    public void clickMove(View view) {
        setCheck(view);
        if (mPaintModel != null) {
            mPaintModel.changeCurrentApplianceName("selector");     //移动
        }
    }

    /**
     * The setting button stays checked while the popup is open and is unchecked by the dismiss
     * listener.
     */
    @OnClick({R2.id.btn_tool_setting})
    public void clickSetting(View view) {
        mBtnToolSetting.setChecked(true);
        showSettingPopWindow(view);
    }

    private PaintModel mPaintModel;

    /**
     * A second click on the selected button returns early; the view must be a CheckImageView or
     * the cast throws.
     */
    private void setCheck(View view) {
        if (mOnSelectImageView == view) {
            return;
        }

        if (mOnSelectImageView != null) {
            mOnSelectImageView.setChecked(false);
        }
        mOnSelectImageView = ((CheckImageView) view);
        mOnSelectImageView.setChecked(true);
    }


    protected CustomPopupWindow mCustomPopupWindow;

    /**
     * A new 230 by 130 dp popup is built on every open and anchored under the clicked view.
     */
    public void showSettingPopWindow(View mCenterView) {
        int width = DpUtil.dp2px(230);
        int height = DpUtil.dp2px(130);
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(getActivity());
        builder.setContentView(getPopLayoutId()).setFouse(true)
                .setOutSideCancel(true)
                .setwidth(width)
                .setheight(height);

        convertPopupWindow(builder);

        mCustomPopupWindow = new CustomPopupWindow(builder);

        showView(mCenterView);

        // Clearing the seek bar reference stops color changes from tinting a view that is gone,
        // and clearing the popup lets clearSelectState skip it.
        mCustomPopupWindow.setDisMissListner(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSeekBarBgView = null;
                mCustomPopupWindow = null;
                mBtnToolSetting.setChecked(false);
            }

        });

        // The popup layout's root item must be a BubbleLayout, whose arrow is shifted below.
        BubbleLayout bubbleLayout = (BubbleLayout) mCustomPopupWindow.getItemView(R.id.item);

        addOffect(width, bubbleLayout);
        initPopupWindowController(mCustomPopupWindow, bubbleLayout);
    }

    private void showPopupWindow(CustomPopupWindow.Builder builder, int itemWidth, int itemHeight) {

    }

    /**
     * Arrow offset is half the width left after the left padding, minus 83 dp. At density 2 with
     * no padding: (460 - 0) / 2 = 230, minus 166 gives 64 px.
     */
    public void addOffect(float itemWidth, BubbleLayout bubbleLayout) {

        int offect = (int) ((itemWidth - bubbleLayout.getPaddingLeft()) / 2);
        int needWidth = DpUtil.dp2px(83);
        bubbleLayout.setTriangleOffset(offect - needWidth);
    }

    private void showPopupWindow(CustomPopupWindow.Builder builder) {

    }

    //显示的基本构造器
    public void convertPopupWindow(CustomPopupWindow.Builder builder) {

    }

    /**
     * Passes the anchor's width and its height plus 10 px to showAsLaction with centered gravity.
     */
    public void showView(View popView) {
        int popWidth = popView.getWidth();
        int popHeight = popView.getHeight();
        int yOffect = 10;
        mCustomPopupWindow.showAsLaction(popView, Gravity.CENTER, popWidth, popHeight + yOffect);
    }


    public int getPopLayoutId() {
        return R.layout.pop_set_paint;
    }

    private ImageView mSeekBarBgView;

    private void initPopupWindowController(CustomPopupWindow popupWindow, View bubbleLayout) {
        //修改画笔颜色
        bubbleLayout.findViewById(R.id.btn_select_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaintModel != null) {
                    mPaintModel.changeColor(PaintModel.COLOR_BLACK);
                }
            }
        });
        //修改画笔颜色
        bubbleLayout.findViewById(R.id.btn_select_red).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaintModel != null) {
                    mPaintModel.changeColor(PaintModel.COLOR_RED);
                }
            }
        });
        //修改画笔颜色
        bubbleLayout.findViewById(R.id.btn_select_blue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaintModel != null) {
                    mPaintModel.changeColor(PaintModel.COLOR_BLUE);
                }
            }
        });
        //修改画笔颜色
        bubbleLayout.findViewById(R.id.btn_select_green).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaintModel != null) {
                    mPaintModel.changeColor(PaintModel.COLOR_GREEN);
                }
            }
        });

        SeekBar seekBar = (SeekBar) bubbleLayout.findViewById(R.id.seek_bar);

        // setMin exists only from API 26; on older systems the bar starts at 0 and values below 2
        // are dropped by changeStokeSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekBar.setMin(PaintModel.STROKE_MIN);
        }
        if (mPaintModel != null) {
            // Progress is set before the max; the default max of 100 holds any size from 2 to 20,
            // so the value survives when the max is lowered to 20.
            seekBar.setProgress((int) mPaintModel.getStrokeSize());
        }

        seekBar.setMax(PaintModel.STROKE_MAX);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The size is sent only when the thumb is released, so a drag does not publish a state
            // for every step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPaintModel != null) {
                    mPaintModel.changeStokeSize(seekBar.getProgress());
                }

            }
        });

        // Kept so the color observer can tint the seek bar background while this popup is showing.
        mSeekBarBgView = (ImageView) bubbleLayout.findViewById(R.id.img_seek_bg);
    }


    /**
     * The view is taken out of its parent before it is destroyed. JavaScript is turned off and
     * history cleared first, and the presenter is released last.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        if (mContainer != null) {
            mContainer.removeView(mWhiteboardView);
        }
        L.e("--WhiteboardView----onDestroy---");
        if (mWhiteboardView != null) {
            mWhiteboardView.stopLoading();
            mWhiteboardView.getSettings().setJavaScriptEnabled(false);
            mWhiteboardView.clearHistory();
            mWhiteboardView.removeAllViews();
            mWhiteboardView.destroy();
        }
        if (mWhiteBoardPresenter != null) {
            mWhiteBoardPresenter.release();
        }
        mWhiteboardView = null;
        mWhiteBoardPresenter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Acts only when the target uid is the current user's; it updates the toolbar and shows a tip
     * for a granted or removed permission.
     */
    @Override
    public void setPermisson(String touid, boolean permission) {
        if (StringUtil.equals(touid, CommonAppConfig.getUid())) {
            canEditBoard(permission);
            if (permission) {
                ToastUtil.show(getString(R.string.white_board_permisson_tip_1));
            } else {
                ToastUtil.show(getString(R.string.white_board_permisson_tip_2));
            }
        }

    }
}
