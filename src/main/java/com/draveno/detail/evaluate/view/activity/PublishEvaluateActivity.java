/*
 * Lets the user rate a project with stars and write a review of up to 200 characters, then sends
 * both to Course.SetEvaluate. forward packs the project into the Intent under "data", and init
 * reads it back, fills the header with the title and the first lecturer, and sets up the stars.
 * watchEvaluteTextChange keeps the counter and the commit button in step with the text.
 * pubEvaluate converts the star position to a 1-based count, posts it and closes the page once the
 * server accepts.
 */
package com.draveno.detail.evaluate.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.BitmapUtil;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.widet.RatingStar;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.ProjectBean;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 发表评价: stars and a text for a project, shown with its title and first teacher.
 */
public class PublishEvaluateActivity extends BaseActivity {
    /**
     * Upper bound for the review text; it is shown in the counter and enforced by the commit
     * button's enabled state.
     */
    private static final int MAX_LENGTH = 200;

    TextView mTvTitle;
    RoundedImageView mImgAvator;
    TextView mTvName;
    RatingStar mRatingStar;
    EditText mEtEvaluate;
    Button mBtnCommit;
    TextView mTvEvaluateResult;

    private ProjectBean mProjectBean;

    /**
     * Puts the project under the "data" key, the same key init reads.
     */
    public static void forward(BaseActivity activity, ProjectBean projectBean) {
        Intent intent = new Intent(activity, PublishEvaluateActivity.class);
        intent.putExtra("data", projectBean);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_evaluate;
    }

    @Override
    protected void init() {
        setTabTitle(getString(R.string.publish_evaluate));
        mProjectBean = getIntent().getParcelableExtra("data");
        // Without a project there is nothing to rate, so the page closes before any view is
        // filled.
        if (mProjectBean == null) {
            finish();
            return;
        }
        mTvTitle.setText(mProjectBean.getTitle());
        // Only the first lecturer is shown; with no lecturers the name and avatar stay as the
        // layout defines them.
        if (ListUtil.haveData(mProjectBean.getLecturerBean())) {
            LecturerBean lecturerBean = mProjectBean.getLecturerBean().get(0);
            mTvName.setText(lecturerBean.getUserNiceName());
            ImgLoader.display(this, lecturerBean.getAvatar(), mImgAvator);
        }
        // Both star bitmaps are scaled to the same 25 dp square, so selected and unselected stars
        // line up.
        int size = DpUtil.dp2px(25);
        Bitmap normal = BitmapUtil.thumbImageWithMatrix(getResources(), R.drawable.icon_star_unselect, size, size);
        Bitmap select = BitmapUtil.thumbImageWithMatrix(getResources(), R.drawable.icon_star_select, size, size);
        mRatingStar.setNormalImg(normal);
        mRatingStar.setFocusImg(select);
        mRatingStar.setTouchable(true);
        // Position 4 is the fifth star, so a new review starts at five stars unless the user
        // touches the bar.
        mRatingStar.setPosition(4);
        // Run once with the current text so the counter reads "0/200" and the button starts
        // disabled before any typing.
        watchEvaluteTextChange(mEtEvaluate.getText(), 0, 0, 0);
    }

    /**
     * Shows how much of the allowed length is used; committing needs some text.
     */
    public void watchEvaluteTextChange(CharSequence text, int start, int before, int count) {
        // Takes the arguments of a text-change callback but uses only the text; null counts as
        // length 0.
        int length = text == null ? 0 : text.length();
        mTvEvaluateResult.setText(length + "/" + MAX_LENGTH);
        // The button is enabled only for 1 to 200 characters; 0 or 201 disables it.
        mBtnCommit.setEnabled(length > 0 && length <= MAX_LENGTH);
    }

    public void pubEvaluate(View view) {
        // The text is trimmed here, so input of only spaces passes the button check but is stopped
        // by this empty test.
        String content = mEtEvaluate.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.evaluate_empty);
            return;
        }
        // Converts the zero-based position back to a star count: position 4 sends star 5.
        int star = mRatingStar.getPosition() + 1;
        RequestFactory.getRequestManager().commit("Course.SetEvaluate", MapBuilder.factory()
                .put("courseid", mProjectBean.getId())
                .put("star", star)
                .put("content", content).build(), true)
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean ok) {
                        // The page closes only on a true answer; on false it stays open with the
                        // text kept.
                        if (ok) {
                            finish();
                        }
                    }
                });
    }
}
