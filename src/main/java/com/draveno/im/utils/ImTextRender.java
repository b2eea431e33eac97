/*
 * Builds spannable chat text. A face name becomes a string whose whole length is covered by an
 * image span when its drawable loads, and otherwise stays plain text; a message becomes a builder
 * that more spans can be added to.
 */
package com.draveno.im.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.draveno.common.utils.ResourceUtil;

/**
 * Chat text with faces: a face is written in the text as its name (e.g. "[smile]") and drawn as
 * its picture where one is known.
 */
public class ImTextRender {

    /**
     * The face's name as text, drawn with the picture resId.
     */
    public static CharSequence getFaceImageSpan(String faceName, int resId) {
        SpannableString span = new SpannableString(faceName);
        // A resId of 0 skips the lookup, so the name is shown as text.
        Drawable drawable = resId == 0 ? null : ResourceUtil.getDrawable(resId, false);
        if (drawable != null) {
            // The picture is drawn square at its intrinsic height; max(1) keeps a drawable with no
            // intrinsic size (-1) from getting empty bounds.
            int size = Math.max(1, drawable.getIntrinsicHeight());
            drawable.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(drawable), 0, faceName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * The message as it is shown in the chat list.
     */
    public static CharSequence renderChatMessage(String content) {
        // A null message renders as empty text rather than failing.
        return new SpannableStringBuilder(content == null ? "" : content);
    }
}
