/*
 * Static helpers that format text and views the same way across the course screens. The price
 * helpers put the "¥" sign in front and render amounts with two decimals. The counter and follow
 * helpers set both the visibility or selected state and the text, so a reused view is fully reset.
 * createWebView returns a WebView preset for showing description pages.
 */
package com.draveno.inside.busniess.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.draveno.common.utils.ResourceUtil;
import com.draveno.inside.R;

import com.draveno.common.utils.StringUtil;

import java.util.Locale;

/**
 * Shared view formatting of the course pages: prices, counters, follow buttons, teacher tags.
 */
public class UIFactory {
    public static final String UNIT = "¥";
    /**
     * The largest number a counter shows before "99+".
     */
    private static final int MAX_COUNT = 99;

    /**
     * @return the price with a smaller currency sign in front
     */
    public static CharSequence createPrice(String price) {
        SpannableStringBuilder builder = new SpannableStringBuilder(UNIT);
        // The 12dp size (the true flag means dip) covers only the sign. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps the appended price out of the span, so the price stays at the view's own size.
        builder.setSpan(new AbsoluteSizeSpan(12, true), 0, UNIT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(price == null ? "" : price);
        return builder;
    }

    public static String appendUnit(String price) {
        return UNIT + (price == null ? "" : price);
    }

    /**
     * @return "¥" and the amount with two decimals
     */
    public static String getFormatPrice(double price) {
        // Locale.US fixes '.' as the decimal mark on every device; 9.5 gives "¥9.50".
        return UNIT + String.format(Locale.US, "%.2f", price);
    }

    /**
     * @return "¥" and the amount in the text with two decimals; the text as it is when it is no
     * number
     */
    public static String getFormatPrice(String price) {
        try {
            // For example, " 12 " gives "¥12.00". For null, trim throws, and the catch returns
            // "¥". For "abc", parsing throws NumberFormatException, so the result is "¥abc".
            return getFormatPrice(Double.parseDouble(price.trim()));
        } catch (RuntimeException e) {
            return appendUnit(price);
        }
    }

    /**
     * A badge: hidden at 0 or below, "99+" above 99.
     */
    public static void setTextCount(TextView textView, Integer count) {
        if (textView == null) {
            return;
        }
        // A null count is treated like 0, so the badge is hidden.
        if (count == null || count <= 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        // 100 shows "99+", while 99 shows "99".
        textView.setText(count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count));
    }

    /**
     * @param isFollow 1 when followed
     */
    public static void setFollowTextView(TextView textView, Integer isFollow) {
        if (textView == null) {
            return;
        }
        // Only the value 1 counts as followed; null or any other number shows the follow text.
        boolean followed = isFollow != null && isFollow == 1;
        // The selected state is set together with the text, so styling that depends on state
        // matches the label.
        textView.setSelected(followed);
        textView.setText(followed ? R.string.followed_inside : R.string.follow_inside);
    }

    /**
     * @param paytype 1 paid, otherwise free
     */
    public static int getPriceViewColor(int paytype) {
        // Any paytype other than 1, including 0, gets the free color.
        return ResourceUtil.getColor(paytype == 1 ? R.color.price_pay_inside : R.color.price_free_inside);
    }

    public static void setTeacherTag(TextView textView, String identitys) {
        // Without titles this overload hides the view completely.
        setTeacherTag(textView, identitys, View.GONE);
    }

    /**
     * Shows the teacher's titles; without any the view gets the given visibility.
     */
    public static void setTeacherTag(TextView textView, String identitys, int emptyVisibility) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(identitys)) {
            // The text is cleared as well as hidden, so a reused view doesn't keep an earlier
            // teacher's titles.
            textView.setText(null);
            textView.setVisibility(emptyVisibility);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(identitys);
    }

    /**
     * A WebView for course descriptions: JavaScript on, links open in it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With wide viewport and overview mode on, the page is laid out for its own width and then
        // scaled to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Setting a plain WebViewClient keeps clicked links inside this WebView instead of handing
        // them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }
}
