/*
 * Binds the result screen of a submitted homework, where each question's view type selects both a
 * layout and a convert method. Objective types 0, 1, 2 and 5 show the own and correct answers with
 * a right/wrong icon and a coloured own answer. Type 4 lists the fill-in blanks in a nested pooled
 * list in result mode. Type 3 shows the written answer, the reference answer, both images and the
 * audio. Types 7 and 8 show written answers awaiting review, and 8 reuses the base class's
 * editable answering row. Headers come from convertCommon, which adds the obtained score, or from
 * the base convertAnsweringCommon.
 */
package com.draveno.homework.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.live.test.adapter.FullBlankTestAdapter;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.detail.live.test.busniess.OptionHelper;
import com.draveno.detail.live.test.busniess.QuestionHelper;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.busniess.HomeWorkHelper;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;

import java.util.List;

/**
 * 作业回答后结果
 */
public class DoHomeworkAnswerdAdapter extends BaseDoHomeworkAdapter {
    /**
     * One view pool shared by the blank lists of every fill-in row, created on first use, so
     * recycled rows reuse blank item views.
     */
    private ListPool mBlankPool;

    public DoHomeworkAnswerdAdapter(List<HomeWorkQuestionBean> list, BaseProxyMannger baseProxyMannger) {
        super(list, baseProxyMannger);
        // Types 0, 1, 2 and 5 share one result layout, while 3, 4, 7 and 8 each have their own;
        // the keys here must match the cases in convert.
        addItemType(1, R.layout.item_relcy_home_work_normal_answer);
        addItemType(2, R.layout.item_relcy_home_work_normal_answer);
        addItemType(5, R.layout.item_relcy_home_work_normal_answer);
        addItemType(0, R.layout.item_relcy_home_work_normal_answer);
        addItemType(4, R.layout.item_relcy_home_work_full_blank_answer);
        addItemType(3, R.layout.item_relcy_home_work_write_answer);
        addItemType(7, R.layout.item_relcy_home_work_write_answer_approved);
        addItemType(8, R.layout.item_relcy_home_work_write);
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder helper, HomeWorkQuestionBean item) {
        // Only registered types reach this switch, so the default branch binds nothing.
        switch (helper.getItemViewType()) {
            case 3:
                converWriteAnswered(helper, item);
                break;
            case 8:
                converRevisingWriteAnswer(helper, item);
                break;
            case 7:
                converApprovedWriteAnswer(helper, item);
                break;
            case 5:
            case 2:
            case 1:
            case 0:
                convertNormal(helper, item);
                break;
            case 4:
                convertFullBlank(helper, item);
                break;
            default:
                break;
        }
    }

    private void convertFullBlank(BaseReclyViewHolder helper, HomeWorkQuestionBean item) {
        convertCommon(helper, item);
        ImageView img_answer = helper.getView(R.id.img_answer);
        // The right/wrong icon is driven only by isRight, not by comparing the answers here.
        if (item.isRight()) {
            img_answer.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_answer_right,true));
        } else {
            img_answer.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_answer_error,true));
        }
        // Called with the own answer and the item before the item's option list is read below.
        OptionHelper.covertFullBlankAbout(item.getSelfAnswer(),item);
        PoolLinearListView listView=helper.getView(R.id.listView);
        helper.setText(R.id.tv_total_answer,QuestionHelper.getFullBankRightAnswer(item.getAnswer()));
        List<QuestionOption> optionList=item.getOptionList();
        // A nested list gets its adapter once; on a recycled row the existing FullBlankTestAdapter
        // just receives the new option list.
        if (listView.getAdapter()==null){
            initFullBalnkAdapter(listView,optionList);
        }else{
            FullBlankTestAdapter fullBlankTestAdapter=(FullBlankTestAdapter)listView.getAdapter();
            fullBlankTestAdapter.setData(optionList);
        }
    }

    private void initFullBalnkAdapter(PoolLinearListView listView, List<QuestionOption> optionList) {
        if (mBlankPool==null){
            mBlankPool=new ListPool();
        }
        listView.setListPool(mBlankPool);
        FullBlankTestAdapter fullBlankTestAdapter = new FullBlankTestAdapter(optionList);
        // Result mode, which the answering adapter's fill-in list does not set.
        fullBlankTestAdapter.setNeedShowResult(true);
        listView.setAdapter(fullBlankTestAdapter);
    }

    private void converRevisingWriteAnswer(BaseReclyViewHolder helper, HomeWorkQuestionBean item) {
        // Set before delegating because convertWriteAnswer never touches tv_right_title.
        helper.setText(R.id.tv_right_title, WordUtil.getString(R.string.wait_review));
        convertWriteAnswer(helper, item);
    }

    /**
     * Same header as convertAnsweringCommon plus the obtained score, formatted with
     * StringUtil.getFormatFloat.
     */
    private void convertCommon(BaseReclyViewHolder helper, HomeWorkQuestionBean item) {
        String questionNumTip = HomeWorkHelper.getQuestionNumTip(helper.getLayoutPosition());
        helper.setText(R.id.tv_question_num, questionNumTip);
        helper.setText(R.id.tv_score, HomeWorkHelper.getScoreTip(item.getScore()));
        helper.setText(R.id.tv_question_type, HomeWorkHelper.getTypeName(item.getType()));
        helper.setText(R.id.tv_self_score, StringUtil.getFormatFloat(item.getSelfScore()));
    }

    private  void converApprovedWriteAnswer(BaseReclyViewHolder helper, HomeWorkQuestionBean item) {
        helper.setText(R.id.tv_right_title, WordUtil.getString(R.string.wait_review));
        convertAnsweringCommon(helper, item);
        TextView textView = helper.getView(R.id.tv_self_answer);
        textView.setText(item.getSelfAnswer());
        ImageView img_thumb = (ImageView) helper.getView(R.id.img_thumb);
        String selfImage = item.getSelfImage();
        // The thumbnail is hidden with GONE when the URL is empty, but setImageUrl below is still
        // called in both cases.
        if (TextUtils.isEmpty(selfImage)){
            ViewUtil.setVisibility(img_thumb,View.GONE);
        }else{
            ViewUtil.setVisibility(img_thumb,View.VISIBLE);
        }
        helper.setImageUrl(selfImage, R.id.img_thumb);
        helper.setOnChildClickListner(R.id.btn_img_thumb, mOnClickListener);

        String selfAudioUrl=item.getSelfAudioUrl();
        ViewGroup vpAudio=helper.getView(R.id.vp_audio_container);
        // A proxy is only added for this position when the item has an audio URL.
        if (!TextUtils.isEmpty(selfAudioUrl)){
            addAuidoView(helper.getLayoutPosition(),vpAudio, item);
        }
    }

    private void convertNormal(BaseReclyViewHolder helper, HomeWorkQuestionBean item) {
        convertCommon(helper, item);
        TextView tv_self_answer = helper.getView(R.id.tv_self_answer);
        ImageView img_answer = helper.getView(R.id.img_answer);
        // A right answer gets the global colour and a wrong one homework_red, on the own-answer
        // text only.
        if (item.isRight()) {
            img_answer.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_answer_right,true));
            ViewUtil.setTextColor(tv_self_answer,ResourceUtil.getColor(R.color.global));
        } else {
            img_answer.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_answer_error,true));
            ViewUtil.setTextColor(tv_self_answer,ResourceUtil.getColor(R.color.homework_red));
        }
        // Own and correct answers both pass through getAnswerTip with the question type, so they
        // display in the same form.
        helper.setText(R.id.tv_self_answer, HomeWorkHelper.getAnswerTip(item.getSelfAnswer(), item.getType()));
        helper.setText(R.id.tv_right_answer, HomeWorkHelper.getAnswerTip(item.getAnswer(), item.getType()));
    }

    private void converWriteAnswered(BaseReclyViewHolder helper, HomeWorkQuestionBean item) {
        convertCommon(helper, item);
        TextView textView = helper.getView(R.id.tv_self_answer);
        ImageView img_thumb = helper.getView(R.id.img_thumb);
        ImageView img_thumb_right = helper.getView(R.id.img_thumb_right);
        View btn_img_thumb = helper.getView(R.id.btn_img_thumb);
        View btn_thumb_right = helper.getView(R.id.btn_thumb_right);
        textView.setText(item.getSelfAnswer());
        String answer = item.getAnswer();
        helper.setText(R.id.tv_right_answer, answer);
        String selfImage = item.getSelfImage();
        // Each image button is hidden with GONE when its URL is empty, and only non-empty URLs are
        // loaded.
        if (TextUtils.isEmpty(selfImage)) {
            ViewUtil.setVisibility(btn_img_thumb, View.GONE);
        } else {
            ViewUtil.setVisibility(btn_img_thumb, View.VISIBLE);
            helper.setImageUrl(img_thumb,selfImage);
        }
        // getImg feeds the image beside the reference answer (img_thumb_right).
        String img = item.getImg();
        if (TextUtils.isEmpty(img)) {
            ViewUtil.setVisibility(btn_thumb_right, View.GONE);
        } else {
            ViewUtil.setVisibility(btn_thumb_right, View.VISIBLE);
            helper.setImageUrl(img_thumb_right,img);
        }
        // Both image buttons route clicks to the base adapter's mOnClickListener.
        helper.setOnChildClickListner(R.id.btn_img_thumb, mOnClickListener);
        helper.setOnChildClickListner(R.id.btn_thumb_right, mOnClickListener);

        String selfAudioUrl=item.getSelfAudioUrl();
        ViewGroup vpAudio=helper.getView(R.id.vp_audio_container);
        if (!TextUtils.isEmpty(selfAudioUrl)){
            addAuidoView(helper.getLayoutPosition(),vpAudio, item);
        }
    }
}
