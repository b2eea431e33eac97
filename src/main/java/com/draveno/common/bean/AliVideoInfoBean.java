/*
 * Holds a play-auth string, a request id and nested VideoMetaBean metadata, which Gson and
 * fastjson both map from the JSON keys "PlayAuth" and "VideoMeta", and carries them between
 * Android components through a Parcel. writeToParcel, the Parcel constructor and readFromParcel
 * must all use the same field order (playAuth, RequestId, videoMeta), or values land in the wrong
 * fields.
 */
package com.draveno.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class AliVideoInfoBean implements Parcelable {

    @SerializedName("PlayAuth")
    @JSONField(name = "PlayAuth")
    private String playAuth;
    /**
     * Unannotated, so Gson matches the JSON key "RequestId" by this field's exact name.
     */
    private String RequestId;
    @SerializedName("VideoMeta")
    @JSONField(name = "VideoMeta")
    private VideoMetaBean videoMeta;

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setVideoMeta(VideoMetaBean VideoMeta) {
        this.videoMeta = VideoMeta;
    }

    public VideoMetaBean getVideoMeta() {
        return videoMeta;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playAuth);
        dest.writeString(this.RequestId);
        // The nested bean goes in as a Parcelable, so VideoMetaBean must implement Parcelable.
        dest.writeParcelable(this.videoMeta, flags);
    }

    /**
     * Refills an existing instance instead of creating one.
     */
    public void readFromParcel(Parcel source) {
        this.playAuth = source.readString();
        this.RequestId = source.readString();
        this.videoMeta = source.readParcelable(VideoMetaBean.class.getClassLoader());
    }

    public AliVideoInfoBean() {
    }

    protected AliVideoInfoBean(Parcel in) {
        this.playAuth = in.readString();
        this.RequestId = in.readString();
        // The class loader lets readParcelable resolve VideoMetaBean.
        this.videoMeta = in.readParcelable(VideoMetaBean.class.getClassLoader());
    }

    /**
     * Android calls CREATOR to rebuild instances, which go through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AliVideoInfoBean> CREATOR = new Parcelable.Creator<AliVideoInfoBean>() {
        @Override
        public AliVideoInfoBean createFromParcel(Parcel source) {
            return new AliVideoInfoBean(source);
        }

        @Override
        public AliVideoInfoBean[] newArray(int size) {
            return new AliVideoInfoBean[size];
        }
    };

    @Override
    public String toString() {
        return "AliVideoInfoBean{" +
                "playAuth='" + playAuth + '\'' +
                ", RequestId='" + RequestId + '\'' +
                ", videoMeta=" + videoMeta +
                '}';
    }
}
