/*
 * Shows the group-buy banner at the top of a project page: the current price, the struck-through
 * original price, a tag with the minimum group size, a background and accent color for the group
 * state, and a six-cell countdown. setData turns the raw JSON into a GroupworkBean and refreshes.
 * setDataToUI draws only once both the bean and the views exist, so setData may arrive before or
 * after initView. The countdown runs on one TimeModel, which calls remainTime with the split time
 * pieces and calls compelete at the end, and compelete asks the listener to reload data. onDestroy
 * clears that model.
 */
package com.draveno.shop.groupwork.view.proxy;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.business.TimeModel;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.view.NotifyViewProxy;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.groupwork.bean.GroupworkBean;

import java.util.List;

public class GroupWorkProjectViewProxy extends NotifyViewProxy<JSONObject> implements TimeModel.TimeListner {
    @BindViews({R2.id.tv_time_1, R2.id.tv_time_2, R2.id.tv_time_3, R2.id.tv_time_4, R2.id.tv_time_5, R2.id.tv_time_6})
    List<TextView> mTvTimeViewList;
    @BindView(R2.id.tv_time_2)
    TextView mTvTime2;
    @BindView(R2.id.tv_time_4)
    TextView mTvTime4;
    @BindView(R2.id.tv_time_6)
    TextView mTvTime6;
    @BindView(R2.id.img_bg)
    ImageView mImgBg;
    @BindView(R2.id.tv_current_price)
    TextView mTvCurrentPrice;
    @BindView(R2.id.v_tag)
    TextView mVTag;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.tv_state_tip)
    TextView mTvStateTip;
    private TimeModel mTimeModel;
    /**
     * Built only by setData. Until then it is null, and setDataToUI does nothing.
     */
    private GroupworkBean mData;

    @Override
    protected void initView(ViewGroup container) {
        super.initView(container);
        setDataToUI();
    }

    private void setDataToUI() {
        if (mData == null) {
            return;
        }
        // Views exist only after initView, which calls this method again, so data set earlier is
        // drawn at that point.
        if (!isInit()) {
            return;
        }
        L.e("GroupWorkProjectViewProxy&&mData=="+JSON.toJSONString(mData));
        mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
        // The current price is the group's minimum price, after a currency sign and a space.
        SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.getBuilder("¥").append(" ").append(mData.getMinPrice()).setTextSize(18).create();
        mTvCurrentPrice.setText(spannableStringBuilder);
        mTvPrice.setText(UIFactory.appendUnit(mData.getOriginalPrice()));
        // One second is added before the countdown starts, so a remaining time of 59 gives the
        // timer 60.
        int seconds = mData.getTime() + 1;
        int state = mData.getStatus();
        // The countdown restarts on every refresh with the new remaining time, whatever the state.
        startCutTime(seconds);
        // States 1 and 2 differ in tag text, tip text, background and accent color, green for 1
        // and red for 2. Any other state keeps whatever styling was last applied.
        if (state == 1) {
            mVTag.setText(getString(R.string.group_work_tip4, mData.getMinNum()));
            mTvStateTip.setText(getString(R.string.seckill_tip2));
            ImgLoader.display(getActivity(), R.drawable.bg_seckill_view1, mImgBg);
            int color = ResourceUtil.getColor(R.color.green);
            mTvTime2.setTextColor(color);
            mTvTime4.setTextColor(color);
            mTvTime6.setTextColor(color);
            mVTag.setTextColor(color);
        } else if (state == 2) {
            mVTag.setText(getString(R.string.group_work_tip5, mData.getMinNum()));
            mTvStateTip.setText(getString(R.string.seckill_tip3));
            ImgLoader.display(getActivity(), R.drawable.bg_seckill_view2, mImgBg);
            int color = ResourceUtil.getColor(R.color.red);
            mTvTime2.setTextColor(color);
            mTvTime4.setTextColor(color);
            mTvTime6.setTextColor(color);
            mVTag.setTextColor(color);
        }
    }


    /**
     * The model is created and the listener registered only on the first call. Later calls just
     * reset the total and restart, so no duplicate listeners are added.
     */
    private void startCutTime(int seconds) {
        if (mTimeModel == null) {
            mTimeModel = new TimeModel()
                    .setState(1)
                    .setParserMode(4)
                    .setNeedArray(true);
            mTimeModel.addTimeListner(this);
        }
        mTimeModel.setTotalUseTime(seconds);
        mTimeModel.start();
    }

    @Override
    public void time(String times) {

    }

    @Override
    public void remainTime(long times) {
        if (mTimeModel == null) {
            return;
        }
        // Each piece of the time array goes to the cell with the same index, in the order
        // tv_time_1 to tv_time_6. When no cell is returned for an index, that piece is skipped.
        List<String> timeArray = mTimeModel.getTimeArray();
        int size = ListUtil.size(timeArray);
        for (int i = 0; i < size; i++) {
            String s = timeArray.get(i);
            TextView textView = ListUtil.safeGetData(mTvTimeViewList, i);
            if (textView != null) {
                textView.setText(s);
            }
        }
    }

    @Override
    public void compelete() {
        // When the countdown ends, the owning listener, if one is set, is asked to reload the
        // data.
        if(mNotifyListner!=null) {
            mNotifyListner.notifyData();
        }
    }

    @Override
    public void notifyDataChanged() {
        setDataToUI();
    }

    @Override
    public void setData(JSONObject data) {
        L.e("&&mData=="+ JSON.toJSONString(data));
        int ispink = data.getIntValue("ispink");
        GroupworkBean groupworkBean = new GroupworkBean();
        groupworkBean.setStatus(ispink);
        int pink_wait = data.getIntValue("pink_wait");
        int pink_ing = data.getIntValue("pink_ing");
        if(ispink==1) {
            groupworkBean.setTime(pink_wait);
        }else if(ispink==2){
            groupworkBean.setTime(pink_ing);
        }
        String minPrice = data.getString("money_pink");
        groupworkBean.setMinPrice(minPrice);
        int minNum = data.getIntValue("money_pink_nums");
        groupworkBean.setMinNum(minNum);
        String originalPrice = data.getString("price");
        // The original price falls back to payval when price is missing or empty.
        groupworkBean.setOriginalPrice(TextUtils.isEmpty(originalPrice) ? data.getString("payval") : originalPrice);
        mData=groupworkBean;
        // This redraws at once if the views are ready; otherwise initView draws it later.
        notifyDataChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_project_top_group_work;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimeModel != null) {
            mTimeModel.clear();
        }
    }
}
