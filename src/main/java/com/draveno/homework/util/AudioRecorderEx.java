/*
 * Records microphone audio as AAC in ADTS framing, one segment per start/stop, and joins the
 * segments into one file on demand. A session runs setOutputFile, prepare, start, stop, then
 * setOutputFile and prepare again for the next segment; prepare always releases any earlier
 * MediaRecorder first. start appends the current output path to mSegments, and mergeAudioFile
 * reads and then clears that list.
 */
package com.draveno.homework.util;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Records voice answers with MediaRecorder. Each start..stop is one segment written to the file
 * set before it; mergeAudioFile joins the segments recorded since the last merge into one file
 * (ADTS AAC frames can be joined byte by byte).
 */
public class AudioRecorderEx {
    /**
     * One instance per process, made on the first getInstance call; later calls ignore their
     * context.
     */
    private static AudioRecorderEx sAudioRecorderEx;
    private final Context mContext;
    private MediaRecorder mMediaRecorder;
    private String mOutputFile;
    /**
     * Output paths of segments started since the last merge, in start order; starting twice on the
     * same path lists it twice.
     */
    private final List<String> mSegments = new ArrayList<>();

    private AudioRecorderEx(Context context) {
        // The application context is kept when there is one, so the singleton does not hold on to
        // an activity.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized AudioRecorderEx getInstance(Context context) {
        if (sAudioRecorderEx == null) {
            sAudioRecorderEx = new AudioRecorderEx(context);
        }
        return sAudioRecorderEx;
    }

    public void setOutputFile(String path) {
        mOutputFile = path;
    }

    /**
     * Always builds a fresh recorder for mOutputFile; when prepare throws IOException the recorder
     * is released and left null, so later start and stop calls do nothing.
     */
    public void prepare() {
        release();
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setOutputFile(mOutputFile);
        try {
            mMediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            release();
        }
    }

    public void start() {
        if (mMediaRecorder == null) return;
        mMediaRecorder.start();
        // Added only after MediaRecorder.start returns, so a start that throws leaves the list
        // unchanged.
        mSegments.add(mOutputFile);
    }

    public void stop() {
        if (mMediaRecorder == null) return;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio came in: the segment holds nothing
            e.printStackTrace();
        }
    }

    public void reset() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
        }
        release();
    }

    private void release() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * The segments since the last merge as one file (the only segment itself when there is one).
     */
    public File mergeAudioFile() {
        // With no segments, the current output path is returned as a File whether or not anything
        // was written there.
        if (mSegments.isEmpty()) {
            return new File(mOutputFile);
        }
        if (mSegments.size() == 1) {
            File only = new File(mSegments.get(0));
            mSegments.clear();
            return only;
        }
        File first = new File(mSegments.get(0));
        // The joined file sits beside the first segment, named after it: segments /x/a.aac and
        // /x/b.aac give /x/merge_a.aac.
        File target = new File(first.getParentFile(), "merge_" + first.getName());
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(target)) {
            for (String segment : mSegments) {
                File file = new File(segment);
                // Segments whose files are gone are skipped, so the result holds only the segments
                // that still exist.
                if (!file.exists()) continue;
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // On a read or write error the partly written target is still returned and the list
            // still cleared.
            e.printStackTrace();
        }
        mSegments.clear();
        return target;
    }
}
