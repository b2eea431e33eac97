/*
 * Hosts the course page: a whiteboard surface and a cursor-label overlay that always fill this
 * view, plus web pages, media players and PDF views that are created and removed on demand, each
 * keyed by a page or shape id. Most public methods post their work to the UI thread, so callers on
 * other threads can drive the page, and calls posted from one thread run in the order they were
 * made. Each later action finds its target by scanning the children for the right type and id. New
 * web pages and PDFs are inserted at index 0, beneath the whiteboard. Media players are appended
 * on top. PDF views are fitted to a 16:9 box both when opened and whenever this view resizes.
 */
package com.welvavia.rtc.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;

import video.pano.rtc.api.PanoExoPlayerView;
import video.pano.rtc.api.PanoMediaPlayerView;
import video.pano.rtc.api.PanoPdfView;
import video.pano.rtc.api.PanoPlayerView;
import video.pano.rtc.api.PanoWebView;
import video.pano.rtc.impl.PLogger;

public class PanoCoursePageView extends FrameLayout {
    private final static String TAG = "PanoCoursePageView";

    /**
     * Whiteboard surface returned by getAttachRtcWbView. It is the RtcWbView type that
     * PanoAnnotation.startAnnotation takes, so annotation can be drawn on it.
     */
    private final RtcWbView mRtcWbView;
    /**
     * Overlay for remote cursors. It is added after the whiteboard, so it draws above it.
     */
    private final PanoLabelView mLabelView;

    private boolean mIsOpaque = true;

    /**
     * Read only when open creates a new web view, so changing it does not affect pages that are
     * already open.
     */
    private boolean mEnablePCUA = false;
    /**
     * Chooses the player class in openMedia. It affects only players opened after the change.
     */
    private boolean mEnableExo = false;

    /**
     * Aspect ratio used by openPdf and onSizeChanged to fit PDF views inside this view.
     */
    private int mPdfWidthRatio = 16;
    private int mPdfHeightRatio = 9;

    public PanoCoursePageView(Context context) {
        this(context, null);
    }

    public PanoCoursePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRtcWbView = new RtcWbView(context, attrs);
        addView(mRtcWbView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mLabelView = new PanoLabelView(context, attrs);
        // The int argument is the child index; MATCH_PARENT's value of -1 appends the label after
        // the whiteboard, so it is drawn above it.
        addView(mLabelView, ViewGroup.LayoutParams.MATCH_PARENT, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RtcWbView getAttachRtcWbView() {
        return mRtcWbView;
    }

    /**
     * Posted to the UI thread. The whiteboard is hidden while its transparency is switched to the
     * opposite of opaque, then shown again.
     */
    public void setOpaque(boolean opaque) {
        post(() -> {
            PLogger.i(TAG, "setOpaque "+opaque+mIsOpaque);
            mRtcWbView.setVisibility(GONE);
            mRtcWbView.setTransparent(!opaque);
            mRtcWbView.setVisibility(VISIBLE);
        });
    }

    public void enablePCUAForExternalHtml(boolean enabled) {
        mEnablePCUA = enabled;
    }

    public void enableExoPlayer(boolean enabled) {
        mEnableExo = enabled;
    }

    /**
     * When a web view with this page id already exists, it loads the new url and keeps the native
     * handle it got when first opened; otherwise a new view is created. An empty or null pageId
     * never matches, so every such call adds another view that later lookups cannot find.
     */
    public void open(String pageId, long handle, String url) {
        post(() -> {
            PanoWebView webView = getWebViewById(pageId);
            if (webView != null) {
                PLogger.i(TAG,"open exists "+pageId);
                webView.loadUrl(url);
            } else {
                webView = new PanoWebView(getContext());
                if (mEnablePCUA && url.startsWith("http") && url.indexOf("pano.video") == -1  && url.indexOf("panortc.com") == -1) {
                    webView.enablePCUAForExternalHtml(true);
                }
                webView.setPageId(pageId);
                // Index 0 puts the page beneath the whiteboard and labels, so annotations draw
                // over it.
                addView(webView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                webView.loadUrl(url);
                webView.setNativeHandle(handle);
                PLogger.i(TAG,"open "+url+", "+pageId);
            }

        });
    }

    /**
     * Hiding keeps the view and its loaded page, so show can bring it back unchanged. Unknown ids
     * are ignored.
     */
    public void hide(String pageId) {
        post(() -> {
            PanoWebView webView = getWebViewById(pageId);
            if (webView != null) {

                webView.setVisibility(View.GONE);

                PLogger.i(TAG,"hide "+pageId+","+webView);
            }

        });

    }

    public void show(String pageId) {
        post(() -> {
            PanoWebView webView = getWebViewById(pageId);
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
                PLogger.i(TAG,"show "+pageId+","+webView);
            }
        });
    }

    /**
     * Closes the page, then removes it. Only the first child with this id is affected.
     */
    public void close(String pageId) {
        post(() -> {
            PanoWebView webView = getWebViewById(pageId);
            if (webView != null) {
                webView.close();
                PLogger.i(TAG,"close "+pageId+","+webView);
                removeView(webView);
            }
        });
    }

    /**
     * Closes every web page but leaves media players, PDF views, the whiteboard and the labels in
     * place.
     */
    public void close() {
        PLogger.i(TAG, "close");
        post(() -> {
            int count = getChildCount();
            // iterate backwards so removing a child does not skip the next one
            for (int i = count - 1;i >= 0;i--) {
                View child = getChildAt(i);
                if (child instanceof PanoWebView) {
                    PanoWebView webView = (PanoWebView) child;
                    webView.close();
                    PLogger.i(TAG,"closeall "+webView);
                    removeView(child);
                }
            }
        });

    }

    /**
     * The width and height are only logged; the web view recomputes its own size in adjustSize.
     */
    public void resize(String pageId, int width, int height) {
        PLogger.i(TAG, "resize "+ pageId);
        post(() -> {
            PanoWebView webView = getWebViewById(pageId);
            if (webView != null) {
                PLogger.i(TAG,"resize " +width+","+height+","+webView);
                webView.adjustSize();
                PLogger.i(TAG,"resize after, " +webView);
            }
        });
    }

    /**
     * Runs the script with no result callback, so any value it returns is dropped.
     */
    public void evaluateJavaScript(String pageId, String js) {
        PLogger.i(TAG, "evaluateJavaScript");
        post(() -> {
            PanoWebView webView = getWebViewById(pageId);
            if (webView != null) {
                PLogger.i(TAG,"evaluateJavaScript " +js+", "+webView);

                webView.evaluateJavascript(js, null);
            }
        });
    }

    /**
     * Unlike most methods here, this does not post, so the lookup and the scaling run on the
     * calling thread.
     */
    public void scaleAtPoint(String pageId, float scale, float x, float y) {
        PanoWebView webView = getWebViewById(pageId);
        if (webView != null) {
            webView.scaleAtPoint(scale, x, y);
        }
    }

    /**
     * The offsets are negated before being passed on. For example, offsetX 10 and offsetY -5
     * become move(-10, 5). This method also does not post.
     */
    public void move(String pageId, float offsetX, float offsetY) {
        PanoWebView webView = getWebViewById(pageId);
        if (webView != null) {
            webView.move(-offsetX, -offsetY);
        }
    }

    /**
     * Runs on the calling thread. The file name is built from the page id: path "/sdcard/out" and
     * pageId "p1" give "/sdcard/out/whiteboard_snapshot_p1.jpg".
     */
    public void snapShot(String pageId, String path, boolean autoResize, int width, int height) {
        PanoWebView webView = getWebViewById(pageId);
        if (webView != null) {
            webView.snapshot(path +File.separator+"whiteboard_snapshot_"+pageId+".jpg", autoResize, width, height);
        }

    }

    public void refresh(String pageId) {
        PLogger.i(TAG, "refresh " + pageId);
        post(() -> {
            PanoWebView webView = getWebViewById(pageId);
            if (webView != null) {
                PLogger.i(TAG,"refresh reload "+webView);
                webView.reload();
            }
        });
    }

    /**
     * Logs even when no view matches. After the content size is stored, adjustSize is called so
     * the layout uses the new size.
     */
    public void setContentSize(String pageId, int width, int height) {
        post(()-> {
            PanoWebView webView = getWebViewById(pageId);
            PLogger.i(TAG,"setContentSize "+width+","+height+","+webView);
            if (webView != null) {
                webView.setContentSize(width, height);
                webView.adjustSize();
                PLogger.i(TAG,"setContentSize after, " +webView);
            }
        });
    }

    /**
     * A new player is created on every call without checking the id. With repeated ids, lookups
     * return the earliest-added player, because it has the lowest child index.
     */
    public void openMedia(String shapeId, long handle, String url) {
        post(()-> {
            PanoPlayerView playerView;
            if (mEnableExo) {
                playerView = new PanoExoPlayerView(getContext());
            } else {
                playerView = new PanoMediaPlayerView(getContext());
            }

            playerView.setShapeId(shapeId);
            // 0xff << 24 is 0xFF000000, which is opaque black.
            playerView.setBackgroundColor(0xff << 24);

            // Index -1 appends the player, so it draws above the whiteboard and labels.
            addView(playerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            playerView.setMediaUrl(url);
            playerView.setNativeHandle(handle);

            PLogger.i(TAG, "openMedia " + shapeId);
        });

    }

    public void closeMedia(String shapeId) {
        PLogger.i(TAG, "closeMedia " + shapeId);
        post(() -> {
            PanoPlayerView playerView = getPlayerViewById(shapeId);
            if (playerView != null) {
                playerView.close();
                removeView(playerView);

                PLogger.i(TAG, "closeMedia " + shapeId);
            }
        });
    }

    /**
     * Stops playback but keeps the view; closeMedia is what removes it.
     */
    public void stopMedia(String shapeId) {
        PLogger.i(TAG, "stopMedia " + shapeId);
        post(()-> {
            PanoPlayerView playerView = getPlayerViewById(shapeId);
            if (playerView != null) {
                playerView.stopPlay();
                PLogger.i(TAG, "stopMedia " + shapeId);
            }
        });
    }

    /**
     * The edges are converted to margins and size by truncation. For example, left 10.7, top 20,
     * right 110.2, bottom 80 give margins 10 and 20, width 99 and height 60. updateSize runs even
     * when the params are not FrameLayout params.
     */
    public void updateMediaRgn(String shapeId, float left, float top, float right, float bottom) {
        post(()-> {
            PanoPlayerView playerView = getPlayerViewById(shapeId);
            if (playerView != null) {
                ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
                if (layoutParams instanceof LayoutParams) {
                    LayoutParams lparams = (LayoutParams) layoutParams;
                    lparams.leftMargin = (int)left;
                    lparams.topMargin = (int)top;
                    lparams.width = (int)(right - left);
                    lparams.height = (int)(bottom - top);
                    playerView.setLayoutParams(lparams);
                }
                playerView.updateSize();
            }
        });

    }

    public void updateMediaStatus(String shapeId, boolean isPlay, float position, boolean mute) {
        post(()-> {
            PanoPlayerView playerView = getPlayerViewById(shapeId);
            if (playerView != null) {
                playerView.updatePlayerStatus(isPlay, position, mute);
            }
        });

    }

    /**
     * Adding does not redraw, so a new cursor appears only at the next invalidate, such as one
     * from updateCursor.
     */
    public void addCursor(String cursorId, String name) {
        post(()-> {
            mLabelView.addCursor(cursorId, name);
        });
    }

    public void removeCursor(String cursorId) {
        post(()-> {
            mLabelView.removeCursor(cursorId);
        });
    }

    public void updateCursor(String cursorId, float x, float y, int color, int type) {
        post(()-> {
            mLabelView.updateCursor(cursorId, x, y, color, type);
        });

    }

    /**
     * Fits the largest 16:9 box into the current size and centres it. For 1600x800, 14400 > 12800,
     * so width becomes 12800/9 = 1422 and the box is 1422x800. For 1920x1200, height becomes 1080.
     * Before layout, a size of 0 gives a 0x0 view until onSizeChanged refits it.
     */
    public void openPdf(String shapeId, long handle, String url) {
        post(()-> {

            PanoPdfView pdfView = new PanoPdfView(getContext());

            int width = getWidth();
            int height = getHeight();
            if (width * mPdfHeightRatio > height*mPdfWidthRatio) {
                width = height*mPdfWidthRatio / mPdfHeightRatio;
            } else {
                height = width * mPdfHeightRatio / mPdfWidthRatio;
            }
            LayoutParams lparams = new LayoutParams(width, height);
            lparams.gravity = Gravity.CENTER;
            addView(pdfView, 0, lparams);
            pdfView.setPdfUrl(url);
            pdfView.setShapeId(shapeId);
            pdfView.setNativeHandle(handle);
            PLogger.i(TAG, "openPdf "+shapeId);
        });

    }

    public void hidePdf(String shapeId) {
        post(()-> {
            PanoPdfView pdfView = getPdfViewById(shapeId);
            if (pdfView != null) {
                pdfView.setVisibility(GONE);
                PLogger.i(TAG, "hidePdf "+shapeId);
            }
        });

    }

    /**
     * Ids that do not match are ignored.
     */
    public void showPdf(String shapeId) {
        post(()-> {
            PanoPdfView pdfView = getPdfViewById(shapeId);
            if (pdfView != null) {
                ViewGroup.LayoutParams lparams = pdfView.getLayoutParams();
                removeView(pdfView);
                // Re-adding the view at index 0 moves it beneath other content and keeps its
                // fitted size and gravity.
                addView(pdfView, 0, lparams);
                pdfView.setVisibility(VISIBLE);
                PLogger.i(TAG, "showPdf "+shapeId);
            }
        });
    }

    public void closePdf(String shapeId) {
        post(()-> {
            PanoPdfView pdfView = getPdfViewById(shapeId);
            if (pdfView != null) {
                // The PDF view is closed before it is detached from the page.
                pdfView.close();
                removeView(pdfView);
                PLogger.i(TAG, "closePdf "+shapeId);
            }
        });
    }

    public void scrollPdfTo(String shapeId, int page, float percentY) {
        post(()-> {
            PanoPdfView pdfView = getPdfViewById(shapeId);
            if (pdfView != null) {
                pdfView.scrollTo(page, percentY);
            }
        });

    }

    /**
     * Posted, unlike snapShot. The file is named from the shape id in the same way.
     */
    public void snapshotPdf(String shapeId, String path) {
        post(()-> {
            PanoPdfView pdfView = getPdfViewById(shapeId);
            if (pdfView != null) {
                pdfView.snapshot(path +File.separator+"whiteboard_snapshot_"+shapeId+".jpg");
                PLogger.i(TAG, "snapshot "+shapeId);
            }
        });

    }

    /**
     * Only PDF views are refitted here, using the same 16:9 rule as openPdf. Their gravity is
     * kept, so they stay centred. Web pages and players size themselves through their own params.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {

        post(() -> {
            int width = w;
            int height = h;
            if (width * mPdfHeightRatio > height*mPdfWidthRatio) {
                width = height*mPdfWidthRatio / mPdfHeightRatio;
            } else {
                height = width * mPdfHeightRatio / mPdfWidthRatio;
            }

            int count = getChildCount();
            for (int i = 0; i < count;i++) {
                View view = getChildAt(i);
                if (view instanceof PanoPdfView) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams instanceof LayoutParams) {
                        LayoutParams lparams = (LayoutParams) layoutParams;
                        lparams.width = width;
                        lparams.height = height;
                        view.setLayoutParams(lparams);
                    }

                }
            }
        });


    }

    /**
     * Linear scan that returns the first match. A null or empty id returns null without scanning.
     */
    private PanoWebView getWebViewById(String pageId) {
        if (TextUtils.isEmpty(pageId)) {
            return null;
        }
        int count = getChildCount();
        for (int i = 0;i < count;i++) {
            View child = getChildAt(i);
            if (child instanceof PanoWebView) {
                PanoWebView webView = (PanoWebView) child;
                if (pageId.equals(webView.getPageId())) {
                    return webView;
                }
            }
        }
        return null;
    }

    /**
     * The same scan as getWebViewById, for media players matched by shape id.
     */
    private PanoPlayerView getPlayerViewById(String shapeId) {
        if (TextUtils.isEmpty(shapeId)) {
            return null;
        }

        int count = getChildCount();
        for (int i = 0;i < count;i++) {
            View child = getChildAt(i);
            if (child instanceof PanoPlayerView) {
                PanoPlayerView playerView = (PanoPlayerView)child;
                if (shapeId.equals(playerView.getShapeId())) {
                    return playerView;
                }
            }
        }
        return null;
    }

    /**
     * The same scan as getWebViewById, for PDF views matched by shape id.
     */
    private PanoPdfView getPdfViewById(String shapeId) {
        if (TextUtils.isEmpty(shapeId)) {
            return null;
        }

        int count = getChildCount();
        for (int i = 0;i < count;i++) {
            View child = getChildAt(i);
            if (child instanceof PanoPdfView) {
                PanoPdfView pdfView = (PanoPdfView)child;
                if (shapeId.equals(pdfView.getShapeId())) {
                    return pdfView;
                }
            }
        }
        return null;
    }
}
