// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.view.quality.QualityItem (a source module, not published):
// the display name of a VOD quality code; unknown codes show as themselves.
package com.aliyun.player.alivcplayerexpand.view.quality;

import android.content.Context;

public class QualityItem {
    private final String mName;

    private QualityItem(String name) {
        mName = name;
    }

    public static QualityItem getItem(Context context, String quality, boolean isMts) {
        String name;
        switch (quality == null ? "" : quality) {
            case "FD":
                name = "流畅";
                break;
            case "LD":
                name = "标清";
                break;
            case "SD":
                name = "高清";
                break;
            case "HD":
                name = "超清";
                break;
            case "OD":
                name = "原画";
                break;
            default:
                name = quality == null ? "" : quality;
                break;
        }
        return new QualityItem(name);
    }

    public String getName() {
        return mName;
    }
}
