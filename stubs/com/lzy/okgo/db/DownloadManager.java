// Stand-in for OkGo's com.lzy.okgo.db.DownloadManager (OkGo is not served): the saved download
// records, by tag, in insertion order. Kept in memory for the life of the process.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Held only in this map, unlike OkGo, which stores download records in its SQLite database.
     */
    private final Map<String, Progress> mRecords = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(mRecords.values());
    }

    public synchronized List<Progress> getFinished() {
        List<Progress> list = new ArrayList<>();
        for (Progress p : mRecords.values()) {
            if (p.status == Progress.FINISH) {
                list.add(p);
            }
        }
        return list;
    }

    public synchronized void replace(Progress progress) {
        mRecords.put(progress.tag, progress);
    }

    public synchronized void delete(String tag) {
        mRecords.remove(tag);
    }
}
