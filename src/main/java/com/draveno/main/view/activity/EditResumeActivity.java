/*
 * Copies a ResumeBean passed in as "data", or a blank one, into three text fields. On save it
 * writes the trimmed texts back into that same bean and returns it only if observerCondition
 * accepts it.
 */
package com.draveno.main.view.activity;

import android.content.Intent;
import android.widget.EditText;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.utils.ToastUtil;
import com.draveno.inside.bean.ResumeBean;
import com.draveno.main.R;

/**
 * Edits a lecturer's resume (school, teaching experience, features) and hands it back as
 * "data" with RESULT_OK; all three must be filled in.
 */
public class EditResumeActivity extends BaseActivity {

    private EditText mEtSchool;
    private EditText mEtExperience;
    private EditText mEtPeculiarity;
    private ResumeBean mResumeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_resume;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void init() {
        setTabTitle(R.string.edit_resume);
        mEtSchool = findViewById(R.id.et_school);
        mEtExperience = findViewById(R.id.et_experience);
        mEtPeculiarity = findViewById(R.id.et_peculiarity);
        // When the caller passes no "data" extra, a blank bean is created, so save always has an
        // object to fill.
        mResumeBean = getIntent().getParcelableExtra("data");
        if (mResumeBean == null) {
            mResumeBean = new ResumeBean();
        }
        mEtSchool.setText(mResumeBean.getSchool());
        mEtExperience.setText(mResumeBean.getTeachingExperience());
        mEtPeculiarity.setText(mResumeBean.getPeculiarity());
        findViewById(R.id.btn_commit).setOnClickListener(v -> save());
    }

    private void save() {
        // The bean is updated before it is checked, so a rejected save still keeps the edits in
        // mResumeBean for the next attempt.
        mResumeBean.setSchool(mEtSchool.getText().toString().trim());
        mResumeBean.setTeachingExperience(mEtExperience.getText().toString().trim());
        mResumeBean.setPeculiarity(mEtPeculiarity.getText().toString().trim());
        // A false result keeps the screen open with a toast, and nothing is returned.
        if (!mResumeBean.observerCondition()) {
            ToastUtil.show(R.string.edit_resume_empty);
            return;
        }
        Intent data = new Intent();
        // Returned under the same "data" key it was read from, so the caller uses one key in both
        // directions.
        data.putExtra("data", mResumeBean);
        setResult(RESULT_OK, data);
        finish();
    }
}
