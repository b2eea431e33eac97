/*
 * Accumulates text in one SpannableStringBuilder and remembers where the latest piece starts. Each
 * style call wraps a span around just that piece, from mStart to the current end. The constructor
 * and append move mStart forward, so a style call applies to whatever the most recent of those
 * added, and several style calls on one piece stack.
 */
package com.draveno.common.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

/**
 * Builds styled text piece by piece: getBuilder(text).setX()...append(more).setY()...create().
 * Each setX styles the piece added last.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new BuilderWrapper(text);
    }

    public static class Builder {
        protected final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        /**
         * Start index of the piece added last; text before it is never restyled.
         */
        private int mStart;

        Builder(CharSequence text) {
            appendText(text);
        }

        private void appendText(CharSequence text) {
            mStart = mBuilder.length();
            if (text != null) {
                mBuilder.append(text);
            }
        }

        private BuilderWrapper span(Object span) {
            // A null or empty piece leaves nothing to span, so the style is dropped.
            // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on the span. For example,
            // getBuilder("Total: ").append("9.90").setForegroundColor(c) colours indices 7 to 11
            // only.
            if (mBuilder.length() > mStart) {
                mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The cast holds because getBuilder always creates a BuilderWrapper.
            return (BuilderWrapper) this;
        }

        public BuilderWrapper append(CharSequence text) {
            appendText(text);
            return (BuilderWrapper) this;
        }

        public BuilderWrapper setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        /**
         * @param size dp
         */
        public BuilderWrapper setTextSize(int size) {
            return span(new AbsoluteSizeSpan(size, true));
        }

        public BuilderWrapper setClickSpan(ClickableSpan clickSpan) {
            return span(clickSpan);
        }

        /**
         * Shows the drawable in place of the last piece.
         */
        public BuilderWrapper setDrawable(Drawable drawable) {
            // ImageSpan sizes itself by the drawable's bounds, so a drawable with empty bounds
            // would take no room; its intrinsic size is used in that case.
            if (drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return span(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE));
        }

        public SpannableStringBuilder create() {
            // Returns the live builder, not a copy, so later calls on this Builder still change
            // it.
            return mBuilder;
        }
    }

    public static class BuilderWrapper extends Builder {
        BuilderWrapper(CharSequence text) {
            super(text);
        }
    }
}
