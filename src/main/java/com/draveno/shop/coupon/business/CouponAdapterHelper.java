/*
 * Fills the coupon views that all coupon adapters share from one CouponBean. Views that only some
 * layouts have are looked up first and skipped when absent, while end time, usage limit and price
 * are written without a check.
 */
package com.draveno.shop.coupon.business;

import android.graphics.Outline;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.common.utils.WordUtil;
import com.draveno.shop.R;
import com.draveno.shop.coupon.bean.CouponBean;

public class CouponAdapterHelper {
    public static void commonConvert(BaseReclyViewHolder baseViewHolder, CouponBean coupon) {
        ViewGroup container = baseViewHolder.getView(R.id.container);
        // Clips the card to a rounded rectangle with a 3dp radius, sized to the view's bounds each
        // time the outline is requested.
        if (container != null) {
            container.setClipToOutline(true);
            container.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline)  {
                    int dp = DpUtil.dp2px(3);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dp);
                }
            });
        }
        TextView tvTitle = baseViewHolder.getView(R.id.tv_title);
        if (tvTitle != null) {
            baseViewHolder.setText(R.id.tv_title, coupon.getTitle());
        }
        TextView tvDescribe = baseViewHolder.getView(R.id.tv_describe);
        if (tvDescribe != null) {
            // getIsall of 1 selects coupon_tip4, and any other value selects coupon_tip5.
            if (coupon.getIsall() == 1) {
                baseViewHolder.setText(R.id.tv_describe, R.string.coupon_tip4);
            } else {
                baseViewHolder.setText(R.id.tv_describe, R.string.coupon_tip5);
            }
        }
        baseViewHolder.setText(R.id.tv_end_time, coupon.getEndTime());
        // limitType 0 shows the fixed coupon_tip6 text; any other value formats limitVal into
        // coupon_tip7.
        if (coupon.getLimitType() == 0) {
            baseViewHolder.setText(R.id.tv_user_price, R.string.coupon_tip6);
        } else {
            String format = WordUtil.getString(R.string.coupon_tip7, coupon.getLimitVal());
            baseViewHolder.setText(R.id.tv_user_price, format);
        }

        // Type 2 is a discount rate: the limit text is shown at size 26 followed by 折 at 14, so
        // "8" becomes "8折". Other types show ¥ at 15 before the limit amount at 26.
        if (coupon.getType() == 2) {
            SpannableStringBuilder builder = SpannableStringUtils.getBuilder(coupon.getLimit())
                    .setTextSize(26)
                    .append("折")
                    .setTextSize(14)
                    .create();
            baseViewHolder.setText(R.id.tv_coupon_price,builder);
        } else {
            SpannableStringBuilder builder = SpannableStringUtils.getBuilder("¥")
                    .setTextSize(15)
                    .append(coupon.getLimit())
                    .setTextSize(26)
                    .create();
            baseViewHolder.setText(R.id.tv_coupon_price,builder);
        }
        ImageView imgExpire = baseViewHolder.getView(R.id.img_expire);
        // Rows whose layout has no img_expire stop here.
        if (imgExpire == null) {
            return;
        }
        if (coupon.getSoon() == 1) {
            baseViewHolder.setImageDrawable(R.drawable.icon_coupon_expire,R.id.img_expire);
        } else {
            // Resource 0 clears the icon, so a reused holder does not keep the expiring badge of
            // an earlier coupon.
            imgExpire.setImageResource(0);
        }
    }
}
