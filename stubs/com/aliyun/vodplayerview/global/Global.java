// Stand-in for the Aliyun player demo module's com.aliyun.vodplayerview.global.Global (a source
// module, not published): the downloads known in this process, shared between screens.
package com.aliyun.vodplayerview.global;

import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;

import java.util.ArrayList;
import java.util.List;

public class Global {
    public static List<AliyunDownloadMediaInfo> mDownloadMediaLists = new ArrayList<>();
}
