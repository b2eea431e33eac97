/*
 * Renders wrong-question entries in two layouts chosen by view type: questions the user added as a
 * photo, and questions taken from the bank. Both paths first fill the shared add time and the
 * mastered or not-mastered badge. The self-added path then loads the content0 image. The bank path
 * hands content1 to a QuestionTitleConvert that the constructor builds once with the activity and
 * proxy manager.
 */
package com.draveno.homework.wrongtopic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.detail.live.test.busniess.QuestionTitleConvert;
import com.draveno.homework.R;
import com.draveno.homework.wrongtopic.api.WrongState;
import com.draveno.homework.wrongtopic.bean.WrongQuestionBean;

import java.util.List;

public class WrongQuestionAdapter extends BaseMutiRecyclerAdapter<WrongQuestionBean, BaseReclyViewHolder> {
    /**
     * One converter is shared by every bank row, so it keeps the activity and proxy manager set in
     * the constructor.
     */
    private QuestionTitleConvert mConvert;
    public WrongQuestionAdapter(List<WrongQuestionBean> list, FragmentActivity activity, BaseProxyMannger proxyMannger) {
        super(list);
        addItemType(WrongState.TYPE_FROM_SELF, R.layout.item_recly_wrong_question_from_self);
        addItemType(WrongState.TYPE_FROM_BANK, R.layout.item_recly_wrong_question_from_bank);
        mConvert= new QuestionTitleConvert();
        mConvert.setActivity(activity);
        mConvert.setBaseProxyMannger(proxyMannger);
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder helper, WrongQuestionBean item) {
        // Any view type other than the two registered ones is left unbound.
        switch (helper.getItemViewType()) {
            case WrongState.TYPE_FROM_SELF:
                convertFromSelf(helper, item);
                break;
            case WrongState.TYPE_FROM_BANK:
                convertFromBank(helper, item);
                break;
                default:
                    break;
        }
    }

    private void converCommon(BaseReclyViewHolder helper, WrongQuestionBean item){
        helper.setText(R.id.tv_add_time, item.getAddtime());
        TextView tvState = (TextView) helper.getView(R.id.tv_state);
        // Only a status equal to MASTER (1) gets the mastered style. Every other value, including
        // NO_MASTER (0), gets the not-mastered style.
        if(item.getStatus()==WrongState.MASTER){
            tvState.setText(R.string.mastered);
            tvState.setTextColor(ResourceUtil.getColor(R.color.white));
            tvState.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_global_radius_13, false));
        }else{
            tvState.setText(R.string.not_mastered);
            tvState.setTextColor(ResourceUtil.getColor(R.color.gray1));
            tvState.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_grayf0_radius_13, false));
        }
    }


    private void convertFromBank(BaseReclyViewHolder helper,WrongQuestionBean item){
        converCommon(helper,item);
        QuestionStemBean bean= item.getContent1();
        mConvert.convert(helper,bean,false,true);
        // The title view id belongs to the detail module's R class. Its max height of 300 dp is
        // converted to pixels, so a long stem cannot make the row taller than that.
        TextView tvTitle=helper.getView(com.draveno.detail.R.id.tv_title);
        tvTitle.setMaxHeight(DpUtil.dp2px(300));
        ViewUtil.setVisibility(helper.getView(R.id.line),View.INVISIBLE);
    }

    private void convertFromSelf(BaseReclyViewHolder helper, WrongQuestionBean item) {
        converCommon(helper,item);
        helper.setImageUrl(item.getContent0(), R.id.img_thumb);
    }
}
