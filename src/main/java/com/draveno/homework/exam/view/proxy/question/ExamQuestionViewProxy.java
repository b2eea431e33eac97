/*
 * Renders one exam question page: a stem (title line with a type icon and optional score, image,
 * audio and video), an answer area supplied as a child item proxy, and an explanation section that
 * appears according to a display state. setData stores the question, fills the stem and
 * explanation views, then calls changeState with the state saved on the question bean. changeState
 * writes the state back to the bean and refreshes the explanation area and the item proxy. The
 * item proxy calls commit through OnCommitListner, which runs the listener's filter Observable and
 * by default moves to TYPE_SHOW_ANSWERED when it emits true. Audio players are created lazily and
 * reused.
 */
package com.draveno.homework.exam.view.proxy.question;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.content.video.TxVideoPlayViewProxy;
import com.draveno.detail.live.test.NormalPlayerViewProxy;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.detail.live.view.dialog.ContainerFullDialogFragment;
import com.draveno.detail.live.view.dialog.GalleryDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.busniess.HomeWorkHelper;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.view.proxy.TextSizeViewProxy;
import com.draveno.homework.exam.view.proxy.question.item.BaseItemQuestionViewProxy;
import com.draveno.homework.widet.LatexTextView;
import com.draveno.inside.bean.GalleryBean;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;

/**
 * Describe :考试   题目
 */
public class ExamQuestionViewProxy extends RxViewProxy implements BaseItemQuestionViewProxy.OnCommitListner {
    /**
     * 未作答状态
     */
    public static final int TYPE_NO_ANSWERED = 0;
    /**
     * 已做答状态，不显示结果
     */
    public static final int TYPE_ANSWERED = 1;
    /**
     * 显示结果状态
     */
    public static final int TYPE_SHOW_ANSWERED = 2;
    /**
     * 显示结果后，锁定作答
     */
    public static final int TYPE_LOCKED_ANSWER = 3;

    /**
     * Current display state, one of the TYPE_ constants; it is set only through changeState and
     * read by obserStateChange.
     */
    private int mState;
    /**
     * Second title line, used only when the stem is a group (real type 6); otherwise it is hidden.
     */
    @BindView(R.id.group_title)
    TextView mGroupTitle;
    /**
     * Shown only when the stem has a video URL; tapping it opens the full-screen player in
     * openVideo.
     */
    @BindView(R.id.vp_video_container)
    ViewGroup mVpVideoContainer;

    //声音区域
    @BindView(R.id.vp_audio_container)
    ViewGroup mVpAudioContainer;//声音容器
    /**
     * Holds the comment audio player, which initDianpingAudioView adds on the first non-empty
     * comment audio URL.
     */
    @BindView(R.id.vp_dianping_audio_container)
    ViewGroup mVpDianpingAudioContainer;//点评的声音容器
    @BindView(R.id.img_thumb)
    ImageView mImgThumb;
    @BindView(R.id.tv_title)
    LatexTextView mTvTitle;
    /**
     * The item proxy from setBaseItemView is added here by addItemView.
     */
    @BindView(R.id.vp_answer_container)
    ViewGroup mVpAnswerContainer;
    //结果解析区，需要提交才展示
    @BindView(R.id.vp_explain)
    ViewGroup mVpExplain;
    /**
     * Short answers are shown inline here; long or empty ones are replaced by a tap prompt that
     * opens a dialog.
     */
    @BindView(R.id.tv_right_answer)
    TextView mTvRightAnswer;
    @BindView(R.id.tv_your_answer)
    TextView mTvYourAnswer;
    /**
     * Shows the question's correct rate; it is filled both in setData and again when the state
     * becomes TYPE_SHOW_ANSWERED.
     */
    @BindView(R.id.tv_answer_right)
    TextView mTvAnswerRight;
    /**
     * Easy-wrong answer and its label (next field) are shown for every question type except 3, 4
     * and 6.
     */
    @BindView(R.id.tv_answer_error)
    TextView mTvAnswerError;
    @BindView(R.id.tv_answer_error_hint)
    TextView mTvAnswerErrorHint;

    @BindView(R.id.tag_analyzing)
    ViewGroup mTvTagAnalyzing;
    @BindView(R.id.tv_analyzing)
    LatexTextView mTvAnalyzing;//解析
    /**
     * Use time in seconds, filled only in the show-answer state and only when the question has a
     * user answer.
     */
    @BindView(R.id.tv_use_time)
    TextView mTvUseTime;

    /**
     * Comment section header, hidden when both the comment text and comment audio URL are empty.
     */
    @BindView(R.id.v_tag_dianping)
    ViewGroup mvTagDianping;
    @BindView(R.id.tv_dianping)
    TextView mTvDianping;
    @BindView(R.id.video_thumb)
    ImageView mVideoThumb;
    /**
     * Stem audio player, created on the first stem with an audio URL and reused by later stems;
     * openVideo and setCurrentPage pause it.
     */
    private NormalPlayerViewProxy mNormalPlayerViewProxy;
    /**
     * Separate player for comment audio so it does not share playback with the stem audio.
     */
    private NormalPlayerViewProxy mNormalPlayerDianpingViewProxy;
    /**
     * Answer item proxy; it must be set before initView, because that is the only place it is
     * attached to the layout.
     */
    private BaseItemQuestionViewProxy mBaseItemView;
    private ExamQuestionBean mQuestion;
    private QuestionStemBean mQuestionStem;
    private OnAnswerListner mOnAnswerListner;

    /**
     * After the superclass builds the views, the answer item proxy is attached; stem views are not
     * filled here, so data set before init does not reach them.
     */
    @Override
    protected void initView(ViewGroup vq) {
        super.initView(vq);
        addItemView();
    }

    /**
     * Gives the item the current question (possibly still null at this point), registers this
     * proxy as its commit listener, and adds it under its default tag.
     */
    private void addItemView() {
        if (mBaseItemView != null) {
            mBaseItemView.setData(mQuestion);
            mBaseItemView.setOnCommitListner(this);
            getViewProxyChildMannger().addViewProxy(mVpAnswerContainer, mBaseItemView, mBaseItemView.getDefaultTag());
        }
    }

    /**
     * Stores the stem even before init, so click handlers can read it, but view updates only
     * happen once the proxy is initialised.
     */
    public void setQuestionStem(QuestionStemBean stemBean) {
        mQuestionStem = stemBean;
        if (!isInit()) {
            return;
        }
        // Title text size comes from TextSizeViewProxy in pixels, so the title follows the user's
        // text size setting.
        mTvTitle.setTextColor(ResourceUtil.getColor(R.color.textColor));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeViewProxy.getTextSize());
        mGroupTitle.setTextColor(ResourceUtil.getColor(R.color.textColor));
        mGroupTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeViewProxy.getTextSize());
        // Single-question path: one title line built as a space carrying the type icon, two
        // spaces, then the stem title.
        if (stemBean.getRealType() != 6) {
            Drawable drawable = getQuestionTypeDrawable(stemBean);
            drawable.setBounds(0, 0, DpUtil.dp2px(28), DpUtil.dp2px(15));
            SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder(" ")
                    .setDrawable(drawable).append("  " + stemBean.getTitle());
            // Score text, e.g. a score of 2.5 formatted by getFormatFloat and placed into
            // score_tip2; it is appended in gray only when the question allows scores to be shown.
            String score = WordUtil.getString(R.string.score_tip2, StringUtil.getFormatFloat(mQuestion.getScore()));
            if (mQuestion != null && mQuestion.isShowScore()) {
                builder.append(score);
                builder.setForegroundColor(ResourceUtil.getColor(R.color.gray1));
            }
            CharSequence title = builder.create();
            mTvTitle.setText(title.toString());
            mGroupTitle.setVisibility(View.GONE);
        } else {
            // 组合
            QuestionStemBean tempStemBean = new QuestionStemBean();
            tempStemBean.setType(6);
            Drawable drawable = getQuestionTypeDrawable(tempStemBean);
            drawable.setBounds(0, 0, DpUtil.dp2px(28), DpUtil.dp2px(15));
            SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder(" ")
                    .setDrawable(drawable).append("  " + stemBean.getTitleGroup());
            String score = WordUtil.getString(R.string.score_tip2, StringUtil.getFormatFloat(mQuestion.getScore()));
            if (mQuestion != null && mQuestion.isShowScore()) {
                builder.append(score);
                builder.setForegroundColor(ResourceUtil.getColor(R.color.gray1));
            }
            CharSequence title = builder.create();
            mTvTitle.setText(title.toString());
            // The second line in mGroupTitle uses the stem's own type icon, its getTitle text and
            // the stem's own score.
            Drawable drawable1 = getQuestionTypeDrawable(stemBean);
            drawable1.setBounds(0, 0, DpUtil.dp2px(28), DpUtil.dp2px(15));
            builder = SpannableStringUtils.getBuilder(" ")
                    .setDrawable(drawable1).append("  " + stemBean.getTitle());
            String score1 = WordUtil.getString(R.string.score_tip2, StringUtil.getFormatFloat(stemBean.getScore()));
            if (mQuestion != null && mQuestion.isShowScore()) {
                builder.append(score1);
                builder.setForegroundColor(ResourceUtil.getColor(R.color.gray1));
            }
            CharSequence title1 = builder.create();
            mGroupTitle.setVisibility(View.VISIBLE);
            mGroupTitle.setText(title1);
        }
        // Image is shown and loaded only for a non-empty thumb URL; selectPhoto opens it full
        // size.
        String imgUrl = stemBean.getThumb();
        if (!TextUtils.isEmpty(imgUrl)) {
            ViewUtil.setVisibility(mImgThumb, View.VISIBLE);
            ImgLoader.display(getActivity(), imgUrl, mImgThumb);
        } else {
            ViewUtil.setVisibility(mImgThumb, View.GONE);
        }
        // A non-empty audio URL creates the stem player once and passes it the length and URL.
        String audioUrl = stemBean.getAudioUrl();
        if (!TextUtils.isEmpty(audioUrl)) {
            initAudioView();
            mNormalPlayerViewProxy.setData(stemBean.getAudioLength(), audioUrl);
            ViewUtil.setVisibility(mVpAudioContainer, View.VISIBLE);
        } else {
            ViewUtil.setVisibility(mVpAudioContainer, View.GONE);
        }
        // Only the video thumbnail is loaded here; playback is created on tap in openVideo.
        if (!TextUtils.isEmpty(stemBean.getVideoUrl())) {
            ViewUtil.setVisibility(mVpVideoContainer, View.VISIBLE);
            ImgLoader.display(getActivity(), stemBean.getVideoThumbUrl(), mVideoThumb);
        } else {
            ViewUtil.setVisibility(mVpVideoContainer, View.GONE);
        }
    }

    /**
     * Maps type codes to icons: 0 to type_6, 1 to type_1, 2 to type_2, 3 to type_5, 4 to type_4, 5
     * to type_3 and 6 to the group icon. Any other code returns null, and both callers call
     * setBounds on the result without a check, so stems must carry a code from 0 to 6.
     */
    private Drawable getQuestionTypeDrawable(QuestionStemBean stemBean) {
        Drawable drawable = null;
        switch (stemBean.getType()) {
            case 0:
                drawable = ResourceUtil.getDrawable(R.drawable.icon_exam_type_6, true);
                break;
            case 1:
                drawable = ResourceUtil.getDrawable(R.drawable.icon_exam_type_1, true);
                break;
            case 2:
                drawable = ResourceUtil.getDrawable(R.drawable.icon_exam_type_2, true);
                break;
            case 3:
                drawable = ResourceUtil.getDrawable(R.drawable.icon_exam_type_5, true);
                break;
            case 4:
                drawable = ResourceUtil.getDrawable(R.drawable.icon_exam_type_4, true);
                break;
            case 5:
                drawable = ResourceUtil.getDrawable(R.drawable.icon_exam_type_3, true);
                break;
            case 6:
                drawable = ResourceUtil.getDrawable(R.drawable.icon_exam_type_group, true);
                break;
        }
        return drawable;
    }

    /**
     * Returns early if the player exists, so repeated stems reuse one player instead of adding a
     * second one to the container.
     */
    private void initAudioView() {
        if (mNormalPlayerViewProxy != null) {
            return;
        }
        mNormalPlayerViewProxy = new NormalPlayerViewProxy();
        getViewProxyChildMannger().addViewProxy(mVpAudioContainer, mNormalPlayerViewProxy, mNormalPlayerViewProxy.getDefaultTag());
    }

    /**
     * Same lazy, one-time creation as initAudioView, but for the comment audio container.
     */
    private void initDianpingAudioView() {
        if (mNormalPlayerDianpingViewProxy != null) {
            return;
        }
        mNormalPlayerDianpingViewProxy = new NormalPlayerViewProxy();
        getViewProxyChildMannger().addViewProxy(mVpDianpingAudioContainer, mNormalPlayerDianpingViewProxy, mNormalPlayerDianpingViewProxy.getDefaultTag());
    }

    /**
     * Opens the stem image as a one-item gallery starting at index 0; taps are ignored when
     * ClickUtil.canClick() returns false.
     */
    @OnClick(R.id.img_thumb)
    public void selectPhoto() {
        if (!ClickUtil.canClick()) {
            return;
        }
        String url = mQuestionStem.getThumb();
        GalleryBean galleryBean = new GalleryBean();
        galleryBean.setThumb(url);
        List<GalleryBean> mUrllist = Arrays.asList(galleryBean);
        GalleryDialogFragment mGalleryViewProxy = new GalleryDialogFragment();
        mGalleryViewProxy.setGalleryViewProxy(mUrllist, 0, getViewProxyMannger());
        mGalleryViewProxy.show(getActivity().getSupportFragmentManager());
    }

    /**
     * Pauses the stem audio first so it stops before the video dialog opens, then shows the video
     * with the screen locked.
     */
    @OnClick({R.id.vp_video_container})
    public void openVideo() {
        if (!ClickUtil.canClick()) {
            return;
        }
        if (mNormalPlayerViewProxy != null) {
            mNormalPlayerViewProxy.doPause();
        }
        String videoUrl = mQuestionStem.getVideoUrl();
        String videoThumbUrl = mQuestionStem.getVideoThumbUrl();
        ContainerFullDialogFragment dialogFragment = new ContainerFullDialogFragment();
        TxVideoPlayViewProxy txVideoPlayViewProxy = new TxVideoPlayViewProxy();
        txVideoPlayViewProxy.setLockedScreen(true);
        txVideoPlayViewProxy.setPath(videoUrl, videoThumbUrl);
        dialogFragment.setViewProxy(txVideoPlayViewProxy, getViewProxyMannger());
        dialogFragment.show(getActivity().getSupportFragmentManager());
    }

    public BaseItemQuestionViewProxy getBaseItemView() {
        return mBaseItemView;
    }

    /**
     * Must be called before initView for the item to be attached; setData also forwards data to it
     * afterwards.
     */
    public void setBaseItemView(BaseItemQuestionViewProxy baseItemView) {
        mBaseItemView = baseItemView;
    }

    /**
     * 拼接所有数据，并设置数据
     */
    public void setData(final ExamQuestionBean question) {
        // The stem comes from the question, so a null question fails here; the stem is filled
        // before the explanation views.
        mQuestion = question;
        mQuestionStem = mQuestion.getStem();
        setQuestionStem(mQuestionStem);
        if (mBaseItemView != null) {
            mBaseItemView.setData(question);
        }
        question.getImg();
        if (mTvRightAnswer != null) {
            mTvRightAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeViewProxy.getTextSize());
            // The correct answer is formatted by HomeWorkHelper with false as the last argument,
            // unlike getSelfAnswer which passes true.
            final String answer = HomeWorkHelper.getAnswerTip2(mQuestion.getAnswer(), question.getType(), false);
            // Answers under 8 characters, such as "A" or "ABCD", are shown inline in the global
            // color; an 8-character or longer answer, or an empty one, shows the prompt in blue
            // and opens a dialog with the full text.
            if (!TextUtils.isEmpty(answer) && answer.length() < 8) {
                mTvRightAnswer.setText(answer);
                mTvRightAnswer.setTextColor(getResources().getColor(R.color.global));
            } else {
                mTvRightAnswer.setText("点击查看");
                mTvRightAnswer.setTextColor(getResources().getColor(R.color.blue));
                mTvRightAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUitl.showSimpleDialog(getActivity(), answer, new DialogUitl.SimpleCallback() {
                            @Override
                            public void onConfirmClick(Dialog dialog, String content) {
                            }
                        });
                    }
                });
            }
        }
        // The correct rate is set now so it is ready before the explanation area is revealed.
        if (mTvAnswerRight != null) {
            mTvAnswerRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeViewProxy.getTextSize());
            mTvAnswerRight.setText(mQuestion.getCorrectRate());
        }
        if (mTvAnswerError != null) {
            // Types 3, 4 and 6 have no easy-wrong display; for others, an empty easy-wrong value
            // shows "无" through getSelfAnswer.
            if (mQuestion.getType() != 3 && mQuestion.getType() != 4 && mQuestion.getType() != 6) {
                mTvAnswerError.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeViewProxy.getTextSize());
                mTvAnswerError.setText(getSelfAnswer(mQuestion.getEasywrong()));
                mTvAnswerErrorHint.setVisibility(View.VISIBLE);
                mTvAnswerError.setVisibility(View.VISIBLE);
            } else {
                mTvAnswerErrorHint.setVisibility(View.GONE);
                mTvAnswerError.setVisibility(View.GONE);
            }
        }

        if (mTvAnalyzing != null) {
            mTvAnalyzing.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeViewProxy.getTextSize());
            mTvAnalyzing.setText(mQuestion.getAnalysis());
        }
        // Comment text and comment audio are filled separately, and the header below is shown if
        // either is present.
        String commtent = mQuestion.getComment();
        if (mTvDianping != null) {
            mTvDianping.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeViewProxy.getTextSize());
            mTvDianping.setText(commtent);
        }
        String dianpingAudioUrl = mQuestion.getCommentAudio();
        if (!TextUtils.isEmpty(dianpingAudioUrl)) {
            initDianpingAudioView();
            mNormalPlayerDianpingViewProxy.setData(mQuestion.getCommentAudioLength(), dianpingAudioUrl);
            ViewUtil.setVisibility(mVpDianpingAudioContainer, View.VISIBLE);
        } else {
            ViewUtil.setVisibility(mVpDianpingAudioContainer, View.GONE);
        }
        if (TextUtils.isEmpty(commtent) && TextUtils.isEmpty(dianpingAudioUrl)) {
            ViewUtil.setVisibility(mvTagDianping, View.GONE);
        } else {
            ViewUtil.setVisibility(mvTagDianping, View.VISIBLE);
        }
        // Restores the state saved on the bean, so rebinding a question that was already answered
        // shows its explanation again.
        changeState(mQuestion.getExamState());
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_exam_question;
    }

    /**
     * Called by the item proxy when the user submits; the listener decides whether the result is
     * shown.
     */
    @Override
    public void commit() {
        // Without a listener the submit is reported through DebugUtil and nothing changes.
        if (mOnAnswerListner == null) {
            DebugUtil.sendException("mOnAnswerListner==null");
            return;
        }
        // A null filter is treated as Observable.just(true), so submits pass through by default.
        Observable<Boolean> filter = mOnAnswerListner.filter();
        if (filter == null) {
            filter = Observable.just(true);
        }
        // A null observer is replaced by one that moves to TYPE_SHOW_ANSWERED on true; false
        // leaves the state as it is.
        DefaultObserver<Boolean> obsver = mOnAnswerListner.getObsver(ExamQuestionViewProxy.this);
        if (obsver == null) {
            obsver = new DefaultObserver<Boolean>() {
                @Override
                public void onNext(Boolean success) {
                    if (success) {
                        changeState(TYPE_SHOW_ANSWERED);
                    }
                }
            };
        }
        // The filter is composed with bindToLifecycle() from RxViewProxy before it is subscribed.
        filter.compose(bindToLifecycle()).subscribe(obsver);
    }

    /**
     * 改变状态
     */
    public void changeState(int type) {
        // The state is written to the bean as well, so setData on the same question later restores
        // it.
        mState = type;
        if (mQuestion != null) {
            mQuestion.setExamState(type);
        }
        obserStateChange();
    }

    /**
     * 观察状态改变
     */
    private void obserStateChange() {
        // Show-answer state fills the user's answer, use time, correct rate and easy-wrong answer,
        // then reveals the explanation area.
        if (mState == TYPE_SHOW_ANSWERED) {
            if (mTvYourAnswer != null) {
                mTvYourAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeViewProxy.getTextSize());
                final String selfAnswer = getSelfAnswer(mQuestion.getSelfAnswer());
                // Same 8-character rule as the correct answer; a missing answer shows "无", which
                // is short enough to show inline.
                if (!TextUtils.isEmpty(selfAnswer) && selfAnswer.length() < 8) {
                    mTvYourAnswer.setText(selfAnswer);
                    mTvYourAnswer.setTextColor(getResources().getColor(R.color.global));
                } else {
                    mTvYourAnswer.setText("点击查看");
                    mTvYourAnswer.setTextColor(getResources().getColor(R.color.blue));
                    mTvYourAnswer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUitl.showSimpleDialog(getActivity(), selfAnswer, new DialogUitl.SimpleCallback() {
                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {
                                }
                            });
                        }
                    });
                }
            }
            if (mTvUseTime != null && mQuestion != null && mQuestion.getUserAnswer() != null) {
                mTvUseTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeViewProxy.getTextSize());
                // Use time is shown with an "s" suffix, e.g. 12 becomes "12s".
                mTvUseTime.setText(mQuestion.getUserAnswer().getUse_time() + "s");
            }
            if (mTvAnswerRight != null) {
                mTvAnswerRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeViewProxy.getTextSize());
                mTvAnswerRight.setText(mQuestion.getCorrectRate());
            }
            if (mTvAnswerError != null) {
                if (mQuestion.getType() != 3 && mQuestion.getType() != 4 && mQuestion.getType() != 6) {
                    mTvAnswerError.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeViewProxy.getTextSize());
                    mTvAnswerError.setText(getSelfAnswer(mQuestion.getEasywrong()));
                    mTvAnswerErrorHint.setVisibility(View.VISIBLE);
                    mTvAnswerError.setVisibility(View.VISIBLE);
                } else {
                    mTvAnswerErrorHint.setVisibility(View.GONE);
                    mTvAnswerError.setVisibility(View.GONE);
                }
            }
            ViewUtil.setVisibility(mVpExplain, View.VISIBLE);
        } else if (mState == TYPE_NO_ANSWERED || mState == TYPE_ANSWERED) {
            ViewUtil.setVisibility(mVpExplain, View.GONE);
        } else if (mState == TYPE_NO_ANSWERED || mState == TYPE_LOCKED_ANSWER) {
            ViewUtil.setVisibility(mVpExplain, View.GONE);
        }
        // The item proxy is told after every state change, whatever the state, so it can update
        // its own answer display.
        if (mBaseItemView != null) {
            mBaseItemView.observerAnswerd();
        }
    }

    /**
     * 格式化答案，为空时返回“无”
     */
    private String getSelfAnswer(String selfStr) {
        // Formats the answer for the question's type and falls back to "无" when the formatted text
        // is empty.
        String selfAnswer = HomeWorkHelper.getAnswerTip2(selfStr, mQuestion.getType(), true);
        if (TextUtils.isEmpty(selfAnswer)) {
            selfAnswer = "无";
        }
        return selfAnswer;
    }

    /**
     * False when no question is bound; otherwise the result comes from the bean.
     */
    public boolean isRight() {
        if (mQuestion != null) {
            return mQuestion.isRight();
        }
        return false;
    }

    /**
     * Leaving the page pauses the stem audio; becoming current calls checkHaveDurcation on it. The
     * comment audio player is not affected.
     */
    public void setCurrentPage(boolean isCurrent) {
        if (isCurrent) {
            if (mNormalPlayerViewProxy != null) {
                mNormalPlayerViewProxy.checkHaveDurcation();
            }
        } else {
            if (mNormalPlayerViewProxy != null) {
                mNormalPlayerViewProxy.doPause();
            }
        }
    }

    public void setOnAnswerListner(OnAnswerListner listner) {
        mOnAnswerListner = listner;
    }

    /**
     * getObsver and filter may return null, and commit then uses its default observer or a filter
     * that emits true.
     */
    public interface OnAnswerListner {
        DefaultObserver<Boolean> getObsver(ExamQuestionViewProxy proxy);

        Observable<Boolean> filter();
    }
}
