/*
 * Full-screen replay player built on TxVideoPlayViewProxy for a list of URL strings passed as JSON
 * under "data". init wraps each URL in a PlayerBean with its position and a "回放N" label, attaches
 * the player, and wires the player's list label to open a popup. The popup has one radio button
 * per entry, and the button's id is the entry's index. Choosing a button calls setCurrentPlayer,
 * which dismisses the popup, records mPlayerIndex, updates the label and starts that URL.
 * mPlayerIndex is read back each time the popup is built to mark the current entry.
 */
package com.draveno.detail.live.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.liteav.demo.superplayer.PlayerBean;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.content.video.TxVideoPlayViewProxy;
import com.draveno.inside.widet.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class PayBackByPaiPaiActivity extends BaseActivity {
    private ViewGroup mContainer;
    private List<PlayerBean> mPlayerList;
    private int mPlayerIndex;
    private CustomPopupWindow mCustomPopupWindow;
    private TextView mTvPlayerList;
    private TxVideoPlayViewProxy mTxVideoPlayViewProxy;

    @Override
    public void init() {
        mContainer = (ViewGroup) findViewById(R.id.container);
        String data = getIntent().getStringExtra("data");
        List<String> urlList = JSON.parseArray(data, String.class);
        // The list's initial capacity matches the number of parsed URLs.
        mPlayerList = new ArrayList<>(urlList.size());
        int size = ListUtil.size(urlList);
        for (int i = 0; i < size; i++) {
            PlayerBean bean = new PlayerBean();
            // The index doubles as the radio button id, and setCurrentPlayer later reads that id
            // back as a list position.
            bean.index = i;
            bean.name = "回放" + (i + 1);
            bean.url = urlList.get(i);
            mPlayerList.add(bean);
        }
        mTxVideoPlayViewProxy = new TxVideoPlayViewProxy();
        mTxVideoPlayViewProxy.setOnFilterChange(new SuperPlayerView.OnFilterChange() {
            @Override
            public void onBackPressed(SuperPlayerDef.PlayerMode playerMode) {
                // Going back while in full-screen mode closes the whole activity.
                if (playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                    finish();
                }
            }
        });
        mTxVideoPlayViewProxy.setLockedScreen(true);
        getViewProxyMannger().addViewProxy(mContainer, mTxVideoPlayViewProxy, mTxVideoPlayViewProxy.getDefaultTag());
        SuperPlayerView player = mTxVideoPlayViewProxy.getPlayer();
        // responsePlayMode(true) is posted to the player's queue to run 500 ms later, not during
        // init.
        player.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTxVideoPlayViewProxy.responsePlayMode(true);
            }
        }, 500);
        mTxVideoPlayViewProxy.setRotation();
        // The list label and its click handler are wired only when the proxy returns a player.
        if (player != null) {
            mTvPlayerList = player.getSuperplayerTvPlayerList();
            ViewUtil.setVisibility(mTvPlayerList, View.VISIBLE);
            mTvPlayerList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPlayerListPop();
                }
            });
        }
        // Starts the first URL. With an empty list, index 0 is not below size 0, so nothing plays.
        setCurrentPlayer(0);
    }

    public void showView(View view, int viewheight) {
        // Shifts the popup left by half the anchor's width and up by its height plus 20dp. For
        // example, a 140px-wide anchor gives xoff 70.
        int xoff = view.getWidth() / 2;
        int yoff = viewheight + DpUtil.dp2px(20);
        mCustomPopupWindow.showAsLaction(view, Gravity.CENTER, -xoff, -yoff);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_back_by_pai_pai;
    }

    protected void openPlayerListPop() {
        // The popup is 70dp by 104dp. A new popup is built on every open and replaces the previous
        // reference.
        final int width = DpUtil.dp2px(70);
        final int height = DpUtil.dp2px(104);
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        builder.setContentView(R.layout.player_list_pop).setFouse(true).setOutSideCancel(true).setwidth(width).setheight(height);
        mCustomPopupWindow = new CustomPopupWindow(builder);
        RadioGroup radioGroup = (RadioGroup) mCustomPopupWindow.getItemView(R.id.radio_group);
        RadioButton radioButton;
        LayoutInflater inflater = LayoutInflater.from(this);
        for (PlayerBean bean : mPlayerList) {
            radioButton = (RadioButton) inflater.inflate(R.layout.item_player_radio, radioGroup, false);
            radioGroup.addView(radioButton);
            radioButton.setId(bean.index);
            // Pre-checks the entry that is currently playing.
            if (bean.index == mPlayerIndex) {
                radioButton.setChecked(true);
            }
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    setCurrentPlayer(id);
                }
            });
            radioButton.setText(bean.name);
        }
        showView(mTvPlayerList, height);
    }

    private void setCurrentPlayer(int index) {
        // Dismissing first closes the popup on every selection. On the first call from init, no
        // popup exists yet, so this is skipped.
        if (mCustomPopupWindow != null) {
            mCustomPopupWindow.dismiss();
        }
        // An out-of-range index changes nothing; for example, with 3 entries an index of 3 returns
        // early.
        if (index >= ListUtil.size(mPlayerList)) {
            return;
        }
        mPlayerIndex = index;
        PlayerBean playerModel = mPlayerList.get(mPlayerIndex);
        if (mTvPlayerList != null) {
            mTvPlayerList.setText(playerModel.name);
        }
        if (mTxVideoPlayViewProxy != null) {
            // The proxy is given the selected URL and null as the second argument.
            mTxVideoPlayViewProxy.startPlay(playerModel.url, null);
        }
    }

    public static void forward(Context context, List<String> url) {
        Intent intent = new Intent(context, PayBackByPaiPaiActivity.class);
        intent.putExtra("data", JSON.toJSONString(url));
        context.startActivity(intent);
    }
}
