/*
 * Describes one student in the live room's user list, with the states of their microphone, camera
 * and stage as the server sends them.
 */
package com.draveno.detail.live.bean;

/**
 * A student in the live room with the state of their microphone, camera and stage.
 */
public class LiveUserBean {
    private String userNiceName;
    private String avatar;
    /**
     * All three states are kept as the ints received; this class does not interpret their values.
     */
    private int isOpenMike;
    private int isOpenCamera;
    private int isUpStage;

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsOpenMike() {
        return isOpenMike;
    }

    public void setIsOpenMike(int isOpenMike) {
        this.isOpenMike = isOpenMike;
    }

    public int getIsOpenCamera() {
        return isOpenCamera;
    }

    public void setIsOpenCamera(int isOpenCamera) {
        this.isOpenCamera = isOpenCamera;
    }

    public int getIsUpStage() {
        return isUpStage;
    }

    public void setIsUpStage(int isUpStage) {
        this.isUpStage = isUpStage;
    }
}
