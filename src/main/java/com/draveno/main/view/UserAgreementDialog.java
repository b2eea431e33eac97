/*
 * Shows a non-cancellable privacy-consent dialog whose text links two phrases to web pages. init
 * binds the views and builds one SpannableStringBuilder by calling setTextViewColorAndSize twice
 * on the same text, so the spans for both phrases accumulate in it. It then sets the result on a
 * TextView with link movement so the clickable spans respond. Agreeing stores a flag in shared
 * preferences, runs the optional runnable from setRunnable and dismisses; disagreeing ends the
 * whole process.
 */
package com.draveno.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draveno.common.activity.WebViewActivity2;
import com.draveno.common.dialog.AbsDialogFragment;
import com.draveno.main.R;
import com.draveno.main.view.library.util.ScreenUtil;

public class UserAgreementDialog extends AbsDialogFragment {
    @BindView(2131427783)
    TextView mContent;
    Context mContext;
    private Runnable runnable;
    boolean isShow;
    /**
     * The no-argument constructor leaves mContext null; the dialog uses its activity instead.
     */
    public UserAgreementDialog() {}
    public UserAgreementDialog(Activity context) {
        mContext= context;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_agreement;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    public void init() {
        super.init();
        ButterKnife.bind(this,mRootView);
        // Without LinkMovementMethod the ClickableSpans would still be drawn, but taps on them
        // would not reach onClick.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder content=setTextViewColorAndSize(null,"本应用尊重并保护所有用户的个人隐私权，为了给您提供更准确、更有个性化的服务，本应用会按照隐私政策的规定使用和披露您的个人信息，可阅读服务协议和隐私政策。如果您同意使用本应用，请点击“同意并继续”开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。", "服务协议", Color.BLUE, 35, false, "https://docs.example/appapi/page/detail?id=4");
        // The second call passes in the builder from the first call together with the same text,
        // so the match indexes it finds line up with the builder's characters. Its return value is
        // that same builder, so it is not reassigned.
        setTextViewColorAndSize(content,"本应用尊重并保护所有用户的个人隐私权，为了给您提供更准确、更有个性化的服务，本应用会按照隐私政策的规定使用和披露您的个人信息，可阅读服务协议和隐私政策。如果您同意使用本应用，请点击“同意并继续”开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。", "隐私政策", Color.BLUE, 35, false, "https://docs.example/appapi/page/detail?id=5");
        mContent.setText(content);
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(com.draveno.homework.R.style.bottomToTopAnim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window is fixed at 290 by 400 dp, converted to pixels and centred, whatever the
        // screen size.
        attributes.width = ScreenUtil.dpToPx(290);
        attributes.height= ScreenUtil.dpToPx(400);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }
    /**
     * 给textview中文字变色、改变字体大小并设置点击链接
     *
     * @param style:  已有的样式文本，为空时按全文字新建
     * @param str:    全文字
     * @param temp:   不同字体内容字符串
     * @param color:  字符串要显示的颜色
     * @param size:   字符串要显示的大小
     * @param isBold: 是否加粗
     * @param url:    点击后打开的链接
     * @return 设置好样式的文本
     */
    public SpannableStringBuilder setTextViewColorAndSize(SpannableStringBuilder style, String str, String temp, int color, final int size, boolean isBold,String url) {
        if (style==null){
            style=new SpannableStringBuilder(str);
        }
        if (TextUtils.isEmpty(str)) {
            return style;
        }
        // A window the length of temp slides across str, and every match is styled, not only the
        // first. In the text used by init, 隐私政策 occurs twice, so both places become links.
        for (int i = 0; i < str.length(); i++) {
            if ((i + temp.length()) <= str.length()) {
                CharSequence subSequence = str.subSequence(i, i + temp.length());
                if (subSequence.equals(temp)) {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                    // AbsoluteSizeSpan with a plain int size is in pixels, so 35 means 35 px at
                    // any screen density.
                    style.setSpan(new AbsoluteSizeSpan(size), i, i + temp.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //设置加粗,BOLD表示加粗,NORMAL表示正常
                    style.setSpan(new StyleSpan(isBold?Typeface.BOLD:Typeface.NORMAL), i, i+temp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    //Spannable.SPAN_INCLUSIVE_INCLUSIVE表示前后都包括.详见Spannable说明
                    style.setSpan(foregroundColorSpan, i, i + temp.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ClickableSpan clickSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Each span captures its own url, and getActivity() is read at tap
                            // time, not when the span is built.
                            WebViewActivity2.forward(getActivity(),url);
                        }
                    };
                    style.setSpan(clickSpan, i, i + temp.length(), 0);
                }
            }
        }
        return style;
    }
    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }
    @OnClick({2131427419, 2131427829})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.agree) {
            // Mode 0 is MODE_PRIVATE. apply commits the change in memory at once and writes it to
            // disk asynchronously.
            SharedPreferences preferences= getActivity().getSharedPreferences("SharedPreferences", 0);
            SharedPreferences.Editor edit= preferences.edit();
            edit.putBoolean("userAgree",true);
            edit.apply();
            // The callback runs before dismiss(). If no callback was set through setRunnable, it
            // is skipped.
            if (runnable != null) {
                runnable.run();
            }
            dismiss();
        } else if (id == R.id.disagree) {
            // System.exit ends the whole process rather than only closing the dialog.
            System.exit(0);
        }
    }

    @Override
    protected boolean canCancel() {
        // Returning false reports the dialog as not cancellable to the base class, leaving the
        // agree and disagree buttons as the ways out handled here.
        return false;
    }
}
