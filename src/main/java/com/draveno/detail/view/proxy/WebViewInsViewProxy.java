/*
 * Extends the base introduction page so that every load also points a web view at the course
 * content URL built from the user token and the project id.
 */
package com.draveno.detail.view.proxy;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.draveno.detail.R;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.HtmlHelper;
import com.draveno.inside.busniess.ui.UIFactory;

/**
 * Introduction page whose description is the project's HTML page, shown in a web view.
 */
public abstract class WebViewInsViewProxy<T extends ProjectBean> extends BaseInsViewProxy<T> {
    protected ViewGroup mWebContainer;
    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.view_web_ins_introduce;
    }

    @Override
    protected void setData(T data) {
        super.setData(data);
        // The web view is created on the first load and reused, so later loads only load the URL
        // again instead of adding another view.
        if (mWebView == null) {
            mWebView = UIFactory.createWebView(getActivity());
            mWebContainer.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mWebView.loadUrl(HtmlHelper.newHtmlHelper().appendUrl("/appapi/course/content?").appendUToken()
                .appendParm("courseid", data.getId()).create());
    }
}
