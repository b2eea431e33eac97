/*
 * Binds the views of an ExamQuestionViewProxy from an inflated layout into its fields, and clears
 * them again on unbind. The constructor looks up each required id under the source view and casts
 * it to the field's declared type, so a missing id or a wrong view type fails at bind time with
 * the quoted description. The thumbnail and the video container also get debounced click listeners
 * that call selectPhoto and openVideo on the target. unbind nulls every field, detaches both
 * listeners and can run only once per binding.
 */
package com.draveno.homework.exam.view.proxy.question;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.homework.R;
import com.draveno.homework.widet.LatexTextView;

public class ExamQuestionViewProxy_ViewBinding implements Unbinder {
    /**
     * The bound proxy; set to null by unbind, which is how a second unbind is detected.
     */
    private ExamQuestionViewProxy target;

    /**
     * Kept only so unbind can detach the click listeners from these two views, which hold a
     * reference to the target.
     */
    private View imgThumbView;
    private View vpVideoContainerView;

    /**
     * Must run on the UI thread; the source must already contain every id named below, or the
     * lookup fails with the quoted field description.
     */
    @UiThread
    public ExamQuestionViewProxy_ViewBinding(final ExamQuestionViewProxy target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", LatexTextView.class);
        target.mGroupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'mGroupTitle'", TextView.class);
        View view;
        // Looked up as a plain View first so the same instance can both be cast into the field and
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.img_thumb, "field 'mImgThumb' and method 'selectPhoto'");
        target.mImgThumb = Utils.castView(view, R.id.img_thumb, "field 'mImgThumb'", ImageView.class);
        imgThumbView = view;
        // Debouncing drops repeated taps that arrive in quick succession, so selectPhoto is not
        // fired twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectPhoto();
            }
        });
        target.mVpAudioContainer = Utils.findRequiredViewAsType(source, R.id.vp_audio_container, "field 'mVpAudioContainer'", ViewGroup.class);
        target.mVideoThumb = Utils.findRequiredViewAsType(source, R.id.img_video_thumb, "field 'mVideoThumb'", ImageView.class);
        // Same pattern as the thumbnail: one lookup feeds the field, the saved reference and the
        // openVideo click listener.
        view = Utils.findRequiredView(source, R.id.vp_video_container, "field 'mVpVideoContainer' and method 'openVideo'");
        target.mVpVideoContainer = Utils.castView(view, R.id.vp_video_container, "field 'mVpVideoContainer'", ViewGroup.class);
        vpVideoContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.openVideo();
            }
        });
        target.mTvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_right_answer, "field 'mTvRightAnswer'", TextView.class);
        target.mTvAnalyzing = Utils.findRequiredViewAsType(source, R.id.tv_analyzing, "field 'mTvAnalyzing'", LatexTextView.class);
        target.mVpAnswerContainer = Utils.findRequiredViewAsType(source, R.id.vp_answer_container, "field 'mVpAnswerContainer'", ViewGroup.class);
        target.mVpExplain = Utils.findRequiredViewAsType(source, R.id.vp_explain, "field 'mVpExplain'", ViewGroup.class);
        target.mTvTagAnalyzing = Utils.findRequiredViewAsType(source, R.id.tv_tag_analyzing, "field 'mTvTagAnalyzing'", ViewGroup.class);
        target.mvTagDianping = Utils.findRequiredViewAsType(source, R.id.tv_tag_dianping, "field 'mvTagDianping'", ViewGroup.class);
        target.mTvDianping = Utils.findRequiredViewAsType(source, R.id.tv_dianping, "field 'mTvDianping'", TextView.class);
        target.mVpDianpingAudioContainer = Utils.findRequiredViewAsType(source, R.id.vp_dianping_audio_container, "field 'mVpDianpingAudioContainer'", ViewGroup.class);
        target.mTvYourAnswer = Utils.findRequiredViewAsType(source, R.id.tv_right_your_answer, "field 'mTvYourAnswer'", TextView.class);
        target.mTvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_answer_time, "field 'mTvUseTime'", TextView.class);
        target.mTvAnswerRight = Utils.findRequiredViewAsType(source, R.id.tv_answer_right, "field 'mTvAnswerRight'", TextView.class);
        target.mTvAnswerError = Utils.findRequiredViewAsType(source, R.id.tv_answer_error, "field 'mTvAnswerError'", TextView.class);
        target.mTvAnswerErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_answer_error_hint, "field 'mTvAnswerErrorHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamQuestionViewProxy target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding counts as released even if a later
        // step throws.
        this.target = null;

        target.mTvTitle = null;
        target.mGroupTitle = null;
        target.mImgThumb = null;
        target.mVpAudioContainer = null;
        target.mVideoThumb = null;
        target.mVpVideoContainer = null;
        target.mTvRightAnswer = null;
        target.mTvAnalyzing = null;
        target.mVpAnswerContainer = null;
        target.mVpExplain = null;
        target.mTvTagAnalyzing = null;
        target.mvTagDianping = null;
        target.mTvDianping = null;
        target.mVpDianpingAudioContainer = null;
        target.mTvYourAnswer = null;
        target.mTvUseTime = null;
        target.mTvAnswerRight = null;
        target.mTvAnswerError = null;
        target.mTvAnswerErrorHint = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the proxy reachable.
        imgThumbView.setOnClickListener(null);
        imgThumbView = null;
        vpVideoContainerView.setOnClickListener(null);
        vpVideoContainerView = null;
    }
}
