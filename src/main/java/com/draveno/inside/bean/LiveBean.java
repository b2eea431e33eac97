package com.draveno.inside.bean;

import com.draveno.common.bean.LiveInfo;
import com.draveno.common.utils.StringUtil;

import java.util.List;

/**
 * A live class (project type 2, 3 or 4): its room, stream, chat server, slides and state.
 */
public class LiveBean extends ProjectBean {
    private String doc_path;
    /** the live template: 1 to 5 */
    private int tempType;
    private String liveUid;
    private String expandParm;
    private int liveState;
    private String stream;
    private int liveType;
    private int liveStatus;
    private String chatserver;
    private List<PanUrlBean> pan_url;
    private List<GalleryBean> pptList;
    private String pull;
    private String beginTime;
    private String liveGuide;
    private int nums;
    private String chatopen;
    private int liveMode;
    private String fileId;
    private float star;

    public LiveBean() {
        setProjectType(2);
    }

    /**
     * @return the room the chat socket joins: the teacher, the stream and the room number (the
     * class id)
     */
    public LiveInfo parseLiveInfo() {
        LiveInfo liveInfo = new LiveInfo();
        liveInfo.setLiveUid(liveUid);
        liveInfo.setSteam(stream);
        liveInfo.setRoomId(StringUtil.toInt(getId()));
        return liveInfo;
    }

    public String getLiveUid() {
        return liveUid;
    }

    public void setLiveUid(String liveUid) {
        this.liveUid = liveUid;
    }

    /**
     * @return JSON with the room's extra settings, e.g. the encoded playback url
     */
    public String getExpandParm() {
        return expandParm;
    }

    public void setExpandParm(String expandParm) {
        this.expandParm = expandParm;
    }

    /**
     * @return 0 not started, 1 live, 2 ended (playback)
     */
    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getChatserver() {
        return chatserver;
    }

    public void setChatserver(String chatserver) {
        this.chatserver = chatserver;
    }

    public List<PanUrlBean> getPan_url() {
        return pan_url;
    }

    public void setPan_url(List<PanUrlBean> pan_url) {
        this.pan_url = pan_url;
    }

    public List<GalleryBean> getPptList() {
        return pptList;
    }

    public void setPptList(List<GalleryBean> pptList) {
        this.pptList = pptList;
    }

    public String getPull() {
        return pull;
    }

    public void setPull(String pull) {
        this.pull = pull;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getLiveGuide() {
        return liveGuide;
    }

    public void setLiveGuide(String liveGuide) {
        this.liveGuide = liveGuide;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    /**
     * @return "1" when the chat is open
     */
    public String getChatopen() {
        return chatopen;
    }

    public void setChatopen(String chatopen) {
        this.chatopen = chatopen;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    /**
     * @return the encoded id of the recorded video
     */
    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getDoc_path() {
        return doc_path;
    }

    public void setDoc_path(String doc_path) {
        this.doc_path = doc_path;
    }

    public int getTempType() {
        return tempType;
    }

    public void setTempType(int tempType) {
        this.tempType = tempType;
    }
}
