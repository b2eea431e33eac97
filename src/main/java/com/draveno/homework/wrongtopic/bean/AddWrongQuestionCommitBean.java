/*
 * Collects the input for adding a wrong question: a local question image, a mark, local answer
 * images, and the remote URLs they become after upload. Setters for the content and mark, and the
 * add and remove methods for answer files, call the inherited observer(). The remote fields are
 * set without calling it.
 */
package com.draveno.homework.wrongtopic.bean;

import android.text.TextUtils;

import com.draveno.common.bean.commit.CommitEntity;
import com.draveno.common.utils.ListUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddWrongQuestionCommitBean extends CommitEntity {
    protected File content;


    protected String mark;//标签

    private String remoteContent;

    private List<String> mRemoteAnswerFile;

    protected List<File> answerList;//答案解析的图片

    @Override
    public boolean observerCondition() {
        // Ready only when a question image is set and at least one answer image has been added;
        // the mark is not required.
        return content!=null&&ListUtil.size(answerList)>0;
    }


    public File getContent() {
        return content;
    }

    public void setContent(File content) {
        this.content = content;
        observer();
    }

   public void addFile(File file){
        // The list is created lazily on the first addFile. A null file still triggers observer()
        // but adds nothing.
        if(answerList==null){
            answerList=new ArrayList<>();
        }
        if(answerList!=null&&file!=null){
            answerList.add(file);
        }
        observer();
    }

    public void addRemoteFile(String file){
        if(mRemoteAnswerFile==null){
            mRemoteAnswerFile = new ArrayList<>();
        }
        // Null URLs are not filtered here, unlike in addFile.
        mRemoteAnswerFile.add(file);
    }

    public List<File> getAnswerList(){
        return answerList;
    }

    public void removeFile(File file){
        if(answerList!=null&&file!=null&&answerList.contains(file)){
            answerList.remove(file);
        }
        observer();
    }


    public void setMark(String mark) {
        this.mark = mark;
        observer();
    }

    public String getMark() {
        return mark;
    }

    public String getRemoteContent() {
        return remoteContent;
    }

    public void setRemoteContent(String remoteContent) {
        this.remoteContent = remoteContent;
    }

    public List<String> getRemoteAnswerFile() {
        return mRemoteAnswerFile;
    }

    public void setRemoteAnswerFile(List<String> remoteAnswerFile) {
        this.mRemoteAnswerFile = remoteAnswerFile;
    }

    /**
     * 图片是否是上传上去的
     * @return true 表示已有远程图片地址
     */
    public boolean isUpLoadFile(){
        // Upload counts as done once remoteContent is non-empty; the answer URLs are not checked.
        return !TextUtils.isEmpty(remoteContent);
    }

}
