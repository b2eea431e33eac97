// Stand-in for the Aliyun player demo module's
// com.aliyun.vodplayerview.activity.AliyunPlayerDownloadListActivity (a source module, not
// published): a plain screen listing the recorded downloads (video id, quality, state) from
// AliyunDownloadManager's table. It has to be declared in the app's manifest.
package com.aliyun.vodplayerview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.aliyun.player.alivcplayerexpand.util.database.LoadDbDatasListener;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadManager;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;

import java.util.List;

public class AliyunPlayerDownloadListActivity extends Activity {
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        setContentView(listView);
        AliyunDownloadManager.getInstance(this).findDatasByDb(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<AliyunDownloadMediaInfo> lists) {
                if (isFinishing()) {
                    return;
                }
                mAdapter.clear();
                for (AliyunDownloadMediaInfo info : lists) {
                    mAdapter.add(info.getVid() + "  " + info.getQuality() + "  " + info.getStatus());
                }
            }
        });
    }
}
