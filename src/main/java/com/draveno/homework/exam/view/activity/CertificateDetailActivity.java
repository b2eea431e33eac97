/*
 * Shows a certificate image from the "data" extra and lets the user save it to the album or share
 * it. Saving and sharing both go through save, which renders the image view to a bitmap once and
 * keeps the resulting path in mSavePath. Later saves only show a toast, and later shares reuse the
 * same file.
 */
package com.draveno.homework.exam.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobShareUtil;
import com.draveno.common.mob.ShareData;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.ImageUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.homework.R;
import com.draveno.homework.R2;
import com.draveno.inside.pop.SharePop;

import java.util.List;

/*
证书页
 */
public class CertificateDetailActivity extends BaseActivity {

    @BindView(R2.id.img_thumb)
    ImageView mImgThumb;
    /**
     * Kept so that a tap on share while the popup is showing is ignored.
     */
    private SharePop mSharePop;
    private MobShareUtil mMobShareUtil;
    /**
     * Null until the first save; once set, the image is not rendered again.
     */
    private String mSavePath;

    @Override
    public void init() {
        setTabTitle("考试证书");
        // The "data" extra is the image source written by forward.
        ImgLoader.display(this, getIntent().getStringExtra("data"), mImgThumb);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate_detail;
    }

    public static void forward(Context context, String data) {
        Intent intent = new Intent(context, CertificateDetailActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @OnClick(R2.id.btn_share)
    public void share(View v) {
        if (mSharePop != null && mSharePop.isShow()) {
            return;
        }
        mSharePop = new SharePop(this);
        mSharePop.setActionListener(new SharePop.ActionListener() {
            @Override
            public void onItemClick(String type) {
                share(type);
            }

            @Override
            public void modify(List<MobBean> list) {
                // Drops the last option from the list that the popup offers.
                list.remove(list.size() - 1);
            }
        });
        mSharePop.setTitleTip("分享证书");
        // isDestroyOnDismiss(true) discards the popup when it closes, so each tap builds a new
        // one.
        new XPopup.Builder(mContext).isDestroyOnDismiss(true).asCustom(mSharePop).show();
    }

    private void share(String type) {
        // Saving first makes sure a local file exists, since the share data carries only a local
        // path.
        save();
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }

        ShareData shareData = new ShareData();
        shareData.setLocalPath(mSavePath);

        mMobShareUtil.execute(type, shareData, new MobCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    @OnClick(R2.id.btn_save)
    public void saveCertificate() {
        // ClickUtil.canClick throttles repeated taps on the save button.
        if (!ClickUtil.canClick()) {
            return;
        }

        // Once a path exists, another save only shows the toast.
        if (mSavePath != null) {
            ToastUtil.show("已保存至相册");
            return;
        }
        save();
    }

    private void save() {
        if (mSavePath == null) {
            Bitmap bitmap = ImageUtil.convertViewToBitmap2(mImgThumb);
            // The file name is the current time in milliseconds followed by a fixed suffix.
            mSavePath = ImageUtil.saveAlbum(this, bitmap, System.currentTimeMillis() + "_certicate.jpg");
        }
    }
}
