/*
 * Collects a free-text error report for one exam question and posts it. The launch extras give the
 * test id, question id and index. Typed text flows into a FeedBackCommitBean, whose completeness
 * callback enables or disables the commit button, and a successful post closes the screen.
 */
package com.draveno.homework.exam.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.DataListner;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ClickUtil;
import com.draveno.homework.R;
import com.draveno.homework.R2;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.FeedBackCommitBean;

public class FeedBackActivity extends BaseActivity {

    private FeedBackCommitBean mFeedBackCommitBean;
    private int index;
    private String testId;
    private String mId;

    @BindView(R2.id.btn_commit)
    Button mBtnCommit;

    @BindView(R2.id.et_content)
    EditText mEtContent;

    @Override
    public void init() {
        setTabTitle("提交纠错");
        mFeedBackCommitBean = new FeedBackCommitBean();
        mId = getIntent().getStringExtra("id");
        index = getIntent().getIntExtra("index", 0);
        testId = getIntent().getStringExtra("testid");
        mFeedBackCommitBean.setId(mId);
        // The button change is posted with runOnUiThread so it runs on the main thread whatever
        // thread the bean reports from.
        mFeedBackCommitBean.setDataListner(new DataListner() {
            @Override
            public void compelete(final boolean isCompelete) {
                FeedBackActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtnCommit.setEnabled(isCompelete);
                    }
                });
            }
        });
    }

    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R2.id.et_content)
    public void watchPhoneTextChange(CharSequence s, int start, int before, int count) {
        String content = s.toString();
        // Each text change replaces the bean's content with the full current text.
        mFeedBackCommitBean.setContent(content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_feed_back;
    }

    @OnClick(R2.id.btn_commit)
    public void commit() {
        // Taps that ClickUtil.canClick() rejects send nothing, and accepted taps go on to
        // feedBack.
        if (!ClickUtil.canClick()) {
            return;
        }
        feedBack();
    }

    private void feedBack() {
        if (mFeedBackCommitBean == null) {
            return;
        }
        // Sends the test id, the bean's question id, the index and the text. Only a true reply
        // closes the screen; otherwise the typed text stays in place.
        ExamAPI.feedBack(testId, mFeedBackCommitBean.getId(),
                index,
                mFeedBackCommitBean.getContent())
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            finish();
                        }
                    }
                });
    }

    /**
     * The test id comes first, then the question id. ExamingActivity passes its exam id as testid
     * and the part of use_qid before the dot as id.
     */
    public static void forward(Context context, String testid, String id, int index) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra("testid", testid);
        intent.putExtra("id", id);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

}
