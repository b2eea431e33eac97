/*
 * Inflates the answer layout into a container given by the caller, replacing whatever the
 * container held, and fills it from a HomeWorkQuestionBean: the user's answer, the right answer,
 * and a thumbnail for each when it has a URL. The holder is returned so the caller can reach these
 * views.
 */
package com.draveno.homework.wrongtopic.business;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.detail.live.test.busniess.OptionHelper;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;

/**
 * The answer part of a wrong question: the user's answer and the right one, with their pictures,
 * put into the container in place of what it held.
 */
public class QuestionAnswerBuilder {

    public BaseReclyViewHolder load(BaseProxyMannger proxyMannger, ViewGroup container, HomeWorkQuestionBean bean) {
        // Uses the proxy's inflater when both the proxy and its inflater exist; otherwise inflates
        // from the container's context.
        LayoutInflater inflater = proxyMannger != null && proxyMannger.getLayoutInflater() != null
                ? proxyMannger.getLayoutInflater() : LayoutInflater.from(container.getContext());
        // Clearing first means repeated load calls leave exactly one answer view in the container.
        container.removeAllViews();
        // Inflated unattached and then added, so the layout params come from the container.
        View view = inflater.inflate(R.layout.view_wrong_question_answer, container, false);
        container.addView(view);
        BaseReclyViewHolder holder = new BaseReclyViewHolder(view);
        int type = bean.getType();
        String self = bean.getSelfAnswer();
        // An empty own answer is shown as "未作答"; otherwise both answers go through
        // OptionHelper.mappingShowAnswer together with the question type.
        holder.setText(R.id.tv_self_answer, "我的答案：" + (TextUtils.isEmpty(self) ? "未作答" : OptionHelper.mappingShowAnswer(self, type)));
        holder.setText(R.id.tv_right_answer, "正确答案：" + OptionHelper.mappingShowAnswer(bean.getAnswer(), type));
        // Each thumbnail is visible only when its URL is non-empty, and only then is its image
        // loaded.
        holder.getView(R.id.vp_thumb).setVisibility(TextUtils.isEmpty(bean.getSelfImage()) ? View.GONE : View.VISIBLE);
        holder.getView(R.id.vp_thumb_right).setVisibility(TextUtils.isEmpty(bean.getImg()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getSelfImage())) holder.setImageUrl(bean.getSelfImage(), R.id.vp_thumb);
        if (!TextUtils.isEmpty(bean.getImg())) holder.setImageUrl(bean.getImg(), R.id.vp_thumb_right);
        return holder;
    }
}
