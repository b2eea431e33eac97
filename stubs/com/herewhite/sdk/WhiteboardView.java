// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.WhiteboardView (not served
// on Maven Central): the board is a web page, so this is a plain WebView that loads nothing.
package com.herewhite.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WhiteboardView extends WebView {

    public WhiteboardView(Context context) {
        super(context);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
