/*
 * Builds a shareable poster for one project and lets the user save it to the photo album. forward
 * serialises a ProjectBean to JSON in the "data" extra, and init parses it back. init then fills
 * the title, price, first lecturer, thumbnail and a projectType-specific line, and draws a QR code
 * for the current user's agent code. The save button calls saveThumbToLocal, which asks for
 * storage permissions and snapshots mVpSpillContainer, so every view inside that container, the QR
 * code included, ends up in the saved image.
 */
package com.draveno.main.spread.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.VerticalImageSpan;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.utils.BitmapUtil;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ImageUtil;
import com.draveno.common.utils.ProcessImageUtil;
import com.draveno.common.utils.QRCodeUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.HtmlHelper;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.main.R2;

/**
 * 海报分享页面
 */
@Route(path = "/main/SpreadPillActivity")
public class SpreadPillActivity extends BaseActivity {

    @BindView(R2.id.img_avator)
    RoundedImageView mImgAvator;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.img_thumb)
    RoundedImageView mImgThumb;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.vp_bottom_container)
    ViewGroup mVpBottomContainer;
    @BindView(R2.id.vp_spill_container)
    ViewGroup mVpSpillContainer;
    @BindView(R2.id.img_qr_code)
    ImageView mImgQrCode;
    @BindView(R2.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R2.id.tv_user_tip)
    TextView mTvUserTip;
    @BindView(R2.id.tv_system_name)
    TextView mTvSystemName;
    @BindView(R2.id.tv_lesson)
    TextView mTvLesson;
    @BindView(R2.id.img_project_thumb)
    ImageView mImgProjectThumb;
    @BindView(R2.id.vp_spill_inner_content_container)
    ViewGroup mVpSpillInnerContentContainer;
    @BindView(R2.id.vp_spill_inner_container)
    ViewGroup mVPSpillInnerContainer;


    /**
     * Project parsed from the "data" extra in init; the switch there casts it to CourseBean,
     * PackgeBean, ContentBean or LiveBean according to projectType.
     */
    private ProjectBean mData;
    /**
     * Created in init and used only by saveThumbToLocal for the storage permission request.
     */
    private ProcessImageUtil mImageUtil;

    @Override
    public int getLayoutId() {
        return com.draveno.main.R.layout.activity_spread_pill;
    }
    @Override
    public void init() {
        // This is the JSON written by forward; without it there is nothing to draw, so the page
        // closes. The return is needed because finish() does not stop the rest of init from
        // running.
        String data = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }
        mImageUtil = new ProcessImageUtil(this);
        setTabTitle("海报分享");
        mData = ProjectDataHelper.valueProject(JSON.parseObject(data));
        mTvUserName.setText(CommonAppConfig.getUserBean().getUserNiceName());
        mTvTitle.setText(mData.getTitle());
        mTvPrice.setText(mData.getHandlePrice());
        int projectType = mData.getProjectType();

        LecturerBean lecturerBean;
        // Only the first lecturer is shown; with a null or empty list the name and avatar views
        // keep whatever the layout gives them.
        if (mData.getLecturerBean() != null && mData.getLecturerBean().size() > 0) {
            lecturerBean = mData.getLecturerBean().get(0);
        } else {
            lecturerBean = null;
        }
        if (lecturerBean != null) {
            mTvName.setText(lecturerBean.getUserNiceName());
            ImgLoader.display(this, lecturerBean.getAvatar(), mImgAvator);
        }

        ImgLoader.display(this, mData.getThumb(), mImgProjectThumb);

        // Each case relies on valueProject returning the subclass that matches projectType (1 to
        // CourseBean, 5 to PackgeBean, 0 to ContentBean, 2 or 3 to LiveBean); a mismatch throws
        // ClassCastException. Types 5 and 6 hide the lecturer views, and any value not listed
        // leaves the views as set above.
        switch (projectType) {
            case 1:
                CourseBean courseBean = (CourseBean) mData;
                String lesson = courseBean.getLesson();
                mTvLesson.setText(lesson);
                break;
            case 5:
                ViewUtil.setVisibility(mImgAvator, View.GONE);
                ViewUtil.setVisibility(mTvName, View.GONE);
                PackgeBean packgeBean = (PackgeBean) mData;
                mTvLesson.setText(packgeBean.getLesson());
                break;
            case 0:
                setContentIcon();
                break;
            case 6:
                ViewUtil.setVisibility(mImgAvator, View.GONE);
                ViewUtil.setVisibility(mTvName, View.GONE);
                break;
            case 2:
            case 3:
                LiveBean liveBean = (LiveBean) mData;
                mTvLesson.setText(liveBean.getBeginTime());
                break;
        }

        // The QR code encodes the share URL /appapi/share/index with the current user's agentcode
        // as the code parameter, so scanning the saved poster carries that code.
        String agentcode = CommonAppConfig.getUserBean().getAgentcode();
        String content = HtmlHelper.newHtmlHelper().appendUrl("/appapi/share/index")
                .appendParm("code", agentcode)
                .create();

        // The code is rendered as an 800 x 800 px bitmap, black modules on a white background.
        Bitmap barcodeBitmap = QRCodeUtil.createQRCodeBitmap(
                content,
                800,
                800,
                "UTF-8",
                "H",
                "1",
                Color.BLACK,
                Color.WHITE,
                null,
                0,
                null
        );

        mImgQrCode.setImageBitmap(barcodeBitmap);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setContentIcon() {
        // Only reached for projectType 0, which init treats as a ContentBean.
        ContentBean data = (ContentBean) mData;
        mTvTitle.setText(getTypeSPanTag(data.getTitle(), data.getContentType()));
    }

    /**
     * Returns the text followed by a line break, then a two-space string whose second space is
     * covered by a 13 dp icon chosen by contentType 1, 2 or 3; the first space leaves a gap. For
     * "Intro" the result is "Intro\n", then a space, then the icon, so the icon sits on its own
     * line below the title.
     */
    protected CharSequence getTypeSPanTag(String text, int contentType) {
        int icon;
        switch (contentType) {
            case 1:
                icon = R.drawable.icon_course_type_5;
                break;
            case 2:
                icon = R.drawable.icon_course_type_4;
                break;
            case 3:
                icon = R.drawable.icon_course_type_7;
                break;
            default:
                icon = 0;
                break;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text + "\n");
        SpannableString tStr = new SpannableString("  ");//空格是预留给imagespan
        int len = DpUtil.dp2px(13);
        Drawable d = BitmapUtil.zoomDrawable(
                getResources(),
                icon,
                len
        );
        VerticalImageSpan span = new VerticalImageSpan(d);
        // The span runs from index 1 to length 2, covering only the second space;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        tStr.setSpan(span, 1, tStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(tStr);
        return builder;
    }


    @OnClick(R2.id.btn_save)
    public void saveThumbToLocal() {
        // Drops rapid repeat clicks as judged by ClickUtil, so only one permission request and
        // save runs at a time.
        if (!ClickUtil.canClick()) return;
        mImageUtil.requestPermissions(
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                new CommonCallback<Boolean>() {
                    @Override
                    public void callback(Boolean bean) {
                        // If permission is denied, nothing is saved and the user is asked to grant
                        // it and retry.
                        if (!bean) {
                            ToastUtil.show("请允许权限后重试");
                        } else {
                            // Snapshots the whole poster container as currently laid out and
                            // writes it to the album as "<current millis>_pill.jpg". Each save
                            // gets a new file name unless two saves fall in the same millisecond.
                            Bitmap bitmap =
                                    ImageUtil.convertViewToBitmap2(mVpSpillContainer);
                            ImageUtil.saveAlbum(
                                    SpreadPillActivity.this,
                                    bitmap,
                                    System.currentTimeMillis() + "_pill.jpg"
                            );
                        }
                    }
                }
        );
    }

    public static void forward(Context context, ProjectBean projectBean) {
        // A null project is ignored, so the activity is never started without data; the bean
        // travels as fastjson text and is rebuilt in init.
        if (projectBean == null) return;
        Intent intent = new Intent(context, SpreadPillActivity.class);
        intent.putExtra("data", JSON.toJSONString(projectBean));
        context.startActivity(intent);
    }

}
