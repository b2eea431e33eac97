/*
 * Bottom popup that shows a reward tip built from the fission_tip1 string with the reward price
 * inserted and coloured red, and closes itself when either the close or the commit button is
 * tapped. The caller must call setRewardPrice before init runs, because init reads the price to
 * build the text.
 */
package com.draveno.main.spread.view.pop;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.inside.pop.BaseBottomPopView;
import com.draveno.main.R;

public class FissionRewardPop extends BaseBottomPopView implements View.OnClickListener {

    private ImageView mBtnClose;
    private TextView mTvTip;
    private TextView mBtnCommit;
    private String mRewardPrice;

    public FissionRewardPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        mBtnClose = (ImageView) findViewById(R.id.btn_close);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mBtnCommit = (TextView) findViewById(R.id.btn_commit);
        mBtnClose.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        // Formats the template with the price, then finds the price's first occurrence in the
        // result so only that range gets the red span; e.g. price "5" in "Get 5 yuan" spans index
        // 4 to 5.
        String tip = WordUtil.getString(R.string.fission_tip1, mRewardPrice);
        int index = tip.indexOf(mRewardPrice);
        int end = index + mRewardPrice.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtil.getColor(R.color.red));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the price uncoloured.
        builder.setSpan(span, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTip.setText(builder);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_fission_reward;
    }

    public void setRewardPrice(String rewardPrice) {
        mRewardPrice = rewardPrice;
    }

    /**
     * Both buttons share this listener, so commit dismisses the popup just like close.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
