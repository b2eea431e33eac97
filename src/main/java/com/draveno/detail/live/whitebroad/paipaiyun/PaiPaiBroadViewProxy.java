/*
 * Drives an RTC whiteboard inside a live room. It takes the whiteboard from the presenter's engine
 * and opens it on the course page view once the presenter reports a successful join. Each toolbar
 * button maps to a whiteboard tool type. A settings popup sets one color for the tool icons, the
 * seek bar background and the whiteboard foreground, and one size used as both font size and line
 * width. setPaiPaiPresenter must run before initView, because initWhiteboard reads the presenter's
 * engine; edit permission for the current user toggles the toolbar.
 */
package com.draveno.detail.live.whitebroad.paipaiyun;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.PanoCoursePageView;
import com.welvavia.rtc.api.RtcEngine;
import com.welvavia.rtc.api.RtcWbView;
import com.welvavia.rtc.api.RtcWhiteboard;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.R2;
import com.draveno.detail.live.business.live.presenter.PaiPaiPresenter;
import com.draveno.detail.live.whitebroad.BaseWhiteBroadViewProxy;
import com.draveno.detail.widet.BubbleLayout;
import com.draveno.inside.widet.CustomPopupWindow;

import java.util.List;

public class PaiPaiBroadViewProxy extends BaseWhiteBroadViewProxy {

    @BindView(R2.id.btn_tool_pen)
    CheckImageView mBtnToolPen;

    @BindView(R2.id.btn_tool_rect)
    CheckImageView mBtnToolRect;
    @BindView(R2.id.btn_tool_round)
    CheckImageView mBtnToolRound;

    @BindView(R2.id.btn_tool_text)
    CheckImageView mBtnToolText;

    @BindView(R2.id.btn_tool_move)
    CheckImageView mBtnToolMove;
    @BindView(R2.id.btn_tool_eraser)
    CheckImageView mBtnToolEraser;
    @BindView(R2.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(R2.id.container)
    FrameLayout mContainer;
    @BindView(R2.id.btn_tool_setting)
    CheckImageView mBtnToolSetting;

    @BindView(R2.id.btn_tool_point)
    CheckImageView mBtnToolPoint;

    @BindView(R2.id.vp_tools)
    ViewGroup mVpTools;
    @BindView(R2.id.btn_tool_hand)
    CheckImageView mBtnToolHand;

    /**
     * Non-null only while a settings popup exists; its dismiss listener resets it to null.
     */
    protected CustomPopupWindow mCustomPopupWindow;


    private PaiPaiPresenter mPaiPaiPresenter;

    /**
     * Obtained in initWhiteboard; every tool click checks it for null before use.
     */
    private RtcWhiteboard mWhiteboard;

    /**
     * Stays null until the first joinSucc callback, which also gates the small-room observer in
     * initView.
     */
    private RtcWbView mRtcWbView;

    /**
     * Points into the current popup's layout and is cleared on dismiss, so setSeekBarBgTint does
     * nothing while no popup is open.
     */
    private ImageView mSeekBarBgView;

    /**
     * Shared stroke size. The seek bar starts from this value and writes it back, so the last
     * choice carries over to the next popup.
     */
    private int mSize = 5;


    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        // Requires mPaiPaiPresenter to be set already, otherwise this call throws.
        initWhiteboard();
        // The eraser button is not in this list, so it never receives color tints.
        mChangeColorCheckImageList = ListUtil.asList(new CheckImageView[]{mBtnToolMove, mBtnToolPen, mBtnToolRect, mBtnToolRound, mBtnToolSetting, mBtnToolText, mBtnToolPoint, mBtnToolHand});
        // Applies the same initial color that the black swatch uses.
        setCheckButtonSelectTint(Color.parseColor("#323232"));
        // The observer is bound to the activity's lifecycle. true closes the whiteboard and false
        // reopens it on the same view; events that arrive before the first join find mRtcWbView
        // null and are ignored.
        LiveEventBus.get("SMALL_ROOM_CHANGE", Boolean.class).observe(getActivity(), aBoolean -> {
            if (mWhiteboard == null || mRtcWbView == null) {
                return;
            }
            if (aBoolean) {
                mWhiteboard.close();
            } else {
                mWhiteboard.open(mRtcWbView);
            }
        });
    }

    private void initWhiteboard() {
        RtcEngine engine = mPaiPaiPresenter.getRtcEngine();
        // A missing engine aborts view setup with an exception instead of leaving mWhiteboard
        // null.
        if (engine == null) {
            throw new NullPointerException("初始化失败了");
        }
        mWhiteboard = engine.getWhiteboard();
        mWhiteboard.setBackgroundColor(Color.WHITE);
        // Only the vision-share callbacks act: start calls startFollowVision and stop calls
        // stopFollowVision. The other callbacks only log.
        mWhiteboard.setCallback(new RtcWhiteboard.Callback() {
            @Override
            public void onPageNumberChanged(int page, int total) {
                L.e("onPageNumberChanged===" + page + "&&=" + total);
            }

            @Override
            public void onVisionShareStarted(long uid) {
                L.e("onVisionShareStarted====" + uid);
                mWhiteboard.startFollowVision();
            }

            @Override
            public void onVisionShareStopped(long uid) {
                L.e("onVisionShareStopped====" + uid);
                mWhiteboard.stopFollowVision();
            }

            @Override
            public void onImageStateChanged(String s, Constants.WBImageState wbImageState) {
                L.e("onImageStateChanged===" + s + "&&=");
            }

            @Override
            public void onViewScaleChanged(float v) {
                L.e("onViewScaleChanged===" + v);
            }

            @Override
            public void onRoleTypeChanged(Constants.WBRoleType ops) {
                L.e("onRoleTypeChanged===" + ops.name());
            }

            @Override
            public void onContentUpdated() {
                L.e("onContentUpdated===");
            }

            @Override
            public void onMessage(long l, byte[] bytes) {
                L.e("onMessage===" + l);
            }
        });
    }

    private void joinChannelSuccess() {
        // Looks up the view and opens the whiteboard only once; later join callbacks find
        // mRtcWbView set and do nothing.
        if (mRtcWbView == null) {
            PanoCoursePageView panoCoursePageView = (PanoCoursePageView) findViewById(R.id.panoview);
            mRtcWbView = panoCoursePageView.getAttachRtcWbView();
            mRtcWbView.setTransparent(true);
            mWhiteboard.open(mRtcWbView);
        }
    }

    private List<CheckImageView> mChangeColorCheckImageList;

    /**
     * Tints the drawable at index 1 of each listed button and calls refeshUI only on checked ones.
     * Returns early if called before initView builds the list.
     */
    private void setCheckButtonSelectTint(Integer color) {
        if (mChangeColorCheckImageList == null) {
            return;
        }
        for (CheckImageView imageView : mChangeColorCheckImageList) {
            Drawable drawable = imageView.getImageDrawable(1);
            if (drawable != null) {
                drawable.setTint(color);
            }
            if (imageView.isChecked()) {
                imageView.refeshUI();
            }
        }
    }

    @Override
    public void canEditBoard(boolean canEdit) {
        // Returns early when the toolbar has not been bound.
        if (mVpTools == null) {
            return;
        }
        if (canEdit) {
            mVpTools.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the toolbar's space in the layout; losing edit rights also dismisses
            // any open settings popup.
            mVpTools.setVisibility(View.INVISIBLE);
            clearSelectState();
        }
    }

    private void clearSelectState() {
        if (mCustomPopupWindow != null) {
            mCustomPopupWindow.dismiss();
        }
    }

    /**
     * Must be called before initView. On join success the callback opens the whiteboard view first
     * and then hides the progress bar.
     */
    public void setPaiPaiPresenter(PaiPaiPresenter paiPaiPresenter) {
        mPaiPaiPresenter = paiPaiPresenter;
        mPaiPaiPresenter.setCallBack(new PaiPaiPresenter.CallBack() {
            @Override
            public void joinSucc() {
                joinChannelSuccess();
                ViewUtil.setVisibility(mProgressbar, View.GONE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_white_boroad_pai_pai;
    }


    /**
     * Each tool click makes its button the single checked tool through setCheck, then switches the
     * tool type if the whiteboard exists.
     */
    @OnClick(R2.id.btn_tool_pen)
    public void clickPen(View view) {
        setCheck(view);
        if (mWhiteboard != null) {
            mWhiteboard.setToolType(Constants.WBToolType.Path);
        }
    }

    @OnClick(R2.id.btn_tool_rect)
    public void clickRect(View view) {
        setCheck(view);
        if (mWhiteboard != null) {
            mWhiteboard.setToolType(Constants.WBToolType.Rect);
        }
    }

    @OnClick(R2.id.btn_tool_round)
    public void clickRound(View view) {
        setCheck(view);
        if (mWhiteboard != null) {
            mWhiteboard.setToolType(Constants.WBToolType.Ellipse);
        }
    }

    @OnClick(R2.id.btn_tool_text)
    public void clickText(View view) {
        setCheck(view);
        if (mWhiteboard != null) {
            mWhiteboard.setToolType(Constants.WBToolType.Text);
        }
    }

    /**
     * The eraser maps to the Delete tool type.
     */
    @OnClick(R2.id.btn_tool_eraser)
    public void clickEraser(View view) {
        setCheck(view);
        if (mWhiteboard != null) {
            mWhiteboard.setToolType(Constants.WBToolType.Delete);
        }
    }

    /**
     * Move and hand both select the Select tool, but move also enables scaling and moving.
     */
    @OnClick(R2.id.btn_tool_move)
    public void clickMove(View view) {
        setCheck(view);
        if (mWhiteboard != null) {
            mWhiteboard.setToolType(Constants.WBToolType.Select);

            mWhiteboard.enableScaleMove(true);
        }
    }

    @OnClick(R2.id.btn_tool_point)
    public void clickPoint(View view) {
        setCheck(view);
        if (mWhiteboard != null) {
            mWhiteboard.setToolType(Constants.WBToolType.Laser);
        }
    }

    @OnClick(R2.id.btn_tool_hand)
    public void clickHand(View view) {
        setCheck(view);
        if (mWhiteboard != null) {
            mWhiteboard.setToolType(Constants.WBToolType.Select);
        }
    }


    /**
     * The settings button is checked outside setCheck, so the current tool stays checked; the
     * popup's dismiss listener unchecks it again.
     */
    @OnClick(R2.id.btn_tool_setting)
    public void clickSetting(View view) {
        mBtnToolSetting.setChecked(true);
        showSettingPopWindow(view);
    }

    /**
     * Builds a new 230 by 130 dp popup on each call; it takes focus and closes on outside touches.
     * convertPopupWindow receives the builder before the window is constructed. The dismiss
     * listener drops the popup and seek bar references and unchecks the settings button.
     */
    public void showSettingPopWindow(View popView) {
        int W = DpUtil.dp2px(230);
        int H = DpUtil.dp2px(130);
        final CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(getActivity());
        builder.setContentView(getPopLayoutId())
                .setFouse(true)
                .setOutSideCancel(true)
                .setwidth(W)
                .setheight(H);

        convertPopupWindow(builder);
        mCustomPopupWindow = new CustomPopupWindow(builder);
        showView(popView);

        mCustomPopupWindow.setDisMissListner(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSeekBarBgView = null;
                mCustomPopupWindow = null;
                mBtnToolSetting.setChecked(false);
            }
        });
        // The bubble's arrow position and the popup's controls are both set up on this item view.
        BubbleLayout itemView = (BubbleLayout) mCustomPopupWindow.getItemView(R.id.item);
        addOffect(W, itemView);
        initPopupWindowController(mCustomPopupWindow, itemView);

    }

    /**
     * Places the bubble arrow relative to half of the width left after padding. For example, at
     * density 1 with 10 px left padding: offset 230 - 10 = 220, center 110, x = 110 - 83 = 27.
     */
    private void addOffect(int W, BubbleLayout layout) {
        //动态的修改箭头的位置
        int offset = W - layout.getPaddingLeft();
        int center = (int) ((float) (offset) / 2);
        //调整箭头偏移位置
        int x = center - DpUtil.dp2px(83);
        layout.setTriangleOffset(x);
    }

    private void showView(View popView) {
        // The offsets are in pixels: the anchor's width horizontally, and its height plus 10
        // vertically.
        int x_offsetPX = popView.getWidth();
        int y_offsetPX = popView.getHeight() + 10;
        mCustomPopupWindow.showAsLaction(popView, Gravity.CENTER, x_offsetPX, y_offsetPX);
    }

    public int getPopLayoutId() {
        return R.layout.pop_set_paint;
    }

    private void showPopupWindow(CustomPopupWindow.Builder builder) {

    }

    private void showPopupWindow(CustomPopupWindow.Builder builder, int W, int H) {

    }

    /**
     * Empty here; an override receives the builder before the popup is constructed.
     */
    public void convertPopupWindow(CustomPopupWindow.Builder builder) {
    }

    /**
     * Each swatch calls changeUIColor with a fixed color. The seek bar and its background image
     * are looked up inside contentView.
     */
    private void initPopupWindowController(CustomPopupWindow popup, View contentView) {
        contentView.findViewById(R.id.btn_select_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUIColor(Color.parseColor("#323232"));
            }
        });
        contentView.findViewById(R.id.btn_select_red).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUIColor(Color.parseColor("#f45166"));
            }
        });
        contentView.findViewById(R.id.btn_select_blue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUIColor(Color.parseColor("#33a1f6"));
            }
        });
        contentView.findViewById(R.id.btn_select_green).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUIColor(Color.parseColor("#38daa6"));
            }
        });
        SeekBar seekBar = contentView.findViewById(R.id.seek_bar);
        // setMin exists only from API 26, so older devices keep the default minimum of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekBar.setMin(2);
        }
        // Progress is set before the max. mSize only ever comes from this bar, so it stays within
        // 20 and is not clamped.
        seekBar.setProgress(mSize);
        seekBar.setMax(20);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The size is applied only when a drag ends, not on every change, and the one value
            // sets both font size and line width.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mSize = seekBar.getProgress();
                if (mWhiteboard != null) {
                    mWhiteboard.setFontSize(mSize);
                    mWhiteboard.setLineWidth(mSize);
                    L.e("isResult");
                }
            }
        });
        mSeekBarBgView = contentView.findViewById(R.id.img_seek_bg);
    }

    private void changeUIColor(Integer color) {
        // A null color is reported through DebugUtil and ignored. Otherwise the color goes to the
        // seek bar background, the tool icons and the whiteboard foreground, in that order.
        if (color == null) {
            DebugUtil.sendException("changeUIColor==" + color);
            return;
        }
        setSeekBarBgTint(color);
        setCheckButtonSelectTint(color);
        if (mWhiteboard != null) {
            mWhiteboard.setForegroundColor(color);
        }
    }

    /**
     * Does nothing when no popup is open, and throws when the background ImageView has no
     * drawable.
     */
    private void setSeekBarBgTint(Integer color) {
        if (mSeekBarBgView != null) {
            Drawable drawable = mSeekBarBgView.getDrawable();
            if (drawable == null) {
                throw new IllegalArgumentException("没有图片");
            }
            drawable.setTint(color);
            mSeekBarBgView.setImageDrawable(drawable);
        }
    }


    @Override
    public void setPermisson(String touid, boolean isPermisson) {
        if (StringUtil.equals(touid, CommonAppConfig.getUid())) {
            canEditBoard(isPermisson);
            if (isPermisson) {
                ToastUtil.show(getString(R.string.white_board_permisson_tip_1));
            } else {
                ToastUtil.show(getString(R.string.white_board_permisson_tip_2));
            }
        }
    }


    /**
     * Keeps exactly one tool button checked. Clicking the current button returns early; otherwise
     * the previous button is unchecked first. v must be a CheckImageView or the cast throws.
     */
    private void setCheck(View v) {
        if (mOnSelectImageView == v) {
            return;
        }
        if (mOnSelectImageView != null) {
            mOnSelectImageView.setChecked(false);
        }
        mOnSelectImageView = (CheckImageView) v;
        mOnSelectImageView.setChecked(true);
    }

    /**
     * The checked tool button; null until the first tool click.
     */
    private CheckImageView mOnSelectImageView;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the whiteboard only if initWhiteboard obtained one.
        if (mWhiteboard != null) {
            mWhiteboard.leave();
        }
    }

    @Override
    public void joinData(JSONObject value) {
    }

}
