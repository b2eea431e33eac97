// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager (a source module, not
// published): the SQLite table of downloads, one row per video id and quality.
package com.aliyun.player.alivcplayerexpand.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps downloads in one SQLite table, keyed by video id and quality, so saving the same pair
 * again replaces the row. createDataBase must run first: before it, insertOrUpdate does nothing
 * and selectAll returns an empty list. The status is stored as its enum name and read back with
 * valueOf. Calls are synchronized on the shared instance.
 */
public class DatabaseManager {
    private static final String DB_NAME = "aliyun_download.db";
    private static final String TABLE = "download";

    private static DatabaseManager sInstance;
    private SQLiteOpenHelper mHelper;

    public static synchronized DatabaseManager getInstance() {
        if (sInstance == null) {
            sInstance = new DatabaseManager();
        }
        return sInstance;
    }

    public synchronized void createDataBase(Context context) {
        if (mHelper != null) {
            return;
        }
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (vid TEXT NOT NULL, quality TEXT NOT NULL, size INTEGER,"
                        + " save_path TEXT, grade_id TEXT, lession_id TEXT, status TEXT, PRIMARY KEY (vid, quality))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Inserts the download or replaces the row with the same video id and quality. */
    public synchronized void insertOrUpdate(AliyunDownloadMediaInfo info) {
        if (mHelper == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("quality", info.getQuality());
        values.put("size", info.getSize());
        values.put("save_path", info.getSavePath());
        values.put("grade_id", info.getGradeId());
        values.put("lession_id", info.getLessionId());
        values.put("status", info.getStatus().name());
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized List<AliyunDownloadMediaInfo> selectAll() {
        List<AliyunDownloadMediaInfo> list = new ArrayList<>();
        if (mHelper == null) {
            return list;
        }
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
                info.setVid(cursor.getString(cursor.getColumnIndexOrThrow("vid")));
                info.setQuality(cursor.getString(cursor.getColumnIndexOrThrow("quality")));
                info.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
                info.setSavePath(cursor.getString(cursor.getColumnIndexOrThrow("save_path")));
                info.setGradeId(cursor.getString(cursor.getColumnIndexOrThrow("grade_id")));
                info.setLessionId(cursor.getString(cursor.getColumnIndexOrThrow("lession_id")));
                info.setStatus(AliyunDownloadMediaInfo.Status.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("status"))));
                list.add(info);
            }
        }
        return list;
    }
}
