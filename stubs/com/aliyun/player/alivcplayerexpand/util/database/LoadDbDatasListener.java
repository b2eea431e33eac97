// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.util.database.LoadDbDatasListener (a source module, not
// published): receives the downloads read back from the database.
package com.aliyun.player.alivcplayerexpand.util.database;

import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;

import java.util.List;

public interface LoadDbDatasListener {
    void onLoadSuccess(List<AliyunDownloadMediaInfo> lists);
}
