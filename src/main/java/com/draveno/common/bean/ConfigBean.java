/*
 * Plain holder for the config reply. CommonAPI.getUploadMessage parses it and stores it with
 * CommonAppConfig.setConfig, and other code reads it through the getters. The field and accessor
 * names keep the server's spelling, underscores included, because the JSON keys are matched by
 * name; renaming one would leave that value unset.
 */
package com.draveno.common.bean;

import java.util.List;

/**
 * The app config the server sends at start (Home.GetConfig): update info, switches, share texts.
 */
public class ConfigBean {

    private List<String> grey_switch;
    private String agentShareDes;
    private String agentShareImgUrl;
    private String agentShareTitle;
    private String loginType;
    /**
     * An int switch rather than a boolean, like is_forced_update, so callers compare it with a
     * number.
     */
    private int videoLamp;
    private String downloadApkUrl;
    /**
     * Kept as the int the server sends rather than a boolean.
     */
    private int is_forced_update;
    private String txVodAppid;
    private String updateDes;
    /**
     * The upload setting that getUploadMessage is fetched for; its values are defined by the
     * server.
     */
    private int uptype;
    private String version;
    /**
     * version_code is an int while version is a String; both are taken from the same reply.
     */
    private int version_code;

    public List<String> getGrey_switch() {
        return grey_switch;
    }

    public void setGrey_switch(List<String> grey_switch) {
        this.grey_switch = grey_switch;
    }

    public String getAgentShareDes() {
        return agentShareDes;
    }

    public void setAgentShareDes(String agentShareDes) {
        this.agentShareDes = agentShareDes;
    }

    public String getAgentShareImgUrl() {
        return agentShareImgUrl;
    }

    public void setAgentShareImgUrl(String agentShareImgUrl) {
        this.agentShareImgUrl = agentShareImgUrl;
    }

    public String getAgentShareTitle() {
        return agentShareTitle;
    }

    public void setAgentShareTitle(String agentShareTitle) {
        this.agentShareTitle = agentShareTitle;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public int getVideoLamp() {
        return videoLamp;
    }

    public void setVideoLamp(int videoLamp) {
        this.videoLamp = videoLamp;
    }

    public String getDownloadApkUrl() {
        return downloadApkUrl;
    }

    public void setDownloadApkUrl(String downloadApkUrl) {
        this.downloadApkUrl = downloadApkUrl;
    }

    public int getIs_forced_update() {
        return is_forced_update;
    }

    public void setIs_forced_update(int is_forced_update) {
        this.is_forced_update = is_forced_update;
    }

    public String getTxVodAppid() {
        return txVodAppid;
    }

    public void setTxVodAppid(String txVodAppid) {
        this.txVodAppid = txVodAppid;
    }

    public String getUpdateDes() {
        return updateDes;
    }

    public void setUpdateDes(String updateDes) {
        this.updateDes = updateDes;
    }

    public int getUptype() {
        return uptype;
    }

    public void setUptype(int uptype) {
        this.uptype = uptype;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
