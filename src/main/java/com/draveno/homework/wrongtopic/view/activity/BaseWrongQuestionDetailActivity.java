/*
 * Base for wrong-question detail screens. Subclasses fill mData, mBtnKnow and mVpAnswerOverlap and
 * call master or deleteWrongQuestion; init wires the title's right image to this activity's
 * onClick and the review button to reviewAnswer. A successful request posts the question id on the
 * "change_wrong_question" LiveEventBus channel so the wrong-book list can reload.
 */
package com.draveno.homework.wrongtopic.view.activity;

import android.app.Dialog;
import android.view.View;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.wrongtopic.api.WrongQuestionAPI;
import com.draveno.homework.wrongtopic.bean.WrongQuestionBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 错题详情: the loaded wrong question, its answer hidden under a mask until reviewed, and the
 * actions "mastered" and delete; both tell the wrong book list to reload.
 */
public abstract class BaseWrongQuestionDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by the subclass; while it is null both actions do nothing.
     */
    protected WrongQuestionBean mData;
    protected View mBtnKnow;
    /**
     * Mask over the answer, hidden by reviewAnswer.
     */
    protected View mVpAnswerOverlap;

    @Override
    public void init() {
        setTabTitle("错题详情");
        // Both views are optional in subclass layouts, hence the null checks; the delete image
        // reports to this activity's onClick, which subclasses provide.
        View delete = findViewById(R.id.img_title_right);
        if (delete != null) {
            delete.setOnClickListener(this);
        }
        View review = findViewById(R.id.btn_review_answer);
        if (review != null) {
            review.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reviewAnswer(v);
                }
            });
        }
    }

    /**
     * 查看答案: takes the mask off the answer.
     */
    public void reviewAnswer(View v) {
        ViewUtil.setVisibility(mVpAnswerOverlap, View.GONE);
    }

    /**
     * 已掌握
     */
    protected void master() {
        if (mData == null) {
            return;
        }
        // Bound to the lifecycle so the request ends with the screen; on a true result the entry
        // becomes status 1 and the button turns invisible but keeps its space.
        WrongQuestionAPI.setGrasp(mData.getId())
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean success) {
                        if (success) {
                            mData.setStatus(1);
                            ViewUtil.setVisibility(mBtnKnow, View.INVISIBLE);
                            LiveEventBus.get("change_wrong_question").post(mData.getId());
                        }
                    }
                });
    }

    /**
     * 删除错题, after the user confirms
     */
    protected void deleteWrongQuestion() {
        if (mData == null) {
            return;
        }
        // The delete request is sent only after the user confirms the dialog.
        DialogUitl.showSimpleDialog(this, "确定要删除这道错题吗？", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                WrongQuestionAPI.delWrongQuestion(mData.getId())
                        .compose(BaseWrongQuestionDetailActivity.this.<Boolean>bindToLifecycle())
                        .subscribe(new DialogObserver<Boolean>(BaseWrongQuestionDetailActivity.this) {
                            @Override
                            public void onNextTo(Boolean success) {
                                if (success) {
                                    ToastUtil.show("删除成功");
                                    // Posted before finish so the list reloads without the deleted
                                    // entry.
                                    LiveEventBus.get("change_wrong_question").post(mData.getId());
                                    finish();
                                }
                            }
                        });
            }
        });
    }
}
