package video.pano.rtc.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.welvavia.rtc.impl.PanoCoursePageFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import video.pano.rtc.impl.PLogger;

public class PanoWebView extends WebView {
    private static final String TAG = "PanoWebView";
    /**
     * Content size given by setContentSize; while either value is 0, adjustSize makes the view
     * fill its parent.
     */
    private int mContentWidth = 0;
    private int mContentHeight = 0;
    /**
     * Parent size cached by adjustSize; fullscreen snapshot reads it, so adjustSize must have run
     * before such a snapshot.
     */
    private int mParentWidth = 0;
    private int mParentHeight = 0;
    /**
     * Native listener handle; while it is 0, matching URLs are not forwarded.
     */
    private long mNativeHandle;
    private String mPageId;
    /**
     * Mirror the view's scale and translation so snapshot can work out which part of the unscaled
     * view is on screen.
     */
    private float mScale = 1.0F;
    private float mTranslateX = 0.0F;
    private float mTranslateY = 0.0F;

    public PanoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PanoWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings webSettings = getSettings();
        webSettings.setSupportZoom(false);
        // Pins text zoom at 100% so the page's font size does not follow the system font scale.
        if (webSettings.getTextZoom() != 100) {
            webSettings.setTextZoom(100);
        }

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(false);

        // Remote WebView debugging is switched on only for debuggable app builds on KitKat or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }

        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new PanoWebViewClient());

        // Removes these three named interfaces before this object is added; from script, only
        // @JavascriptInterface methods such as resize are reachable through "android".
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        addJavascriptInterface(this, "android");
        PLogger.i(TAG, "init " + this);
    }

    /**
     * Cuts the first parenthesised section out of the user agent, e.g. "Mozilla/5.0 (Linux;
     * Android 10) AppleWebKit/537.36" becomes "Mozilla/5.0  AppleWebKit/537.36". Passing false
     * changes nothing and does not restore an earlier string.
     */
    public void enablePCUAForExternalHtml(boolean enable) {
        if (enable) {
            WebSettings webSettings = getSettings();
            String uaString = webSettings.getUserAgentString();
            PLogger.i(TAG, "enablePCUAForExternalHtml default:" + uaString);
            int startPos = uaString.indexOf('(');
            int endPos = uaString.indexOf(')');
            if (startPos != -1 && endPos != -1) {
                String newUA = uaString.substring(0, startPos) + uaString.substring(endPos + 1);
                PLogger.i(TAG, "enablePCUAForExternalHtml newUA:" + newUA);
                webSettings.setUserAgentString(newUA);
            } else {
                PLogger.w(TAG, "enablePCUAForExternalHtml set failed");
            }
        }
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    public String getPageId() {
        return mPageId;
    }

    /**
     * Bridge calls arrive off the UI thread, so the change is posted to it; +0.5 then truncation
     * rounds to the nearest pixel, e.g. 120.6 gives 121.
     */
    @JavascriptInterface
    public void resize(float height) {
        post(() -> {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = (int) (height + 0.5f);
        });
    }

    public void setNativeHandle(long nativeHandle) {
        this.mNativeHandle = nativeHandle;
    }

    public void close() {
        clearCache(true);
        clearHistory();
        destroy();
        PLogger.i(TAG, "close " + this);
    }

    /**
     * Pivot (0,0) scales about the top-left corner; tx and ty are offsets into the scaled view and
     * are stored negated, e.g. scale 2 with tx 100 shifts the view 100 px left.
     */
    public void scaleAtPoint(float scale, float tx, float ty) {
        this.setPivotX(0);
        this.setPivotY(0);
        this.setScaleX(scale);
        this.setScaleY(scale);
        this.setTranslationX(-tx);
        this.setTranslationY(-ty);
        mScale = scale;
        mTranslateX = -tx;
        mTranslateY = -ty;
    }

    /**
     * Unlike scaleAtPoint, x and y are applied as given, not negated, and the scale is left
     * unchanged.
     */
    public void move(float x, float y) {
        this.setTranslationX( x);
        this.setTranslationY(y);
        mTranslateX = x;
        mTranslateY = y;
    }

    /**
     * Renders the whole view at its unscaled size into a bitmap, crops it, writes a JPEG to path
     * and notifies the native side.
     */
    public void snapshot(String path, boolean fullscreen, int videoWidth, int videoHeight) {
        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();
        Bitmap wbmp = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas viewCanvas = new Canvas(wbmp);
        this.draw(viewCanvas);
        Bitmap cropBmp = null;
        if(!fullscreen) {
            int outputWidth = 0;
            int outputX = 0;
            int outputHeight = 0;
            int outputY = 0;
            // Center-crops to the video's aspect ratio; e.g. view 1000x500 and video 640x480:
            // 480000 > 320000, so the width becomes 640*500/480 = 666, x = 167 and the full height
            // is kept.
            if (viewWidth * videoHeight > viewHeight * videoWidth) { // 左右截边
                outputWidth = videoWidth * viewHeight / videoHeight;
                outputHeight = viewHeight;
                outputX = (viewWidth - outputWidth)/2;

            }
            else { // 上下截边
                outputWidth = viewWidth;
                outputHeight = viewWidth * videoHeight / videoWidth;
                outputY = (viewHeight - outputHeight)/2;
            }
            cropBmp = Bitmap.createBitmap(wbmp, outputX, outputY, outputWidth, outputHeight);
        }
        else{
            // Fullscreen output is the parent's size on white: fromRect is the part of the
            // unscaled view visible in the parent, and toRect is where the scaled view lands,
            // clamped to the parent.
            float paddingX = (mParentWidth - viewWidth)/2.0f;
            float paddingY = (mParentHeight - viewHeight)/2.0f;
            int outputX = 0, outputY = 0;
            // When the scaled view is narrower than the parent, it is all visible from x = 0.
            // Otherwise, e.g. parent and view 1000 wide, scale 2, translation -500: outputX =
            // 500/2 = 250 and the width is min(500, 1000) = 500.
            if(mParentWidth > viewWidth * mScale) outputX = 0;
            else outputX = (int) (-mTranslateX / mScale - paddingX / mScale);
            if(mParentHeight > viewHeight * mScale) outputY = 0;
            else outputY = (int) (-mTranslateY / mScale - paddingY / mScale);
            int outputWidth = (int)Math.min(mParentWidth / mScale, viewWidth);
            int outputHeight = (int)Math.min(mParentHeight / mScale, viewHeight);
            cropBmp = Bitmap.createBitmap(mParentWidth, mParentHeight, Bitmap.Config.ARGB_8888);
            Canvas cropCanvas = new Canvas(cropBmp);
            Paint paint = new Paint();
            cropCanvas.drawColor(Color.rgb(255, 255, 255));

            Rect fromRect = new Rect(outputX, outputY, outputX + outputWidth, outputY + outputHeight);
            RectF toRect = new RectF();
            // Negative when the scaled view overflows the parent, e.g. (1000-2000)/2 = -500, so it
            // clamps to 0..1000. A 400-wide view at scale 1 gives 300, which centers it at
            // 300..700.
            float toRectLeftPadding = (mParentWidth - viewWidth * mScale)/2.0f;
            float toRectTopPadding = (mParentHeight - viewHeight * mScale)/2.0f;
            toRect.left = Math.max(toRectLeftPadding, 0);
            toRect.top =  Math.max(toRectTopPadding, 0);
            toRect.right = Math.min(mParentWidth - toRectLeftPadding, mParentWidth);
            toRect.bottom = Math.min(mParentHeight - toRectTopPadding, mParentHeight);
            cropCanvas.drawBitmap(wbmp, fromRect, toRect, paint);
        }

        try {
            File outputFile = new File(path);
            // Quality 85. The native callback fires only if the file could be opened; otherwise
            // the error is just logged.
            cropBmp.compress(Bitmap.CompressFormat.JPEG, 85, new FileOutputStream(outputFile));
            PanoCoursePageFactory.onSnapshotComplete(mNativeHandle, mPageId, path);
        } catch (FileNotFoundException e) {
            PLogger.i( TAG, "snapshot " + e.getMessage() + "," + e.getLocalizedMessage());
        }
    }

    /**
     * Only stores the size; the layout changes at the next adjustSize.
     */
    public void setContentSize(int width, int height) {
        mContentWidth = width;
        mContentHeight = height;
        PLogger.i( TAG, "setContentSize " + width + "," + height + "," +this);
    }

    /**
     * Sizes the view to the largest rectangle with the content's aspect ratio that fits the
     * parent, centered. Only FrameLayout params are changed; with other params only the parent
     * size is cached.
     */
    public void adjustSize() {
        ViewGroup parentViewGroup = (ViewGroup) this.getParent();
        int pw = parentViewGroup.getWidth();
        int ph = parentViewGroup.getHeight();
        mParentWidth = pw;
        mParentHeight = ph;
        PLogger.i( TAG, "adjustSize Thread :" + Thread.currentThread() + " before " + mParentWidth  + "," + mParentHeight + this );
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if(layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)layoutParams;
            if (mContentWidth == 0 || mContentHeight == 0) {
                params.width = pw;
                params.height = ph;
                this.setLayoutParams(params);
                PLogger.i( TAG, "adjustSize content " + params.width + "," + params.height + "," +this );
                return;
            }
            // E.g. parent 1000x500 and content 1600x900: 900000 > 800000, so the height is 500 and
            // the width is 500*1600/900 = 888.
            if (pw * mContentHeight > ph * mContentWidth) { // 左右截边
                params.height = ph;
                params.width = ph * mContentWidth / mContentHeight;
            } else { // 上下截边
                params.width = pw;
                params.height = pw * mContentHeight / mContentWidth;
            }
            params.gravity = Gravity.CENTER;
            this.setLayoutParams(params);
            PLogger.i(TAG, "adjustSize after " + params.width + "," + params.height + ","+this);
        }
    }

    /**
     * Runs off the UI thread for request interception; the other callbacks only log and keep
     * default behaviour.
     */
    private class PanoWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            try {
                // Re-reads the bytes as UTF-8 and percent-decodes them; a malformed % escape
                // throws IllegalArgumentException, which is logged and skips forwarding.
                String newUrl = URLDecoder.decode(new String( url.getBytes(), "UTF-8"), "UTF-8");
                PLogger.i(TAG, "urlDecode: " + newUrl);

                if(mNativeHandle != 0 && newUrl.indexOf("pano_cw://")!=-1 ){
                    PanoCoursePageFactory.onUrlChange(mNativeHandle, mPageId, newUrl);
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                PLogger.e(TAG, "decode url(" + url + ") err : " + e.getMessage());
            }
            // Returning the default result leaves loading of the request unchanged.
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            PLogger.i(TAG, "onPageStarted... " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PLogger.i(TAG, "onPageFinished " + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            PLogger.i(TAG, "onReceivedError1 errorCode : " + errorCode
                    + " description : " + description + " failingUrl : " + failingUrl);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            PLogger.i(TAG, "onReceivedError2 getErrorCode :  " + error.getErrorCode()
                    + " getDescription: " + error.getDescription() + " getUrl : " + request.getUrl());
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            super.onReceivedHttpError(view, request, response);
            PLogger.i(TAG, "onReceivedHttpError description ... " + response.getStatusCode());
        }

    }
}
