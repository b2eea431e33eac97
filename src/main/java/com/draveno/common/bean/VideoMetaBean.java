/*
 * Holds one video's metadata (cover URL, duration, status, title, id) and can be passed between
 * Android components as a Parcel. The no-argument constructor and setters build it, for example
 * when JSON is mapped into it. writeToParcel, the Parcel constructor and readFromParcel must all
 * handle the same fields in the same order.
 */
package com.draveno.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class VideoMetaBean implements Parcelable {
    private String CoverURL;
    private double Duration;
    private String Status;
    private String Title;
    /**
     * Both fastjson and Gson map the JSON key "VideoId" to this lower-case field, so that key
     * matches the capitalised style of the other fields.
     */
    @JSONField(name = "VideoId")
    @SerializedName("VideoId")
    private String videoId;

    public void setCoverURL(String CoverURL) {
        this.CoverURL = CoverURL;
    }

    public String getCoverURL() {
        return CoverURL;
    }

    public void setDuration(double Duration) {
        this.Duration = Duration;
    }

    public double getDuration() {
        return Duration;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getStatus() {
        return Status;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTitle() {
        return Title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in readFromParcel and the Parcel constructor.
        // Reordering one side alone makes every later field read the wrong value.
        dest.writeString(this.CoverURL);
        dest.writeDouble(this.Duration);
        dest.writeString(this.Status);
        dest.writeString(this.Title);
        dest.writeString(this.videoId);
    }

    /**
     * Refills an existing instance from a Parcel written by writeToParcel, using the same read
     * order as the constructor.
     */
    public void readFromParcel(Parcel source) {
        this.CoverURL = source.readString();
        this.Duration = source.readDouble();
        this.Status = source.readString();
        this.Title = source.readString();
        this.videoId = source.readString();
    }

    public VideoMetaBean() {
    }

    protected VideoMetaBean(Parcel in) {
        this.CoverURL = in.readString();
        this.Duration = in.readDouble();
        this.Status = in.readString();
        this.Title = in.readString();
        this.videoId = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor, and
     * newArray to allocate typed arrays.
     */
    public static final Creator<VideoMetaBean> CREATOR = new Creator<VideoMetaBean>() {
        @Override
        public VideoMetaBean createFromParcel(Parcel source) {
            return new VideoMetaBean(source);
        }

        @Override
        public VideoMetaBean[] newArray(int size) {
            return new VideoMetaBean[size];
        }
    };
}
