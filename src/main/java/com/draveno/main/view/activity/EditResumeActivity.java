package com.draveno.main.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.inside.bean.ResumeBean;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

/**
 * Edits a teacher's résumé (school, teaching experience, features); a saved résumé goes back
 * under "data".
 */
public class EditResumeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_edit_resume;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.main_edit_resume);
        final EditText school = findViewById(R.id.et_school);
        final EditText experience = findViewById(R.id.et_experience);
        final EditText features = findViewById(R.id.et_features);
        ResumeBean old = getIntent().getParcelableExtra("data");
        if (old != null) {
            school.setText(old.getSchool());
            experience.setText(old.getTeachingExperience());
            features.setText(old.getPeculiarity());
        }
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ResumeBean resume = new ResumeBean();
                resume.setSchool(school.getText().toString().trim());
                resume.setTeachingExperience(experience.getText().toString().trim());
                resume.setPeculiarity(features.getText().toString().trim());
                MainAPI.updateUserInfo(JSON.toJSONString(resume)).compose(EditResumeActivity.this.<Boolean>bindToLifecycle())
                        .subscribe(new DefaultObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean ok) {
                                if (ok) {
                                    setResult(RESULT_OK, new Intent().putExtra("data", resume));
                                    finish();
                                }
                            }
                        });
            }
        });
    }
}
