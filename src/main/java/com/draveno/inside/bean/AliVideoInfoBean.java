/*
 * Holds the result of a play-authorization lookup: an auth string, a request id and nested video
 * metadata. Gson and fastjson annotations map these fields from JSON, and the class is Parcelable
 * so it can be passed between Android components. The Parcel constructor, readFromParcel and
 * writeToParcel all use one fixed field order: playAuth, RequestId, VideoMeta.
 */
package com.draveno.inside.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class AliVideoInfoBean implements Parcelable {

    /**
     * PlayAuth :
     * RequestId :
     * VideoMeta : {"CoverURL":"","Duration":0,"Status":"","Title":"","VideoId":""}
     */
    @SerializedName("PlayAuth")
    @JSONField(name = "PlayAuth")
    private String playAuth;

    /**
     * The field is named with the capitalized JSON key itself, so Gson, which matches on field
     * names by default, needs no annotation for it.
     */
    private String RequestId;

    private VideoMetaBean VideoMeta;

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
        this.VideoMeta = VideoMeta;
    }

    public VideoMetaBean getVideoMeta() {
        return VideoMeta;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playAuth);
        dest.writeString(this.RequestId);
        // The nested bean is written along with its class name, so both read paths pass
        // VideoMetaBean's class loader to resolve it. A null VideoMeta is written as null and read
        // back as null.
        dest.writeParcelable(this.VideoMeta, flags);
    }

    /**
     * Refills an existing instance in the same order that writeToParcel uses. Reading the fields
     * out of order would shift values into the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        this.playAuth = source.readString();
        this.RequestId = source.readString();
        this.VideoMeta = source.readParcelable(VideoMetaBean.class.getClassLoader());
    }

    public AliVideoInfoBean() {
    }

    protected AliVideoInfoBean(Parcel in) {
        this.playAuth = in.readString();
        this.RequestId = in.readString();
        this.VideoMeta = in.readParcelable(VideoMetaBean.class.getClassLoader());
    }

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
}
