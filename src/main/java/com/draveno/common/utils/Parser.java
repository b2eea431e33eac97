/*
 * Formats a count of seconds with the before and after strings around it, and can also split the
 * time's digits into one-character strings. The setters are held state read by every later call,
 * so set them before parse. getTimeArray hands out the same list object each time, refilled only
 * by a parse that needs it.
 */
package com.draveno.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns a number of seconds into text: before-string + time + after-string. Models: 1 seconds,
 * 2 mm:ss, 4 HH:mm:ss also split into six digits (getTimeArray), anything else HH:mm:ss.
 */
public class Parser {
    public static final int MODEL_SECOND = 1;
    public static final int MODEL_MINUTE = 2;
    public static final int MODEL_ARRAY = 4;
    public static final int MODEL_HOUR = 5;

    private int mModel = MODEL_HOUR;
    private String mBeforeString = "";
    private String mAfterString = "";
    /**
     * When false and the model is not MODEL_ARRAY, parse leaves mTimeArray holding the digits of
     * an earlier parse.
     */
    private boolean mNeedArray;
    private final List<String> mTimeArray = new ArrayList<>();

    public void setModel(int model) {
        mModel = model;
    }

    public void setBeforeString(String beforeString) {
        mBeforeString = beforeString == null ? "" : beforeString;
    }

    public void setAfterString(String afterString) {
        mAfterString = afterString == null ? "" : afterString;
    }

    public void setNeedArray(boolean needArray) {
        mNeedArray = needArray;
    }

    /**
     * @return the digits of the last parse (HHmmss, one per item) when the array is needed
     */
    public List<String> getTimeArray() {
        return mTimeArray;
    }

    /**
     * @return the time alone, without the before and after strings
     */
    public String getTimeString(long seconds) {
        // Negative counts clamp to zero, e.g. "00:00:00" in the default model.
        if (seconds < 0) {
            seconds = 0;
        }
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        switch (mModel) {
            case MODEL_SECOND:
                return String.valueOf(seconds);
            case MODEL_MINUTE:
                // Minutes are not capped at 59 here: 3725 seconds gives "62:05".
                return String.format(Locale.US, "%02d:%02d", seconds / 60, second);
            default:
                // MODEL_ARRAY and MODEL_HOUR both land here: 3725 seconds gives hour 1, minute 2,
                // second 5, so "01:02:05".
                return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
    }

    public String parse(long seconds) {
        String time = getTimeString(seconds);
        if (mNeedArray || mModel == MODEL_ARRAY) {
            mTimeArray.clear();
            // Removing colons leaves only digits, so "01:02:05" becomes six items 0, 1, 0, 2, 0,
            // 5; 100 hours or more gives more than six.
            String digits = time.replace(":", "");
            for (int i = 0; i < digits.length(); i++) {
                mTimeArray.add(String.valueOf(digits.charAt(i)));
            }
        }
        return mBeforeString + time + mAfterString;
    }
}
