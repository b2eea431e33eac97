/*
 * Holds one question of an exam or practice paper as parsed by fastjson, adding to QuestionBean
 * the paper position, the user flags, statistics, teacher comment and media fields. The server
 * response fills the bean, and the answering screen then writes the user's state back into it.
 * OnlieBrushQuestionActivity restores the saved answer from rs_user_str, stores the time spent
 * before posting an answer and flips isfav after a successful collect call. Group questions nest
 * their sub questions as ExamQuestionBean items in list, and the view proxy attached at display
 * time is kept out of every serialization.
 */
package com.draveno.homework.exam.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.detail.live.test.bean.SelfAnswerBean;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;

import java.util.List;

/**
 * A question of an exam or practice paper: the QuestionBean answer data plus its place in the paper
 * (id, qid, realId, use_qid, testId), the user's collect/wrong-book flags, statistics, teacher
 * comment and the answering state shown by its view proxy. Sub questions of a group (real type 6)
 * come in list.
 */
public class ExamQuestionBean extends QuestionBean {
    /**
     * Question id as posted with answers, favourites and feedback; it may carry a sub index after
     * a dot, e.g. "12.3", which the special practice screen splits into 12 and 3.
     */
    private String id;
    private String qid;
    private int realId;
    private String use_qid;
    private String testId;
    private String wrongid;
    private int isWrong;
    private int isfav;
    private int isans;
    /**
     * The special practice screen sets this to false for every question it loads.
     */
    private boolean showScore;
    private int examState;
    private String title;
    private String analysis;
    private String correctRate;
    private String easywrong;
    private String comment;
    private String commentAudio;
    private int commentAudioLength;
    /**
     * Saved answer of the user; when a record is resumed, a non-empty rs inside it marks the
     * question as answered and becomes its self answer.
     */
    private ExamUserRsBean rs_user_str;
    private SelfAnswerBean user_answer;
    private QuestionStemBean stem;
    private List<String> ans;
    /**
     * Sub questions of a group question, each a full ExamQuestionBean, so groups nest with the
     * same fields.
     */
    private List<ExamQuestionBean> list;
    /**
     * The t_ prefixed JSON keys map onto these four media fields, so the Java names differ from
     * the server keys: t_img to thumb, t_audio to audioUrl, t_video to videoUrl and t_video_img to
     * videoThumbUrl.
     */
    @JSONField(name = "t_img")
    private String thumb;
    @JSONField(name = "t_audio")
    private String audioUrl;
    @JSONField(name = "t_video")
    private String videoUrl;
    @JSONField(name = "t_video_img")
    private String videoThumbUrl;
    private int useTime;
    private String userImg;
    private int questionIndex;
    private String yourRight;
    private String allRight;
    private String rightText;
    /**
     * The view proxy belongs to the screen, not the data: JSONField skips it when fastjson reads
     * or writes, and transient keeps it out of Java serialization, so a parsed bean has it null
     * until the screen sets it.
     */
    @JSONField(serialize = false, deserialize = false)
    private transient ExamQuestionViewProxy viewProxy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Index of a sub question inside its group.
     */
    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    /**
     * 1-based position of the question (or its group) in the paper.
     */
    public int getRealId() {
        return realId;
    }

    public void setRealId(int realId) {
        this.realId = realId;
    }

    public String getUse_qid() {
        return use_qid;
    }

    public void setUse_qid(String use_qid) {
        this.use_qid = use_qid;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getWrongid() {
        return wrongid;
    }

    public void setWrongid(String wrongid) {
        this.wrongid = wrongid;
    }

    /**
     * 1 when the question is in the wrong book.
     */
    public int getIsWrong() {
        return isWrong;
    }

    public void setIsWrong(int isWrong) {
        this.isWrong = isWrong;
    }

    /**
     * 1 when the question is collected.
     */
    public int getIsfav() {
        return isfav;
    }

    /**
     * The special practice screen writes 1 or 0 here, and does so after the server has accepted
     * the collect or uncollect call.
     */
    public void setIsfav(int isfav) {
        this.isfav = isfav;
    }

    public int getIsans() {
        return isans;
    }

    public void setIsans(int isans) {
        this.isans = isans;
    }

    public boolean isShowScore() {
        return showScore;
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }

    public int getExamState() {
        return examState;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }

    /**
     * The grading result, null while not graded.
     */
    public Boolean getIsRight() {
        return isRight;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public String getEasywrong() {
        return easywrong;
    }

    public void setEasywrong(String easywrong) {
        this.easywrong = easywrong;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentAudio() {
        return commentAudio;
    }

    public void setCommentAudio(String commentAudio) {
        this.commentAudio = commentAudio;
    }

    public int getCommentAudioLength() {
        return commentAudioLength;
    }

    public void setCommentAudioLength(int commentAudioLength) {
        this.commentAudioLength = commentAudioLength;
    }

    public ExamUserRsBean getRs_user_str() {
        return rs_user_str;
    }

    public void setRs_user_str(ExamUserRsBean rs_user_str) {
        this.rs_user_str = rs_user_str;
    }

    public SelfAnswerBean getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(SelfAnswerBean user_answer) {
        this.user_answer = user_answer;
    }

    public QuestionStemBean getStem() {
        return stem;
    }

    public void setStem(QuestionStemBean stem) {
        this.stem = stem;
    }

    /**
     * Option texts as sent by the server.
     */
    public List<String> getAns() {
        return ans;
    }

    public void setAns(List<String> ans) {
        this.ans = ans;
    }

    public List<ExamQuestionBean> getList() {
        return list;
    }

    public void setList(List<ExamQuestionBean> list) {
        this.list = list;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }

    /**
     * Seconds spent on the question.
     */
    public int getUseTime() {
        return useTime;
    }

    /**
     * Set from the per-question timer just before the answer is posted, so the value sent covers
     * the time since the page was last selected.
     */
    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public String getYourRight() {
        return yourRight;
    }

    public void setYourRight(String yourRight) {
        this.yourRight = yourRight;
    }

    public String getAllRight() {
        return allRight;
    }

    public void setAllRight(String allRight) {
        this.allRight = allRight;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public ExamQuestionViewProxy getViewProxy() {
        return viewProxy;
    }

    public void setViewProxy(ExamQuestionViewProxy viewProxy) {
        this.viewProxy = viewProxy;
    }
}
