/*
 * Builds a promotion poster showing the current user's nickname and avatar, the invite code and a
 * QR code for the share page that carries that code. The code comes from the "id" extra that
 * forward puts in the intent, and init reads it while drawing. The save button captures the poster
 * container as a bitmap and writes it to the album.
 */
package com.draveno.main.spread.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.ImageUtil;
import com.draveno.common.utils.QRCodeUtil;
import com.draveno.inside.busniess.HtmlHelper;
import com.draveno.main.R;
import com.draveno.main.R2;

public class PosterPromotionActivity extends BaseActivity {

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_qr_code)
    ImageView mTvQrCode;
    @BindView(R2.id.tv_invite_code)
    TextView mTvInviteCode;

    @BindView(R2.id.img_user_avatar)
    ImageView mImgUserAvatar;
    @BindView(R2.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R2.id.tv_user_tip)
    TextView mTvUserTip;
    @BindView(R2.id.tv_group_name)
    TextView mTvGroupName;
    @BindView(R2.id.btn_save)
    Button mBtnSave;

    @BindView(R2.id.vp_spill_container)
    ViewGroup mVpSpillContainer;

    @Override
    public void init() {
        setTabTitle("海报推广");
        mTvTitle.setText(R.string.app_name2);
        UserBean userBean = CommonAppConfig.getUserBean();
        // With no stored user, the name and avatar views keep whatever the layout gives them.
        if (userBean != null) {
            mTvUserName.setText(userBean.getUserNiceName());// 用户昵称
            ImgLoader.display(this, userBean.getAvatar(), mImgUserAvatar);// 用户头像
        }

        // QR code pointing to the share page with the invite code
        String id = getIntent().getStringExtra("id");
        // The QR content is the share page URL with the code as a query parameter, drawn black on
        // white at 800 by 800.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(HtmlHelper.newHtmlHelper().appendUrl("/appapi/share/index")
                .appendParm("code", id)
                .create(), 800,
                800, "UTF-8",
                "H", "1",
                Color.BLACK, Color.WHITE, null, 0, null);
        mTvQrCode.setImageBitmap(bitmap);
        mTvInviteCode.setText("邀请码：" + id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_poster_promotion;
    }

    /**
     * The id passed here is both printed as the invite code and encoded into the QR code.
     */
    public static void forward(Context context, String id) {
        Intent intent = new Intent(context, PosterPromotionActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @OnClick(R2.id.btn_save)
    public void save() {
        // Nothing is saved when ClickUtil.canClick() returns false.
        if (!ClickUtil.canClick()) {
            return;
        }
        // Everything drawn inside the container, including the QR code, invite code, avatar and
        // name, ends up in the saved image.
        Bitmap bitmap = ImageUtil.convertViewToBitmap2(mVpSpillContainer);
        // The current time in milliseconds keeps file names apart between saves, e.g. a save at
        // 12345 ms writes "12345_pill.jpg".
        ImageUtil.saveAlbum(this, bitmap, System.currentTimeMillis() + "_pill.jpg");
    }

}
