/*
 * Shared base for the group-buy detail panels. It holds the GroupworkBean being shown and a
 * NotifyListner that subclasses call to ask their host to refresh. It also has a static helper
 * that colours the remaining-count number inside a tip string. setData only stores the bean;
 * subclasses redraw from it in notifyDataChanged.
 */
package com.draveno.shop.groupwork.view.proxy.detail;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.shop.R;
import com.draveno.shop.groupwork.bean.GroupworkBean;

public abstract class BaseGroupWorkDetailViewProxy extends RxViewProxy {
    protected GroupworkBean mData;
    protected NotifyListner mNotifyListner;

    public void setData(GroupworkBean data) {
        this.mData = data;
    }

    /**
     * Host callback; StartingViewProxy calls it when its countdown completes.
     */
    public interface NotifyListner {
        void notifyData();
    }

    /**
     * Formats num into group_work_tip11 and colours the first place num occurs in the result. num
     * must appear in the formatted text, because indexOf returns -1 otherwise. With num "3", only
     * that one character is coloured.
     */
    public static void setResidueNum(TextView tvNumTip, String num) {
        String s = WordUtil.getString(R.string.group_work_tip11, num);
        int startPosition = s.indexOf(num);
        int len = num.length();
        int color = ResourceUtil.getColor(R.color.global);
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // With EXCLUSIVE_INCLUSIVE, text inserted at the span's end takes the colour, while text
        // inserted at its start does not.
        builder.setSpan(foregroundColorSpan, startPosition, startPosition + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNumTip.setText(builder);
    }

    public void setNotifyListner(NotifyListner notifyListner) {
        mNotifyListner = notifyListner;
    }
}
