/*
 * Samples device and process resource usage on Android from Linux proc and sysfs files and from
 * ActivityManager. CPU usage comes from jiffy counters in /proc/stat and in this process's
 * /proc/<pid>/stat. getCpuRateNoSleep keeps the previous sample in two static fields and reports
 * the change since the last call. On its first call it seeds those fields through getCpuRate,
 * which blocks 360 ms between two samples. Memory figures come from ActivityManager and
 * /proc/meminfo, and getCpuNum counts cpuN entries under sysfs.
 */
package com.welvavia.coco.api.model;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.os.SystemClock;

import video.pano.rtc.impl.GlobalRef;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RTCSystemInfoHelper {

    /**
     * Accepts names of "cpu" followed only by decimal digits, such as cpu0 or cpu12, and rejects
     * cpufreq or cpuidle; the scan starts at index 3, just past the prefix, so a bare "cpu" also
     * passes.
     */
    private final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            final String path = pathname.getName();
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * True only for API levels 19 through 25 (KITKAT inclusive, O exclusive) and only once
     * GlobalRef holds an application context, which the memory methods dereference.
     */
    public static boolean isSupported() {
        boolean supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
              && Build.VERSION.SDK_INT < Build.VERSION_CODES.O
              && GlobalRef.applicationContext != null;
        return supported;
    }

    /**
     * Returns {process CPU percent, device busy percent} truncated to ints, measured over the time
     * since the previous call. Example: total rose 1000 jiffies, idle 600 and process 50, giving
     * {5, 40}.
     */
    public static int[] getCpuRateNoSleep() {
        if (mPreTotalAndIdle == null) {
            float[] rates = getCpuRate();
            mPreTotalAndIdle = getTotalCpuTime();
            mPreProcessCpuTime = getAppCpuTime();
            return rates != null ? new int[] {(int)rates[0], (int)rates[1]} : new int[] {0, 0};
        }

        float total = mPreTotalAndIdle[0];
        float idle = mPreTotalAndIdle[1];
        float process = mPreProcessCpuTime;
        long[] totalAndIdle = getTotalCpuTime();
        // A failed read returns zeros and keeps the old baseline, so the next call spans the
        // longer interval.
        if (totalAndIdle == null) {
            return new int[] {0, 0};
        }
        float currTotal = totalAndIdle[0];
        float currIdle = totalAndIdle[1];
        float currProcess = getAppCpuTime();
        // Both sides come from the aggregate cpu line, so the process rate is a share of all cores
        // together.
        float processRate = 100 * (currProcess - process) / (currTotal - total);
        float rawProcessRate = 100 * ((currTotal - total) - (currIdle - idle)) / (currTotal - total);
        mPreTotalAndIdle = totalAndIdle;
        mPreProcessCpuTime = currProcess;

        return new int[] {(int) processRate, (int) rawProcessRate};
    }

    public static int getAppMemorySize() {
        int pid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) GlobalRef.applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memoryInfoArr = activityManager.getProcessMemoryInfo(new int[] { pid });
        memoryInfoArr[0].getTotalSharedDirty();
        return memoryInfoArr[0].getTotalPss();
    }
    public static long getFreeMemorySize() {
        ActivityManager activityManager = (ActivityManager) GlobalRef.applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem / 1024;
    }
    /**
     * For a line like "MemTotal:  3809036 kB" the text after the colon is trimmed and its first
     * token parsed, so the result is in kilobytes; an IOException yields 0.
     */
    public static long getTotalMemory() {
        long totalMemSize = 0;
        String memInfoPath = "/proc/meminfo";
        String line;
        String memTotal = "";
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(fileReader,1024 * 8);
            while ((line = bufferedReader.readLine()) != null) {
                // If several lines matched, the last would win, since the loop reads to the end.
                if (line.contains("MemTotal")) {
                    memTotal = line.split(":")[1].trim();
                }
            }
            bufferedReader.close();
            totalMemSize = Long.parseLong(memTotal.split(" ")[0].trim()) ;
        } catch (IOException e) {
        }
        return totalMemSize;
    }

    /**
     * Any exception, including a null listing when the directory can't be read, falls back to 1.
     */
    public int getCpuNum() {
        try {
            final File dir = new File("/sys/devices/system/cpu/");
            return dir.listFiles(CPU_FILTER).length;
        } catch (final Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Baseline from the previous getCpuRateNoSleep call, {total, idle} jiffies plus process
     * jiffies; null until the first call seeds it.
     */
    private static long[] mPreTotalAndIdle;
    private static float mPreProcessCpuTime;

    private static float[] getCpuRate() {
        long[] totalAndIdle = getTotalCpuTime();
        if (totalAndIdle == null) {
            return null;
        }
        float total = totalAndIdle[0];
        float idle = totalAndIdle[1];
        float process = getAppCpuTime();
        SystemClock.sleep(360);
        totalAndIdle = getTotalCpuTime();
        if (totalAndIdle == null) {
            return null;
        }
        float currTotal = totalAndIdle[0];
        float currIdle = totalAndIdle[1];
        float currProcess = getAppCpuTime();
        float processRate = 100 * (currProcess - process) / (currTotal - total);
        float rawProcessRate = 100 * ((currTotal - total) - (currIdle - idle)) / (currTotal - total);

        return new float[] {processRate, rawProcessRate};
    }

    /**
     * Reads the aggregate first line of /proc/stat split on single spaces; the double space after
     * "cpu" leaves an empty token at index 1, so indices 2 to 8 are summed as total and index 5 is
     * idle. Returns null on IOException.
     */
    private static long[] getTotalCpuTime() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String line = reader.readLine();
            reader.close();

            String[] parts = line.split(" ");
            long total = Long.parseLong(parts[2]) + Long.parseLong(parts[3])
                  + Long.parseLong(parts[4]) + Long.parseLong(parts[6]) + Long.parseLong(parts[5])
                  + Long.parseLong(parts[7]) + Long.parseLong(parts[8]);

            long idle = Long.parseLong(parts[5]);
            return new long[] { total, idle };

        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Sums indices 13 to 16 of the stat line, the process's and its waited-for children's user and
     * system jiffies; an IOException yields 1.
     */
    private static long getAppCpuTime() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/stat")), 1000);
            String line = reader.readLine();
            reader.close();

            String[] parts = line.split(" ");
            return Long.parseLong(parts[13]) + Long.parseLong(parts[14])
                  + Long.parseLong(parts[15]) + Long.parseLong(parts[16]);

        } catch (IOException ex) {
            return 1;
        }
    }
}
