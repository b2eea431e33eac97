/*
 * Holds feedback form data, and each setter stores its value and then calls observer. The parent
 * can therefore re-check observerCondition after every change.
 */
package com.draveno.main.bean;

import com.draveno.common.bean.commit.CommitEntity;

import java.io.File;

public class FeedBackCommitBean extends CommitEntity {


    /**
     * content : 问题和意见
     */

    private String content;

    private String thumb;

    private File file;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        observer();
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
        observer();
    }

    @Override
    public boolean observerCondition() {
        // True when either the text or the file is present, as judged by fieldNotEmpty; thumb is
        // not part of the test even though its setter also calls observer.
        return fieldNotEmpty(content) || fieldNotEmpty(file);
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
        observer();
    }
}
