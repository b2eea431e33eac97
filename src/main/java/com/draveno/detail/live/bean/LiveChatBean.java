/*
 * Models one chat message of a live room, as the server stores it and as the chat list shows it.
 * Before a message goes to LiveAPI.sendLiveChat, the two load methods fill in the sender and the
 * room. getItemType picks the list row from the message type and whether the current user sent it,
 * unless a row type was set explicitly. The self, itemType and file fields are local only and are
 * kept out of JSON.
 */
package com.draveno.detail.live.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.utils.StringUtil;
import com.draveno.inside.bean.LiveBean;

import java.io.File;

/**
 * A chat message of a live room. type: 0 text, 1 voice (url, voiceLength in seconds), 5 system
 * notice. status 1 marks a question, 2 an answer; userType 1 lecturer, 2 tutor, 0 student. The row
 * type is 1/2 text left/right, 3/4 voice left/right, 5 system, unless set explicitly (6 enter
 * room, 7 teacher).
 */
public class LiveChatBean implements MultiItemEntity {
    private String id;
    private String uid;
    private String userNickName;
    private String avatar;
    private int userType;
    private String liveUid;
    private String liveId;
    private String lessionId;
    private int type;
    private String content;
    private String url;
    private long voiceLength;
    private int status;
    /**
     * Marks a message as sent from this device, so it goes on the right even before its uid is
     * known.
     */
    @JSONField(serialize = false, deserialize = false)
    private boolean self;
    /**
     * 0 means not set; any other value overrides the computed row type.
     */
    @JSONField(serialize = false, deserialize = false)
    private int itemType;
    /**
     * A local file, for example recorded voice, kept with the message but never serialized.
     */
    @JSONField(serialize = false, deserialize = false)
    private File file;

    /**
     * Fills in the sender.
     */
    public void load(UserBean userBean) {
        // A null user leaves the current sender fields unchanged.
        if (userBean == null) {
            return;
        }
        uid = userBean.getId();
        userNickName = userBean.getUserNiceName();
        avatar = userBean.getAvatar();
    }

    /**
     * Fills in the room.
     */
    public void load(LiveBean liveBean) {
        // A null room leaves the current room ids unchanged.
        if (liveBean == null) {
            return;
        }
        liveUid = liveBean.getLiveUid();
        liveId = liveBean.getId();
        lessionId = liveBean.getLessionId();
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

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @JSONField(serialize = false)
    public boolean isTeacher() {
        // Any non-zero userType counts, so both lecturer (1) and tutor (2) are teachers.
        return userType != 0;
    }

    public String getLiveUid() {
        return liveUid;
    }

    public void setLiveUid(String liveUid) {
        this.liveUid = liveUid;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLessionId() {
        return lessionId;
    }

    public void setLessionId(String lessionId) {
        this.lessionId = lessionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(long voiceLength) {
        this.voiceLength = voiceLength;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * A text with no words and a voice with no url carry nothing to show.
     */
    @JSONField(serialize = false)
    public boolean isHaveContent() {
        // Either field is enough: a voice with a url but no text counts as content, and so does
        // text with no url.
        return !TextUtils.isEmpty(content) || !TextUtils.isEmpty(url);
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @JSONField(serialize = false)
    @Override
    public int getItemType() {
        // An explicit row type wins over everything below.
        if (itemType != 0) {
            return itemType;
        }
        // System notices use one row type whoever sent them.
        if (type == 5) {
            return 5;
        }
        // Example: with type 1 and uid equal to the logged-in uid, this gives 4, a voice row on
        // the right; another user's text gives 1.
        boolean right = self || StringUtil.equals(uid, CommonAppConfig.getUid());
        if (type == 1) {
            return right ? 4 : 3;
        }
        // Every type other than 1 and 5, including 0, is shown as a text row.
        return right ? 2 : 1;
    }
}
