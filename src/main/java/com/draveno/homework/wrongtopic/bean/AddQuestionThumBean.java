/*
 * Holds one picked image file for the add-question grid; null marks the empty add slot.
 */
package com.draveno.homework.wrongtopic.bean;

import java.io.File;

public class AddQuestionThumBean {

    public File mThumb;

    public File getThumb() {
        return mThumb;
    }

    public void setThumb(File thumb) {
        mThumb = thumb;
    }
}
