/*
 * Emoji panel listener; a face click passes the emoji code and an effect value, and delete has its
 * own method.
 */
package com.draveno.common.interfaces;

public interface OnFaceClickListener {

    void onFaceClick(String emojiCode, int effect);

    void onFaceDeleteClick();
}
