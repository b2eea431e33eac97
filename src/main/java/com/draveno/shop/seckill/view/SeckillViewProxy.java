/*
 * Shows a seckill product card and counts down to its next state. setData only stores the bean.
 * setDataToUI, which runs from initView and again on each notifyDataChanged, fills the prices,
 * stock text, background and time colours by status, then restarts a TimeModel countdown. The
 * TimeModel calls remainTime, which copies its time array into the six time views, and compelete,
 * which tells the notify listener so the owner can supply fresh data. onDestroy clears the timer.
 */
package com.draveno.shop.seckill.view;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.draveno.common.business.TimeModel;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.inside.bean.SeckillBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.view.NotifyViewProxy;
import com.draveno.shop.R;

import java.util.List;

public class SeckillViewProxy extends NotifyViewProxy<SeckillBean> implements TimeModel.TimeListner {
    /**
     * Set by setData; nothing is drawn until a later initView or notifyDataChanged call.
     */
    private SeckillBean mData;
    @BindView(R.id.img_bg)
    ImageView mImgBg;
    @BindView(R.id.tv_current_price)
    TextView mTvCurrentPrice;
    @BindView(R.id.tv_stock)
    TextView mTvStock;
    @BindView(R.id.v_tag)
    TextView mVTag;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_state_tip)
    TextView mTvStateTip;
    @BindView(R.id.tv_time_2)
    TextView mTvTime2;
    @BindView(R.id.tv_time_4)
    TextView mTvTime4;
    @BindView(R.id.tv_time_6)
    TextView mTvTime6;
    //需要绑定的时间视图容器
    @BindViews({R.id.tv_time_1, R.id.tv_time_2, R.id.tv_time_3, R.id.tv_time_4, R.id.tv_time_5, R.id.tv_time_6})
    List<TextView> mTvTimeViewList;
    //定时器
    private TimeModel mTimeModel;

    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        setDataToUI();
    }

    private void setDataToUI() {
        // Both checks matter: before initView the bound views are null, and without data there is
        // nothing to show.
        if (mData==null||!isInit()){
            return;
        }
        int stock = mData.getStock();
        //原来的划线价格
        mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The current price is built as the yuan sign, a space and the seckill price, with text
        // size 18 applied through the builder.
        SpannableStringBuilder number = SpannableStringUtils.getBuilder("¥").append(" ").append(mData.getSeckillPrice())
                .setTextSize(18).create();
        mTvCurrentPrice.setText(number);
        mTvPrice.setText(UIFactory.appendUnit(mData.getOriginalPrice()));
        // The countdown starts one above the bean's time; a time of 59 starts the timer at 60.
        startCutTime(mData.getTime() + 1);
        int status = mData.getStatus();
        // Status 1 and status 2 each get their own tip, background, time colour and stock text;
        // any other status leaves these views as they were, but the countdown above still starts.
        if (status == 1) {
            mTvStateTip.setText(getString(R.string.seckill_tip2));
            ImgLoader.display(getActivity(), R.drawable.bg_seckill_view1, mImgBg);
            mTvTime2.setTextColor(ResourceUtil.getColor(R.color.green));
            mTvTime4.setTextColor(ResourceUtil.getColor(R.color.green));
            mTvTime6.setTextColor(ResourceUtil.getColor(R.color.green));
            // A stock of -1 shows a fixed text instead of a number.
            if (stock == -1) {
                mTvStock.setText(getString(R.string.seckill_tip6));
            } else {
                mTvStock.setText(getString(R.string.seckill_tip7, String.valueOf(stock)));
            }
        } else if (status == 2) {
            mTvStateTip.setText(getString(R.string.seckill_tip3));
            ImgLoader.display(getActivity(), R.drawable.bg_seckill_view2, mImgBg);
            mTvTime2.setTextColor(ResourceUtil.getColor(R.color.red));
            mTvTime4.setTextColor(ResourceUtil.getColor(R.color.red));
            mTvTime6.setTextColor(ResourceUtil.getColor(R.color.red));
            if (stock == -1) {
                mTvStock.setText(getString(R.string.seckill_tip6));
            } else {
                mTvStock.setText(getString(R.string.seckill_tip1, String.valueOf(stock)));
            }
        }
    }

    //开始倒计时
    private void startCutTime(int totalTime) {
        // Creating and registering the timer only once keeps listener callbacks from being added
        // again on each redraw; later calls only reset the total and start again.
        if (mTimeModel == null) {
            mTimeModel = new TimeModel().setState(1)
                    .setParserMode(4).setNeedArray(true);
            mTimeModel.addTimeListner(this);
        }
        mTimeModel.setTotalUseTime(totalTime);
        mTimeModel.start();
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_project_seckill;
    }

    @Override
    public void time(String time) {
        //空实现
    }

    @Override
    public void remainTime(long remainTime) {
        // Time pieces are read from the timer itself rather than from the callback's argument.
        if (mTimeModel == null) {
            return;
        }
        List<String> timeArray = mTimeModel.getTimeArray();
        int size = ListUtil.size(timeArray);
        for (int i = 0; i < size; i++) {
            String time = timeArray.get(i);
            TextView data = ListUtil.safeGetData(mTvTimeViewList, i);
            if (data != null) {
                data.setText(time);
            }
        }
    }

    @Override
    public void compelete() {
        // The listener is inherited and may be unset, so the completion is then dropped.
        if (mNotifyListner!=null){
            mNotifyListner.notifyData();
        }
    }

    @Override
    public void notifyDataChanged() {
        setDataToUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only if setDataToUI ever ran with data, hence the null check.
        if (mTimeModel != null) {
            mTimeModel.clear();
        }
    }


    @Override
    public void setData(SeckillBean data) {
        mData = data;
        // Logs the whole bean as JSON through the app's logger each time data is set.
        L.e("mData=="+JSON.toJSONString(mData));
    }
}
