/*
 * Base for one question item's view: it holds the question bean and an optional commit listener.
 * Subclasses render the bean in setData and refresh their controls for its state in
 * observerAnswerd. They report a finished answer through commitAnswer.
 */
package com.draveno.homework.exam.view.proxy.question.item;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.homework.exam.bean.ExamQuestionBean;

public abstract class BaseItemQuestionViewProxy extends RxViewProxy {
    protected ExamQuestionBean mData;
    protected OnCommitListner mOnCommitListner;

    public abstract void setData(ExamQuestionBean data);

    public void setOnCommitListner(OnCommitListner onCommitListner) {
        mOnCommitListner = onCommitListner;
    }

    protected void commitAnswer() {
        // Does nothing when no listener is set.
        if (mOnCommitListner != null) mOnCommitListner.commit();
    }

    public abstract void observerAnswerd();

    public interface OnCommitListner {
        void commit();
    }
}
