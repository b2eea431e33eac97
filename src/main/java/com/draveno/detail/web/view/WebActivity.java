/*
 * Shows a web page or an HTML lesson inside an X5 WebView, with a name watermark, in-page text
 * search and a remembered scroll position. init reads the launch extras written by the two forward
 * helpers and picks one of three loading paths by load_type: a plain URL, a URL with course,
 * lesson, uid and token appended, or HTML fetched through WebApi. getTag fetches the saved scroll
 * offset into mScrollY, which is applied once the page reports full progress; saveTag sends the
 * current offset back when the activity stops. Typed search text reaches findAllAsync through a
 * delayed Handler message, so a search runs only after a pause in typing.
 */
package com.draveno.detail.web.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.detail.R;
import com.draveno.detail.R2;
import com.draveno.detail.live.view.activity.PayBackByAliActivity;
import com.draveno.detail.web.api.WebApi;
import com.draveno.detail.web.util.WaterMarkTextUtil;

import java.util.HashMap;

public class WebActivity extends BaseActivity {

    private static final String TAG = "WebActivity";
    @BindView(R2.id.web_view)
    public WebView mWebView;
    @BindView(R2.id.root_view)
    public ConstraintLayout mConstraintLayout;
    @BindView(R2.id.btn_share)
    public ImageView mRightView;
    @BindView(R2.id.search_in)
    public ImageView mSearchView;
    @BindView(R2.id.edit_text)
    public EditText mEditText;
    @BindView(R2.id.search_layout)
    public LinearLayout mSearchLayout;
    @BindView(R2.id.search_text)
    public TextView mSearchResult;
    @BindView(R2.id.water_mark)
    public View mWaterMark;
    private String mUrl;
    private String mContentId;
    private String mLessonId = "0";
    private String mTitle;
    /**
     * Last term passed to findAllAsync, so the Handler skips repeating an identical search; it is
     * cleared when the search bar closes.
     */
    private String mLastString;
    private String mTextString;
    /**
     * Scroll offset restored at full page progress; 48 stays in effect until getTag replaces it,
     * and zero turns the restore off.
     */
    private int mScrollY = 48;
    private String mContent = "";
    /**
     * Sent with the scroll offset in saveTag; it stays 1 when the extra is absent.
     */
    private int mType = 1;
    /**
     * Loading path from the load_type extra: 0 loads mUrl directly, 2 appends query parameters to
     * mUrl, and any other value fetches HTML by content and lesson id.
     */
    private int mLoadtype = 0;
    public static boolean sX5IsReady = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        HashMap<String, Object> map = new HashMap();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        super.onCreate(savedInstanceState);
        // These calls use bound view fields, so they come after super.onCreate; the share button
        // is hidden and the search toggle starts unselected.
        mRightView.setVisibility(View.GONE);
        mSearchView.setSelected(false);
    }


    @Override
    public void init() {
        mUrl = getIntent().getStringExtra("url");
        mContentId = getIntent().getStringExtra("content_id");
        mLessonId = getIntent().getStringExtra("lesson_id");
        mTitle = getIntent().getStringExtra("title");
        mType = getIntent().getIntExtra("type", 1);
        mLoadtype = getIntent().getIntExtra("load_type", 0);
        setTabTitle(mTitle);

        WaterMarkTextUtil textUtil = new WaterMarkTextUtil();
        // A user id of "0" puts a fixed placeholder text in the watermark instead of the nickname.
        String name = "0".equals(CommonAppConfig.getUserBean().getId()) ? "请登录" : CommonAppConfig.getUserBean().getUserNiceName();
        textUtil.setWaterMarkTextBg(mWaterMark, this, name);
        initWebViewSettings();
        if (mLoadtype == 0) {
            getTag();
            Log.i(TAG, "init: " + mUrl);
            mWebView.loadUrl(mUrl);
        } else if (mLoadtype == 2) {
            // Parameters are appended with no separator, so mUrl must already end in "?" or "&",
            // as the three-argument forward supplies; for example, a base ending "/pdf?" with ids
            // 12 and 3 gives "/pdf?courseid=12&lessonid=3&uid=…&token=…".
            mUrl = mUrl + "courseid=" + mContentId + "&lessonid=" + mLessonId + "&uid=" + CommonAppConfig.getUid() + "&token=" + CommonAppConfig.getToken();
            Log.i(TAG, "init pdf url : courseid=" + mContentId + "&lessonid=" + mLessonId);
            mWebView.loadUrl(mUrl);
        } else {
            // getContent loads the page itself once the HTML arrives, so nothing is loaded here.
            getContent();
        }
        mWebView.setFindListener(new IX5WebViewBase.FindListener() {
            @Override
            public void onFindResultReceived(int i, int i1, boolean b) {
                // The first argument is the zero-based active match, so match 0 of 5 displays
                // "1/5".
                mSearchResult.setText((i + 1) + "/" + i1);
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mTextString = charSequence.toString();
                // Each keystroke cancels the pending search and restarts the 1500 ms delay, so
                // typing "abc" quickly yields a single search for "abc" 1.5 s after the last key.
                if (mHandler.hasMessages(0)) {
                    mHandler.removeMessages(0);
                }
                mHandler.sendEmptyMessageDelayed(0, 1500);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * The request is bound to the activity lifecycle, and its value only matters if it arrives
     * before the WebChromeClient sees 100% progress.
     */
    private void getTag() {
        WebApi.getWebTag().compose(bindToLifecycle()).subscribe(new DefaultObserver<JSONObject>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull JSONObject jsonObject) {
                mScrollY = jsonObject.getIntValue("scrollY");
            }
        });
    }

    private void getContent() {
        WebApi.getWebContent(mContentId, mLessonId).compose(bindToLifecycle()).subscribe(new DefaultObserver<String>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull String result) {
                Log.i(TAG, "dmc onNext: " + result);
                mContent = result;
                // The scroll fetch starts before the HTML is loaded so it has the load time to
                // arrive.
                getTag();
                mWebView.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);
            }
        });
    }

    /**
     * Reads the current offset and sends it with the content id and type; this request is not
     * bound to the lifecycle, unlike the two fetches.
     */
    private void saveTag() {
        int y = mWebView.getWebScrollY();
        Log.i(TAG, "saveTag: " + y);
        WebApi.setWebTag(mContentId, y, mType).subscribe(new DefaultObserver<JSONObject>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull JSONObject jsonObject) {
                Log.i(TAG, "dmc onNext: " + jsonObject);
            }
        });
    }

    private void initWebViewSettings() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        //设置此属性，可任意比例缩放。大视图模式
        webSettings.setUseWideViewPort(true);
        //让WebView支持可以打开多窗口的方法
        webSettings.setSupportMultipleWindows(true);
        //将图片调整到合适的大小
        webSettings.setLoadWithOverviewMode(true);
        // 缓存
        // 开启缓存机制
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Uses any cached copy, even an expired one, and goes to the network only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setSaveFormData(false);
        // The settings extension can be null, so its two options are applied only when it exists.
        if (mWebView.getSettingsExtension() != null) {
            //支持挖空
            mWebView.getSettingsExtension().setDisplayCutoutEnable(true);
            // 强制允许双指缩放
            mWebView.getSettingsExtension().setForcePinchScaleEnabled(true);
        }
        mWebView.setWebViewClient(mWebViewClient);
        // Consuming every long press keeps the web view's own long-press handling, such as text
        // selection, from running.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                Log.i(TAG, "onProgressChanged: " + i);
                // The restore happens on full progress and only if the target is nonzero and not
                // already reached; for example, mScrollY 320 with the page at 0 scrolls to y 320.
                if (i == 100) {
                    if (mScrollY == 0 || mScrollY == mWebView.getWebScrollY()) {
                    } else {
                        mWebView.getView().scrollTo(0, mScrollY);
                    }
                }
            }
        });
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            mWebView.loadUrl(s);
            return true;
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
            Log.i(TAG, "onLoadResource: " + s);
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // An empty term or one equal to mLastString is skipped, so a pause with unchanged text
            // runs no new search.
            if (!TextUtils.isEmpty(mTextString) && !mTextString.equals(mLastString)) {
                mLastString = mTextString;
                mWebView.findAllAsync(mTextString);
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Saving on each stop records the offset every time the activity leaves the screen, not
        // only when it is destroyed.
        saveTag();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending search messages first keeps handleMessage from reaching mWebView after
        // it is set to null below.
        mHandler.removeCallbacksAndMessages(null);
        mWebView.stopLoading();
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.loadDataWithBaseURL("about:blank", "<html></html>", "text/html", "UTF-8", null);
        mWebView.removeAllViews();
        mConstraintLayout.removeView(mWebView);
        mWebView = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @OnClick(R2.id.search_in)
    public void searchText() {
        // The toggle's selected state tracks whether the search bar is open.
        if (mSearchView.isSelected()) {
            mSearchView.setSelected(false);
            mSearchLayout.setVisibility(View.GONE);
            mWebView.clearMatches();
            // Clearing mLastString lets the same term search again after the bar is reopened.
            mLastString = null;
        } else {
            mSearchView.setSelected(true);
            // Clearing the field fires onTextChanged, but the delayed message it schedules does
            // nothing because the term is empty.
            mEditText.setText("");
            mSearchResult.setText("");
            mSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R2.id.search_up)
    public void searchUp() {
        mWebView.findNext(false);
    }

    @OnClick(R2.id.search_down)
    public void searchDown() {
        mWebView.findNext(true);
    }


    /**
     * Starts the activity with every extra init reads; loadType selects the loading path described
     * on mLoadtype.
     */
    public static void forward(Context context, String url, String title, String contentId, String lessonId, int type, int loadType) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("content_id", contentId);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("load_type", loadType);
        context.startActivity(intent);
    }

    /**
     * Opens the PDF path: load type 2 with a base URL ending in "?" for init to append parameters
     * to; no title extra is set, so the title is null.
     */
    public static void forward(Context context, String contentId, String lessonId) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", CommonAppConfig.HOST + "/appapi/course/pdf?");
        intent.putExtra("content_id", contentId);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("type", 1);
        intent.putExtra("load_type", 2);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // On the PDF path, when PayBackByAliActivity.isPIP is set, that activity is opened before
        // this one finishes.
        if (mLoadtype == 2 && PayBackByAliActivity.isPIP) {
            PayBackByAliActivity.forward(this);
        }
        super.finish();
    }
}
