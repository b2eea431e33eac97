/*
 * Drives a countdown strip for a seckill cart item. setShopCartBean picks the starting count from
 * the bean according to its status. Each notifyDataChanged call takes one off the count, splits
 * what remains into time pieces through the Parser, writes them into the six time views, then
 * colours the tip and the views by status. When the count reaches zero, the subclass's compelete
 * runs instead of a redraw. The bound views must exist, through initView, before the first
 * notifyDataChanged call.
 */
package com.draveno.shop.seckill.view;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.Parser;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.shop.R;
import com.draveno.shop.bean.ShopCartBean;

import java.util.List;

public abstract class SeckillShopCartViewProxy extends RxViewProxy {
    @BindView(R.id.tv_state_tip)
    TextView mTvStateTip;
    @BindView(R.id.tv_time_2)
    TextView mTvTime2;
    @BindView(R.id.tv_time_4)
    TextView mTvTime4;
    @BindView(R.id.tv_time_6)
    TextView mTvTime6;
    /**
     * Created lazily by initParser and reused by every tick, so parse mode and array output are
     * set only once.
     */
    private Parser mParser;
    /**
     * Remaining count; setShopCartBean leaves it unchanged when the status is neither 1 nor 2.
     */
    private long mTime;
    private ShopCartBean mShopCartBean;
    //需要绑定的时间视图容器
    @BindViews({R.id.tv_time_1, R.id.tv_time_2, R.id.tv_time_3, R.id.tv_time_4, R.id.tv_time_5, R.id.tv_time_6})
    List<TextView> mTvTimeViewList;
    /**
     * Copied from the bean's getIsSeckill; only 1 and 2 pick a start time, a tip text and a
     * colour.
     */
    private int mSeckillStatus;

    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        initParser();
    }

    private void initParser() {
        if (mParser == null) {
            mParser = new Parser();
            //设置解析模式
            mParser.setModel(4);
            mParser.setNeedArray(true);
        }
    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        // The count drops before the check. Starting at 3, the first call draws 2, the second
        // draws 1, and the third reaches 0 and calls compelete without drawing.
        mTime--;
        if (mTime <= 0) {
            compelete();
            return;
        }
        // Guards against a tick arriving before initView has created the parser.
        initParser();
        mParser.parse(mTime);
        List<String> timeArray = mParser.getTimeArray();
        int size = ListUtil.size(timeArray);
        // Only as many views as the parser returned pieces are updated; a null from safeGetData,
        // for an index past the view list, is skipped.
        for (int i = 0; i < size; i++) {
            String time = timeArray.get(i);
            TextView data = ListUtil.safeGetData(mTvTimeViewList, i);
            if (data != null) {
                data.setText(time);
            }
        }
        // For any status other than 1 or 2 the colour stays 0, which Android draws as fully
        // transparent, and the tip text is left unchanged.
        int color = 0;
        if (mSeckillStatus == 1) {
            color = ResourceUtil.getColor(R.color.textColor);
            mTvStateTip.setText(R.string.seckill_tip4);
        } else if (mSeckillStatus == 2) {
            color = ResourceUtil.getColor(R.color.orange2);
            mTvStateTip.setText(R.string.seckill_tip5);
        }
        mTvStateTip.setTextColor(color);
        for (TextView textView : mTvTimeViewList) {
            textView.setTextColor(color);
        }
    }

    public abstract void compelete();


    /**
     * Reads the bean immediately, so it must not be null. It does not redraw; the next
     * notifyDataChanged shows the new count.
     */
    public void setShopCartBean(ShopCartBean shopCartBean) {
        mShopCartBean = shopCartBean;
        mSeckillStatus = mShopCartBean.getIsSeckill();
        if (mSeckillStatus == 1) {
            //未开始
            mTime = mShopCartBean.getSeckillTime();
        } else if (mSeckillStatus == 2) {
            //进行中
            mTime = mShopCartBean.getSeckillIngTime();
        }
    }

    public ShopCartBean getShopCartBean() {
        return mShopCartBean;
    }

    /**
     * Overrides the count that setShopCartBean chose; the next tick starts from time minus one.
     */
    public void setTime(int time) {
        mTime = time;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shop_cart_seckill_bottom;
    }
}
