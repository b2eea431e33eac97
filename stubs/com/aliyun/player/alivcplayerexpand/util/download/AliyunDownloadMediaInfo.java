// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo (a source module, not
// published): one downloadable (or downloaded) quality of a video, with the course it belongs to.
// Two infos are equal when video id and quality match.
package com.aliyun.player.alivcplayerexpand.util.download;

public class AliyunDownloadMediaInfo {

    /**
     * This stub has only four states, and a record only ever ends as Start or Error. The demo
     * module's Status also has states such as Wait and Stop.
     */
    public enum Status {
        Idle,
        Start,
        Complete,
        Error
    }

    private String mVid;
    private String mQuality;
    private long mSize;
    private String mSavePath;
    private String mGradeId;
    private String mLessionId;
    private Status mStatus = Status.Idle;

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public String getQuality() {
        return mQuality;
    }

    public void setQuality(String quality) {
        mQuality = quality;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public void setSavePath(String savePath) {
        mSavePath = savePath;
    }

    public String getGradeId() {
        return mGradeId;
    }

    public void setGradeId(String gradeId) {
        mGradeId = gradeId;
    }

    public String getLessionId() {
        return mLessionId;
    }

    public void setLessionId(String lessionId) {
        mLessionId = lessionId;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AliyunDownloadMediaInfo)) {
            return false;
        }
        AliyunDownloadMediaInfo other = (AliyunDownloadMediaInfo) o;
        return java.util.Objects.equals(mVid, other.mVid) && java.util.Objects.equals(mQuality, other.mQuality);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(mVid, mQuality);
    }
}
