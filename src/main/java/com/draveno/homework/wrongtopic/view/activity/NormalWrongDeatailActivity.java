/*
 * Shows one type 1 wrong question with its stem and recorded answer, looked up by the "id" intent
 * extra. getData fetches the detail, stores it in the inherited mData, passes the bean and raw
 * JSON to HomeWorkHelper.standardAnswer, and then renders the stem into mVpQuestionStem and the
 * answer into mVpAnswerDetail. The base class supplies mData, mBtnKnow, mVpAnswerOverlap and the
 * master, delete and reviewAnswer actions, which onClick dispatches by view id. Each image opens
 * in a one-item gallery dialog.
 */
package com.draveno.homework.wrongtopic.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.adapter.QuestionTitleAdapter;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.detail.live.test.busniess.QuestionTitleConvert;
import com.draveno.detail.live.view.dialog.GalleryDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.busniess.HomeWorkHelper;
import com.draveno.homework.wrongtopic.api.WrongQuestionAPI;
import com.draveno.homework.wrongtopic.bean.WrongQuestionBean;
import com.draveno.homework.wrongtopic.business.QuestionAnswerBuilder;
import com.draveno.inside.bean.GalleryBean;

import java.util.List;

/**
 * 普通错题详情
 */
public class NormalWrongDeatailActivity extends BaseWrongQuestionDetailActivity {

    /**
     * Built on the first stem render and reused after that.
     */
    private QuestionTitleConvert mConvert;
    private ViewGroup mVpQuestionStem;
    private ViewGroup mVpAnswerDetail;

    @Override
    public void init() {
        super.init();
        mVpQuestionStem = findViewById(R.id.vp_question_stem);
        mVpAnswerDetail = findViewById(R.id.vp_answer_detail);
        // These inherited views are assigned before getData, because its callback changes
        // mBtnKnow's visibility.
        mVpAnswerOverlap = findViewById(R.id.vp_answer_overlap);
        mBtnKnow = findViewById(R.id.btn_know);
        mBtnKnow.setOnClickListener(this);
        mVpAnswerOverlap.setOnClickListener(this);
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_wrong_deatail;
    }

    private void getData(){
        WrongQuestionAPI.getHomeworkDetail(getIntent().getStringExtra("id"))
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<JSONObject>(this) {
                    @Override
                    public void onNextTo(JSONObject jsonObject) {
                        // mData is set before anything else, because reviewAnswer later rebuilds
                        // the answer from it.
                        mData = jsonObject.toJavaObject(WrongQuestionBean.class);
                        // Receives both the bean and the raw JSON before the answer is rendered.
                        HomeWorkHelper.standardAnswer(mData, jsonObject);
                        initStem(jsonObject);
                        HomeWorkQuestionBean answer = mData.getAnswer();
                        initAnswer(answer);
                        // Status 0 shows the button; any other status hides it with INVISIBLE,
                        // which keeps its space in the layout.
                        if(mData.getStatus() == 0){
                            ViewUtil.setVisibility(mBtnKnow, View.VISIBLE);
                        }else {
                            ViewUtil.setVisibility(mBtnKnow, View.INVISIBLE);
                        }
                    }
                });
    }

    /**
     * QuestionAnswerBuilder loads the answer view into mVpAnswerDetail and returns its holder.
     * Each of the two thumbnails gets a click listener only when its URL is non-empty, so an empty
     * URL leaves that thumbnail without a tap action. reviewAnswer calls this again after the base
     * class has run.
     */
    private void initAnswer(HomeWorkQuestionBean htResonseBean) {
        QuestionAnswerBuilder answerBuilder = new QuestionAnswerBuilder();
        BaseReclyViewHolder reclyViewHolder = answerBuilder.load(getViewProxyMannger(), mVpAnswerDetail, htResonseBean);
        String selfImage = htResonseBean.getSelfImage();
        String rightImage = htResonseBean.getImg();
        if(!TextUtils.isEmpty(selfImage)){
            reclyViewHolder.setOnChildClickListner(R.id.vp_thumb, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookThumb(selfImage);
                }
            });
        }
        if(!TextUtils.isEmpty(rightImage)){
            reclyViewHolder.setOnChildClickListner(R.id.vp_thumb_right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookThumb(rightImage);
                }
            });
        }
    }

    /**
     * Reads "content" as a stem object; when it is missing, no view is added. Each call inflates
     * and appends one new stem view.
     */
    private void initStem(JSONObject data){
        JSONObject content = data.getJSONObject("content");
        QuestionStemBean stemBean = null;
        if(content != null){
            stemBean = content.toJavaObject(QuestionStemBean.class);
        }
        if(stemBean == null){
            return;
        }
        // Inflated with attachToRoot false so that it takes the parent's layout params, and then
        // added explicitly.
        View rootView = LayoutInflater.from(this).inflate(QuestionTitleAdapter.getStaticLayoutId(), mVpQuestionStem, false);
        mVpQuestionStem.addView(rootView);
        if(mConvert == null){
            mConvert = new QuestionTitleConvert();
            mConvert.setActivity(this);
            mConvert.setBaseProxyMannger(getViewProxyMannger());
        }
        BaseReclyViewHolder baseReclyViewHolder = new BaseReclyViewHolder(rootView);
        mConvert.convert(baseReclyViewHolder, stemBean, false, false);
        // Hides the divider line in the reused title layout.
        baseReclyViewHolder.setVisible(R.id.line, false);
        // Only type 3 stems make the thumbnail open the gallery, and then only the first entry of
        // getAns; an empty list adds no listener.
        if(stemBean.getType() == 3){
            List<String> thumbList = stemBean.getAns();
            if(ListUtil.haveData(thumbList)){
                baseReclyViewHolder.setOnChildClickListner(R.id.vp_thumb, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookThumb(thumbList.get(0));
                    }
                });
            }
        }
    }

    /**
     * Wraps the single URL in one GalleryBean and opens the gallery at index 0.
     */
    public void lookThumb(String thumb){
        GalleryDialogFragment galleryDialogFragment = new GalleryDialogFragment();
        GalleryBean galleryBean = new GalleryBean();
        galleryBean.setThumb(thumb);
        galleryDialogFragment.setGalleryViewProxy(ListUtil.asList(galleryBean), 0, getViewProxyMannger());
        galleryDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * The id travels under the "id" extra, which getData reads back.
     */
    public static void forward(Context context, String id){
        Intent intent = new Intent(context, NormalWrongDeatailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_know) {
            master();
        } else if (id == R.id.img_title_right) {
            deleteWrongQuestion();
        } else if (id == R.id.vp_answer_overlap) {
            reviewAnswer(v);
        }
    }

    /**
     * After the base behaviour, the answer is rebuilt from mData; before the detail has loaded,
     * mData is null and this step is skipped.
     */
    @Override
    public void reviewAnswer(View v) {
        super.reviewAnswer(v);
        if(mData != null){
            initAnswer(mData.getAnswer());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeWorkHelper.clear();
    }
}
