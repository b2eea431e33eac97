/*
 * Holds a video's cover URL, duration, status, title and id, using field names that match the
 * capitalized keys of the VideoMeta JSON object; it is parcelled as AliVideoInfoBean's nested
 * value. writeToParcel writes the five values in a fixed order (CoverURL, Duration, Status, Title,
 * VideoId), and both the Parcel constructor and readFromParcel read them back in that same order.
 */
package com.draveno.inside.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoMetaBean implements Parcelable {


    private String CoverURL;
    /**
     * Stored as a double, so fractional values from JSON are kept; it is 0 when never set.
     */
    private double Duration;
    private String Status;
    private String Title;
    private String VideoId;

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

    public void setVideoId(String VideoId) {
        this.VideoId = VideoId;
    }

    public String getVideoId() {
        return VideoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CoverURL);
        // Duration is the only value that is not a string. Because it is written with writeDouble,
        // both readers must call readDouble at this same position, or every later string would be
        // misread.
        dest.writeDouble(this.Duration);
        dest.writeString(this.Status);
        dest.writeString(this.Title);
        dest.writeString(this.VideoId);
    }

    public void readFromParcel(Parcel source) {
        this.CoverURL = source.readString();
        this.Duration = source.readDouble();
        this.Status = source.readString();
        this.Title = source.readString();
        this.VideoId = source.readString();
    }

    public VideoMetaBean() {
    }

    protected VideoMetaBean(Parcel in) {
        this.CoverURL = in.readString();
        this.Duration = in.readDouble();
        this.Status = in.readString();
        this.Title = in.readString();
        this.VideoId = in.readString();
    }

    public static final Parcelable.Creator<VideoMetaBean> CREATOR = new Parcelable.Creator<VideoMetaBean>() {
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
