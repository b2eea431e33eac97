/*
 * Data holder for a test or question record: every field has a plain getter and setter with no
 * checks or conversion, and toString prints the values. Nearly every field is a String, even
 * values that are numeric in the sample record such as score, endtime and correctRate, so callers
 * parse them themselves; answer is an Object and isFinish a boolean. Field names match the keys of
 * the sample response, mixing snake_case and camelCase. Similar-looking pairs are independent
 * fields, and no method keeps them consistent.
 */
package com.draveno.homework.bean;

public class RecordQuestionBean {
    private String record_id;
    /**
     * total_num and totalNum, like correct_num and correct_nums, are separate fields with no link;
     * setting one leaves the other unchanged, so readers must pick the one their source fills.
     */
    private String total_num;
    private String created_at;
    private String name;
    private String classification_id;
    private String correct_num;

    // "id":"103","uid":"10000","record_id":"","testsid":"10665","answer":"",
    // "uptime":"0","actionuid":"0","actiontime":"0",
    // "score":"0","test_nums":"0","starttime":"0","endtime":"4102329599",
    // "correct_nums":"0","error_nums":"0","ishandel":"0",
    // "tName":"\u77ed\u51fd\u6570\u8003\u8bd5","totalNum":"0","done":"0","correctRate":0
    private String id;
    /**
     * Ids are held as strings, as the sample shows them quoted, so compare them with equals rather
     * than as numbers.
     */
    private String uid;
    private String testsid;
    /**
     * Typed Object rather than String, so it keeps whatever value it is given; the sample shows an
     * empty string, but callers must check the runtime type before casting.
     */
    private Object answer;
    private String uptime;
    private String actionuid;
    private String actiontime;
    private String score;
    private String test_nums;
    private String starttime;
    private String endtime;
    /**
     * expiretime does not appear in the sample record and stays null unless a value is set.
     */
    private String expiretime;
    private String correct_nums;
    private String error_nums;
    private String ishandel;//是否处理错误
    private String tName;//题目名称
    private String totalNum;
    private String done;
    /**
     * correctRate is a bare number in the sample but is held as a String, so any arithmetic needs
     * parsing first.
     */
    private String correctRate;
    private String intelligent_test_user_id;
    private String add_time;
    private String question_id;

    /**
     * A primitive boolean, so it reads false until setFinish is called; toString leaves it out.
     */
    private boolean isFinish;

    //记录正确状态
    private String isok;

    /**
     * A String here, unlike the int type compared against constants in the question beans, so it
     * must be parsed before any such comparison.
     */
    private String type;

    /**
     * Held as a String and left out of toString, so logged records do not show it.
     */
    private String status;


    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassification_id() {
        return classification_id;
    }

    public void setClassification_id(String classification_id) {
        this.classification_id = classification_id;
    }

    public String getCorrect_num() {
        return correct_num;
    }

    public void setCorrect_num(String correct_num) {
        this.correct_num = correct_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTestsid() {
        return testsid;
    }

    public void setTestsid(String testsid) {
        this.testsid = testsid;
    }

    /**
     * Returns the stored reference itself; a caller that changes a mutable answer object changes
     * it for this record too.
     */
    public Object getAnswer() {
        return answer;
    }

    public void setAnswer(Object answer) {
        this.answer = answer;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getActionuid() {
        return actionuid;
    }

    public void setActionuid(String actionuid) {
        this.actionuid = actionuid;
    }

    public String getActiontime() {
        return actiontime;
    }

    public void setActiontime(String actiontime) {
        this.actiontime = actiontime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTest_nums() {
        return test_nums;
    }

    public void setTest_nums(String test_nums) {
        this.test_nums = test_nums;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public String getCorrect_nums() {
        return correct_nums;
    }

    public void setCorrect_nums(String correct_nums) {
        this.correct_nums = correct_nums;
    }

    public String getError_nums() {
        return error_nums;
    }

    public void setError_nums(String error_nums) {
        this.error_nums = error_nums;
    }

    public String getIshandel() {
        return ishandel;
    }

    public void setIshandel(String ishandel) {
        this.ishandel = ishandel;
    }

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public String getIntelligent_test_user_id() {
        return intelligent_test_user_id;
    }

    public void setIntelligent_test_user_id(String intelligent_test_user_id) {
        this.intelligent_test_user_id = intelligent_test_user_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    /**
     * Returns the raw correctness string unparsed; unlike HomeWorkQuestionBean.isRight, no check
     * against a correct code happens here.
     */
    public String getIsok() {
        return isok;
    }

    public void setIsok(String isok) {
        this.isok = isok;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints every field except isFinish and status, each in single quotes; a null field prints as
     * 'null', and answer is rendered through its own toString.
     */
    @Override
    public String toString() {
        return "RecordQuestionBean{" + "record_id='" + record_id + '\'' + ", total_num='" + total_num + '\'' + ", created_at='" + created_at + '\'' + ", name='" + name + '\'' + ", classification_id='" + classification_id + '\'' + ", correct_num='" + correct_num + '\'' + ", id='" + id + '\'' + ", uid='" + uid + '\'' + ", testsid='" + testsid + '\'' + ", answer='" + answer + '\'' + ", uptime='" + uptime + '\'' + ", actionuid='" + actionuid + '\'' + ", actiontime='" + actiontime + '\'' + ", score='" + score + '\'' + ", test_nums='" + test_nums + '\'' + ", starttime='" + starttime + '\'' + ", endtime='" + endtime + '\'' + ", expiretime='" + expiretime + '\'' + ", correct_nums='" + correct_nums + '\'' + ", error_nums='" + error_nums + '\'' + ", ishandel='" + ishandel + '\'' + ", tName='" + tName + '\'' + ", totalNum='" + totalNum + '\'' + ", done='" + done + '\'' + ", correctRate='" + correctRate + '\'' + ", intelligent_test_user_id='" + intelligent_test_user_id + '\'' + ", add_time='" + add_time + '\'' + ", question_id='" + question_id + '\'' + ", isok='" + isok + '\'' + ", type='" + type + '\'' + '}';
    }
}
