/*
 * Carries the question id and the typed report; each content change re-evaluates completeness
 * through the CommitEntity observer.
 */
package com.draveno.homework.exam.bean;

import com.draveno.common.bean.commit.CommitEntity;

/**
 * Error report form for a question; complete once the content is filled in.
 */
public class FeedBackCommitBean extends CommitEntity {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        // Runs after the assignment, so the check reads the new content.
        observer();
    }

    @Override
    public boolean observerCondition() {
        return fieldNotEmpty(content);
    }
}
